/*
 * Builds the camera UI's sheet screens in Compose: a draggable modal sheet, a scaffold that puts a
 * bottom sheet below the status-bar inset, and a dialog laid out by a subcompose measure policy.
 * The scaffold's state comes from rememberSheetState, which wraps a BottomSheetController from
 * rememberSheetStateValue. That controller is saved across recreation as its current PanelState.
 * ModalSheet uses the controller's swipe state to drag and settle, and findClosestAnchor picks an
 * anchor key by direction from a map of anchor offsets.
 */
package app.camera.ui

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.ui.SystemBarEffects
import androidx.compose.foundation.layout.padding

/**
 * Default gap passed as the floating action button spacing to the scaffold.
 */
val FabSpacing: Dp = 16.dp
val FabSize: Dp = 56.dp
/**
 * Negative default for sheetTopOffset, handed unchanged to the inner scaffold.
 */
val UnsetOffset: Dp = (-1).dp

/**
 * Wraps content in a Surface that drags vertically and settles on the collapsed or expanded anchor
 * of the controller's swipe state. Anchors come from the anchors lambda, which gets a PanelState
 * and the measured size. The anchor-change handler and the semantics actions are remembered per
 * controller and coroutine scope, so they are rebuilt only when one of those two changes.
 */
@Composable
fun ModalSheet(
    state: BottomSheetController,
    gesturesEnabled: Boolean,
    anchors: (PanelState, IntSize) -> Float?,
    sheetShape: Shape,
    sheetElevation: Dp,
    surfaceColor: Color,
    contentColor: Color,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val anchorChangeHandler = remember(state, scope) {
        SheetAnchorChangeHandler(
            state,
            SheetScopeActions(scope, state, 0),
            SheetScopeActions(scope, state, 1),
        )
    }
    val swipeState = state.state

    // While an animation target is set, a touch grabs the sheet at once instead of waiting for
    // touch slop. On release the swipe state settles using the fling velocity.
    val swipeModifier = modifier.draggable(
        state = swipeState.draggableState,
        orientation = Orientation.Vertical,
        enabled = gesturesEnabled,
        startDragImmediately = swipeState.animationTarget.value != null,
        onDragStopped = { velocity -> swipeState.settle(velocity) },
        reverseDirection = false,
    )

    // The sheet only settles on these two values.
    val possibleValues = setOf(PanelState.Collapsed, PanelState.Expanded)

    // Chained after draggable, so the same swipe state gets a density updater and an anchors
    // updater built from possibleValues, the change handler and the anchors lambda.
    val anchoredDraggableModifier =
        swipeModifier.then(
            SwipeAnchorsElement(
                SwipeDensityUpdater(swipeState, 0),
                SwipeAnchorsUpdater(swipeState, possibleValues, anchorChangeHandler, anchors, 0),
            )
        )

    val semanticsProperties = remember(state, scope) { SheetScopeActions(state, scope) }
    // mergeDescendants = false keeps the sheet content's own semantics nodes apart from the
    // sheet's actions.
    val sheetModifier = anchoredDraggableModifier.semantics(
        mergeDescendants = false,
        properties = semanticsProperties,
    )

    Surface(
        modifier = sheetModifier,
        shape = sheetShape,
        color = surfaceColor,
        contentColor = contentColor,
        border = null,
        elevation = sheetElevation,
    ) {
        content()
    }
}

/**
 * Fills the available space with a background Surface and lays the scaffold inside it. The
 * status-bar top inset is turned into pixels here with the current density, and
 * SheetScaffoldContent turns it back into dp for its top padding, so the sheet area starts below
 * the status bar.
 */
