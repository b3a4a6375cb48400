/*
 * Measures and places a scaffold through subcomposition: a top bar, a side sheet, a body, a
 * floating action button and a snackbar. Parts are subcomposed in a fixed order because later ones
 * need earlier sizes: the top bar height shapes the body's constraints and padding, the sheet
 * placeable feeds the body's start padding, and the FAB height feeds the FAB and snackbar offsets.
 * All results go to ScaffoldPlacements, which places them in one pass. The snackbar's vertical
 * position also depends on whether the shared BottomSheetController reports the panel collapsed or
 * expanded.
 */
package app.camera.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.PaddingValues
import kotlin.math.roundToInt

/**
 * The top bar, sheet and FAB slots are optional; a null slot is neither subcomposed nor placed and
 * counts as zero in size arithmetic.
 */
class ScaffoldMeasurePolicy(
    val fabSpacing: Dp,
    val bottomInset: Dp,
    val sheetPeekDp: Dp,
    val bodyPadding: Dp,
    val bottomBarHeight: Int,
    val fabPlacement: Int,
    val scaffoldState: BottomSheetController,
    val contentPadding: PaddingValues,
    val topBar: (@Composable () -> Unit)?,
    val sheet: (@Composable () -> Unit)?,
    val fab: (@Composable () -> Unit)?,
    val snackbar: @Composable () -> Unit,
    val body: (@Composable (PaddingValues) -> Unit),
    val sheetPeekHeight: () -> Float,
    val bodyFillsScreen: Boolean,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
        val layoutWidth = constraints.maxWidth
        val layoutHeight = constraints.maxHeight

        // The sheet takes 40% of the width: a 1000 px layout gives 1000 / 2.5 = 400 px, truncated
        // by toInt.
        val sheetWidth = (layoutWidth / 2.5).toInt()
        // Dropping the minimums lets each part wrap its content, while the incoming max height
        // still bounds it.
        val looseConstraints = constraints.copy(minWidth = 0, maxWidth = layoutWidth, minHeight = 0)

        val topBarMeasurable = topBar?.let { content ->
            scope.subcompose(ScreenPart.TopBar) { content() }[0]
        }
        val topBarPlaceable = topBarMeasurable?.measure(looseConstraints)
        val topBarHeight = topBarPlaceable?.height ?: 0

        // The sheet may be at most the layout height less bottomBarHeight pixels, e.g. 2000 - 150
        // = 1850.
        val sheetMaxHeight = layoutHeight - bottomBarHeight
        val sheetMeasurable = sheet?.let { content ->
            scope.subcompose(ScreenPart.Sheet) { SheetContainer(content, sheetWidth, sheetMaxHeight) }[0]
        }
        val sheetPlaceable = sheetMeasurable?.measure(looseConstraints)
        // Without a sheet the peek offset falls back to the full layout height; with one, the
        // lambda's float is rounded, so 312.6 becomes 313.
        val sheetPeekPx = if (sheet != null) sheetPeekHeight().roundToInt() else layoutHeight

        val bodyConstraints = looseConstraints.copy(
            maxWidth = layoutWidth,
            maxHeight = if (bodyFillsScreen) layoutHeight else (layoutHeight - topBarHeight)
        )
        // A full-screen body starts at y = 0 with the whole height and learns the top bar height
        // through padding; otherwise it starts below the bar and loses that height, e.g. 2000 -
        // 120 = 1880.
        val bodyY = if (bodyFillsScreen) 0 else topBarHeight
        // The body is composed after the sheet is measured because ScaffoldBody reads the sheet's
        // width for its start padding.
        val bodyMeasurable = scope.subcompose(ScreenPart.Body) {
            ScaffoldBody(
                bodyPadding,
                body,
                bodyFillsScreen,
                contentPadding,
                sheetPlaceable,
                topBarHeight,
            )
        }[0]
        val bodyPlaceable = bodyMeasurable.measure(bodyConstraints)

        val fabMeasurable = fab?.let { content ->
            scope.subcompose(ScreenPart.Fab, content)[0]
        }
        val fabPlaceable = fabMeasurable?.measure(looseConstraints)
        val fabWidth = fabPlaceable?.width ?: 0
        val fabHeight = fabPlaceable?.height ?: 0

        // 1 centres the FAB horizontally; any other value aligns it to the end
        val fabX = when (fabPlacement) {
            // Centred example: a 1080 px layout and a 168 px FAB give x = 456.
            1 -> (layoutWidth - fabWidth) / 2
            else -> layoutWidth - fabWidth - scope.run { FabSpacing.roundToPx() }
        }

        val snackbarBaseY = sheetPeekPx - fabHeight
        // Lifts the base by fabSpacing, but the clamp keeps the result at least layoutHeight minus
        // bottomInset, so it never lies more than bottomInset above the bottom edge.
        val snackbarAboveSheetY = (snackbarBaseY - scope.run { fabSpacing.toPx() }.roundToInt())
            .coerceAtLeast(layoutHeight - scope.run { bottomInset.roundToPx() })
        // The FAB takes whichever candidate is higher on screen. At density 2 with a 2000 px
        // layout, no sheet, a 150 px FAB, fabSpacing 16 dp, bottomInset 40 dp and sheetPeekDp 56
        // dp: the first candidate is max(1850 - 32, 1920) = 1920, the second 2000 - 112 - 150 - 32
        // = 1706, so fabY is 1706.
        val fabY = minOf(
            snackbarAboveSheetY,
            layoutHeight - scope.run { sheetPeekDp.toPx() }.roundToInt() - fabHeight -
                scope.run { fabSpacing.toPx() }.roundToInt()
        )

        val snackbarMeasurable = scope.subcompose(ScreenPart.Snackbar, snackbar)[0]
        val placeableSnackbar = snackbarMeasurable.measure(looseConstraints)
        val snackbarX = (layoutWidth - placeableSnackbar.width) / 2
        // The snackbar's bottom edge meets the FAB's top when collapsed and the layout's bottom
        // when expanded; a 100 px snackbar with fabY 1706 gets y = 1606.
        val snackbarY = when (scaffoldState.state.currentValue.value) {
            PanelState.Collapsed -> fabY
            PanelState.Expanded -> layoutHeight
        } - placeableSnackbar.height

        // The scaffold always takes the full maximum size offered; the sheet is passed sheetY 0,
        // so its final offset is the peek offset alone.
        return scope.layout(
            layoutWidth,
            layoutHeight,
            placementBlock = ScaffoldPlacements(
                bodyPlaceable = bodyPlaceable,
                bodyY = bodyY,
                topBarPlaceable = topBarPlaceable,
                fabPlaceable = fabPlaceable,
                fabX = fabX,
                fabY = fabY,
                sheetPlaceable = sheetPlaceable,
                sheetY = 0,
                sheetPeekPx = sheetPeekPx,
                snackbarPlaceable = placeableSnackbar,
                snackbarX = snackbarX,
                snackbarY = snackbarY
            )
        )
    }
}

