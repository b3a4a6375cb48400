package scannerui

import androidx.compose.animation.core.spring
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.camera.ui.BottomSheetController
import app.camera.ui.PanelState
import app.camera.ui.CameraPermissionContent

/** The barcode sheet's controller, starting at [initialValue]. */
@Composable
internal fun rememberSheetState(initialValue: PanelState): BottomSheetController =
    remember { BottomSheetController(initialValue, spring(), { true }) }

/**
 * The barcode screen's layout: the content (camera) fills the screen, the top bar sits over it or
 * above it, the floating action bar sits above the sheet, and the sheet is at the bottom. The
 * sheet is laid out at its peek height; dragging is not simulated.
 */
@Composable
internal fun BottomSheetScaffold(
    modifier: Modifier,
    sheetController: BottomSheetController,
    topBar: @Composable () -> Unit,
    isTopBarOverlaying: Boolean,
    snackbarHost: (@Composable () -> Unit)?,
    floatingActionButton: @Composable () -> Unit,
    floatingActionButtonPosition: Int,
    floatingActionButtonBottomPadding: Dp,
    sheetTopOffset: Dp,
    contentBottomPadding: Dp,
    sheetGesturesEnabled: Boolean,
    sheetShape: Shape,
    sheetElevation: Dp,
    sheetBackgroundColor: Color,
    sheetContentColor: Color,
    sheetPeekHeight: Dp,
    backgroundColor: Color,
    contentColor: Color,
    sheetContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(modifier.background(backgroundColor)) {
        Column(Modifier.fillMaxSize()) {
            if (!isTopBarOverlaying) topBar()
            Box(Modifier.fillMaxWidth().weight(1f)) { content() }
        }
        if (isTopBarOverlaying) Box(Modifier.align(Alignment.TopCenter)) { topBar() }
        Box(Modifier.align(Alignment.BottomCenter).padding(bottom = floatingActionButtonBottomPadding + sheetPeekHeight)) {
            floatingActionButton()
        }
        snackbarHost?.invoke()
        Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(sheetBackgroundColor, sheetShape)) {
            sheetContent()
        }
    }
}

/** Shown instead of the camera while the camera may not be used: the shared camera permission overlay. */
@Composable
internal fun ShowPermissionOverlay(
    modifier: Modifier,
    cameraPermission: CameraPermissionScreen,
    bottomPadding: Dp,
    onClose: () -> Unit,
) = CameraPermissionContent(modifier, cameraPermission, bottomPadding, onClose)