@Composable
fun BottomSheetScaffold(
    modifier: Modifier,
    scaffoldState: SheetScaffoldState = rememberSheetState(),
    sheetContent: @Composable () -> Unit,
    sheetGesturesEnabled: Boolean,
    snackbarHost: @Composable () -> Unit = SheetScaffoldSlots.snackbarHost,
    floatingActionButton: (@Composable () -> Unit)? = null,
    floatingActionButtonPosition: Int = 2,
    floatingActionButtonSpacing: Dp = FabSpacing,
    sheetTopOffset: Dp = UnsetOffset,
    sheetBottomOffset: Dp = 0.dp,
    drawerGesturesEnabled: Boolean = true,
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = SheetScaffoldDefaults.Elevation,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    sheetPeekHeight: Dp = SheetScaffoldDefaults.PeekHeight,
    backgroundColor: Color,
    contentColor: Color = contentColorFor(backgroundColor),
    drawerContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val peekHeightPx = with(density) { sheetPeekHeight.toPx() }
    val insets = SystemBarEffects.rememberWindowInsets()
    val topInsetPx = with(density) { insets.calculateTopPadding().toPx() }

    val child: @Composable () -> Unit = {
        SheetScaffoldContent(
            drawerContent,
            scaffoldState,
            sheetContent,
            content,
            floatingActionButton,
            sheetPeekHeight,
            sheetBottomOffset,
            floatingActionButtonSpacing,
            sheetTopOffset,
            floatingActionButtonPosition,
            topInsetPx,
            sheetShape,
            sheetGesturesEnabled,
            sheetBackgroundColor,
            sheetContentColor,
            sheetElevation,
            drawerGesturesEnabled,
            peekHeightPx,
            snackbarHost,
        )
    }

    Surface(
        modifier = modifier.fillMaxSize(),
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        child()
    }
}

/**
 * The scaffold's layout: the content under the top inset, the floating action button above the
 * sheet and the sheet at its peek height (scannerui's sheet scaffold; the drawer is not shown).
 */
@Composable
private fun SheetScaffoldContent(
    drawerContent: (@Composable () -> Unit)?,
    scaffoldState: SheetScaffoldState,
    sheetContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
    floatingActionButton: (@Composable () -> Unit)?,
    sheetPeekHeight: Dp,
    sheetBottomOffset: Dp,
    floatingActionButtonSpacing: Dp,
    sheetTopOffset: Dp,
    floatingActionButtonPosition: Int,
    topInsetPx: Float,
    sheetShape: Shape,
    sheetGesturesEnabled: Boolean,
    sheetBackgroundColor: Color,
    sheetContentColor: Color,
    sheetElevation: Dp,
    drawerGesturesEnabled: Boolean,
    peekHeightPx: Float,
    snackbarHost: @Composable () -> Unit,
) {
    // The inset arrives in pixels and is converted back with the current density. At density 2.5,
    // a 60 px inset gives 24 dp of top padding.
    val topInset = with(LocalDensity.current) { topInsetPx.toDp() }
    // The inner scaffold gets the controller held by scaffoldState, an empty lambda when no
    // floating action button is given, and a transparent background so the outer Surface's color
    // shows through.
    scannerui.BottomSheetScaffold(
        Modifier.padding(top = topInset), scaffoldState.bottomSheetState, {}, false, snackbarHost, floatingActionButton ?: {},
        floatingActionButtonPosition, floatingActionButtonSpacing, sheetTopOffset, sheetBottomOffset, sheetGesturesEnabled,
        sheetShape, sheetElevation, sheetBackgroundColor, sheetContentColor, sheetPeekHeight, Color.Transparent,
        sheetContentColor, sheetContent, content,
    )
}

/**
 * Lays out the dialog with a SubcomposeLayout. Its measure policy gets every parameter, with the
 * four float values wrapped as Dp, plus the status bar height in whole pixels. Every parameter is
 * also a remember key, so changing any one of them, including passing a new lambda instance,
 * builds a new measure policy.
 */