/**
 * The side sheet: sheetWidth pixels wide and at most sheetMaxHeight pixels high.
 */
@Composable
private fun SheetContainer(content: @Composable () -> Unit, sheetWidth: Int, sheetMaxHeight: Int) {
    val density = LocalDensity.current
    // Pixel sizes are turned back into dp with the current density so the box matches what was
    // measured: 400 px at density 2 is 200 dp.
    Box(Modifier.width(with(density) { sheetWidth.toDp() }).heightIn(max = with(density) { sheetMaxHeight.toDp() })) {
        content()
    }
}

/**
 * The body gets contentPadding plus bodyPadding at the bottom; a full-screen body also keeps the
 * top bar's height free at the top, and the side sheet's width at the start.
 */
@Composable
private fun ScaffoldBody(
    bodyPadding: Dp,
    body: @Composable (PaddingValues) -> Unit,
    bodyFillsScreen: Boolean,
    contentPadding: PaddingValues,
    sheetPlaceable: Placeable?,
    topBarHeight: Int,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // Only a full-screen body lies under the top bar, so only it needs the bar's height as top
    // padding.
    val top = if (bodyFillsScreen) with(density) { topBarHeight.toDp() } else 0.dp
    // A missing sheet adds no start padding; contentPadding's start and end are resolved for the
    // layout direction before the sheet width is added.
    val start = with(density) { (sheetPlaceable?.width ?: 0).toDp() }
    body(
        PaddingValues(
            start = contentPadding.calculateStartPadding(layoutDirection) + start,
            top = contentPadding.calculateTopPadding() + top,
            end = contentPadding.calculateEndPadding(layoutDirection),
            bottom = contentPadding.calculateBottomPadding() + bodyPadding,
        )
    )
}

/**
 * Places the scaffold's parts: the body, the top bar over it, the side sheet at the peek offset, the
 * FAB and the snackbar.
 */
private class ScaffoldPlacements(
    val bodyPlaceable: Placeable,
    val bodyY: Int,
    val topBarPlaceable: Placeable?,
    val fabPlaceable: Placeable?,
    val fabX: Int,
    val fabY: Int,
    val sheetPlaceable: Placeable?,
    val sheetY: Int,
    val sheetPeekPx: Int,
    val snackbarPlaceable: Placeable,
    val snackbarX: Int,
    val snackbarY: Int,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * placeRelative mirrors x in right-to-left layouts, and parts placed later draw above earlier
     * ones, so the body lies under everything else.
     */
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) {
        bodyPlaceable.placeRelative(0, bodyY)
        topBarPlaceable?.placeRelative(0, 0)
        // The sheet's top edge sits at the peek offset; with no sheet the call is skipped.
        sheetPlaceable?.placeRelative(0, sheetY + sheetPeekPx)
        fabPlaceable?.placeRelative(fabX, fabY)
        snackbarPlaceable.placeRelative(snackbarX, snackbarY)
    }
}
