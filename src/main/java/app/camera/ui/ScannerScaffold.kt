package app.camera.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The scanner screens' frame: the camera content fills it, the top bar sits above it (over it
 * when [transparentTopBar]) and the bottom bar lies over its lower edge, [bottomBarHeight] up.
 */
@Composable
fun ScannerScaffold(
    modifier: Modifier,
    topBar: @Composable () -> Unit,
    transparentTopBar: Boolean,
    bottomBar: @Composable () -> Unit,
    layoutMode: Int,
    topBarPadding: Dp,
    bottomBarHeight: Dp,
    containerColor: Color,
    scrimColor: Color,
    content: @Composable () -> Unit,
) {
    Box(modifier.background(containerColor)) {
        Column(Modifier.fillMaxSize().padding(top = topBarPadding)) {
            if (!transparentTopBar) topBar()
            Box(Modifier.fillMaxWidth().weight(1f)) { content() }
        }
        if (transparentTopBar) Box(Modifier.padding(top = topBarPadding)) { topBar() }
        Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(scrimColor).padding(bottom = bottomBarHeight)) {
            bottomBar()
        }
    }
}