@Composable
fun SheetDialog(
    content: @Composable () -> Unit,
    title: @Composable (PaddingValues) -> Unit,
    text: @Composable () -> Unit,
    shape: @Composable () -> Unit,
    containerColor: @Composable () -> Unit,
    tonalElevation: Float,
    blurRadius: Float,
    overlayAlpha: Float,
    maxBlur: Float,
    properties: Int,
    onDismissRequest: () -> Float,
    sheetState: BottomSheetController,
    dialogShape: PaddingValues,
    animated: Boolean,
) {
    val topInset = WindowInsets.statusBars
    val density = LocalDensity.current
    // Status bar height, rounded through dp before converting back to whole pixels.
    val statusBarHeight = with(density) { topInset.getTop(density).toDp().toPx() }.toInt()

    val measurePolicy = remember(
        title,
        content,
        statusBarHeight,
        text,
        onDismissRequest,
        animated,
        tonalElevation,
        dialogShape,
        shape,
        containerColor,
        properties,
        overlayAlpha,
        maxBlur,
        blurRadius,
        sheetState,
    ) {
        ScaffoldMeasurePolicy(
            Dp(overlayAlpha),
            Dp(maxBlur),
            Dp(blurRadius),
            Dp(tonalElevation),
            statusBarHeight,
            properties,
            sheetState,
            dialogShape,
            content,
            text,
            shape,
            containerColor,
            title,
            onDismissRequest,
            animated,
        )
    }
    SubcomposeLayout(measurePolicy = measurePolicy)
}

/**
 * Returns the key of the anchor nearest to [currentOffset] in the search direction;
 * anchors lying in the opposite direction count as infinitely far away.
 */
fun findClosestAnchor(
    bounds: Map<Any, Float>,
    currentOffset: Float,
    swipeHorizontally: Boolean,
): Any? {
    // An empty map throws IllegalArgumentException, because reduce needs at least one entry.
    require(bounds.isNotEmpty()) { "The anchors were empty when trying to find the closest anchor" }
    // Both distances are recomputed at each step. When swipeHorizontally is true, only anchors at
    // or above currentOffset get a finite distance; when false, only anchors at or below it do.
    // Example: anchors 0, 100 and 300 with offset 150 give 300 when true (distance 150, the others
    // infinite) and 100 when false (50 beats 150, and 300 is infinite).
    val nearestAnchor = bounds.entries.reduce { closest, entry ->
        val closestDistance = when (swipeHorizontally) {
            true -> {
                val a = closest.value - currentOffset
                if (a < .0f) Float.POSITIVE_INFINITY else a
            }

            false -> {
                val a = currentOffset - closest.value
                if (a < .0f) Float.POSITIVE_INFINITY else a
            }
        }
        val newDistance = when (swipeHorizontally) {
            true -> {
                val a = entry.value - currentOffset
                if (a < .0f) Float.POSITIVE_INFINITY else a
            }

            false -> {
                val a = currentOffset - entry.value
                if (a < .0f) Float.POSITIVE_INFINITY else a
            }
        }
        // Ties keep the earlier entry. If every anchor lies on the wrong side, all distances are
        // infinite and the first entry in map order is returned.
        if (closestDistance <= newDistance) closest else entry
    }
    return nearestAnchor.key
}

/**
 * Creates a closed drawer state and a snackbar host state. The SheetScaffoldState is rebuilt only
 * when one of those or the given controller changes, and by default the controller starts
 * collapsed.
 */
@Composable
fun rememberSheetState(
    bottomSheetState: BottomSheetController = rememberSheetStateValue(PanelState.Collapsed),
): SheetScaffoldState {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val snackbarHostState = remember { SnackbarHostState() }
    return remember(drawerState, bottomSheetState, snackbarHostState) {
        SheetScaffoldState(drawerState, bottomSheetState, snackbarHostState)
    }
}

/**
 * Only the controller's current PanelState is saved. After recreation, a new controller is built
 * from it with the default swipe animation and a callback that accepts every change. initialValue
 * is used only on first creation, because it is not a key of rememberSaveable.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberSheetStateValue(
    initialValue: PanelState,
): BottomSheetController {
    val animationSpec = SwipeableDefaults.AnimationSpec
    // Remembered so every controller built in this composition gets the same always-true lambda.
    val confirmStateChange = remember<(PanelState) -> Boolean> { { true } }
    val saver = Saver<BottomSheetController, PanelState>(
        save = { it.state.currentValue.value },
        restore = { BottomSheetController(it, animationSpec, confirmStateChange) },
    )
    return rememberSaveable(animationSpec, saver = saver) {
        BottomSheetController(initialValue, animationSpec, confirmStateChange)
    }
}
