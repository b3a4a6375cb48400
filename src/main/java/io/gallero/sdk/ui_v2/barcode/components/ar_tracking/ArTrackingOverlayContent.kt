package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import Bb.PathLayoutMeasure
import Cb.ArDataSource
import K9.StateCanvasDrawer
import U1.LazySortedMapFactory
import X1.SortedMapFactory
import Z9.AnimatorUpdater
import android.animation.ValueAnimator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import io.gallero.sdk.util.view.PolygonViewHelper
import app.camera6.CameraFacing
import kotlin.jvm.internal.Ref
import nb.ContentLambdaHolder
import u1.t_2

/**
 * Compose overlay that draws the tracked barcode polygons, adds a clickable area over each one and
 * renders per-item content through the supplied holder.
 */
class ArTrackingOverlayContent(
    private val polygonViewHelper: PolygonViewHelper,
    private val selectedStateRef: Ref.ObjectRef<Any?>,
    private val barcodeMapState: MutableState<Map<Path, BarcodeElement>>,
    private val arDataSource: ArDataSource,
    private val onSelectCallback: Function1<Any?, Unit>,
    private val onDoneCallback: Function2<Any?, Any?, Unit>,
    private val onActionCallback: Function2<Any?, Any?, Unit>,
    private val onItemClickCallback: Function1<Any?, Unit>,
    private val contentLambdaHolder: ContentLambdaHolder
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Converts dp constraints to whole pixels, e.g. 360 dp at density 3.0 gives 1080 px.
        val layoutWidth = with(LocalDensity.current) { scope.maxWidth.toPx() }.toInt()
        val layoutHeight = with(LocalDensity.current) { scope.maxHeight.toPx() }.toInt()
        // The helper's layout is reset on every recomposition so that coordinate mapping follows
        // the current constraints.
        this.polygonViewHelper.setLayout(0, 0, layoutWidth, layoutHeight)

        val barcodeMap = remember { sortedMapOf<Any, Any?>(LazySortedMapFactory(4, SortedMapFactory(9))) }

        val style = remember {
            BarcodePolygonStyle(
                true,
                true,
                true,
                0.0f,
                2.0f,
                0.0f,
                2.0f,
                t_2.e,
                t_2.b,
                t_2.i,
                t_2.i,
                true
            )
        }

        // Shared mutable state handed over to the processing effect
        val frameIndex = Ref.IntRef()
        // New Ref wrappers are built on each recomposition, but the processing effect keeps the
        // ones captured on first composition.
        frameIndex.element = remember { 0 }
        val frameRect = Ref.ObjectRef<Rect>()
        frameRect.element = remember { Rect.Zero }
        val imageWidth = Ref.IntRef()
        imageWidth.element = remember { 0 }
        val imageHeight = Ref.IntRef()
        imageHeight.element = remember { 0 }
        val isProcessing = Ref.BooleanRef()
        isProcessing.element = remember { false }
        val cameraFacing = Ref.ObjectRef<CameraFacing>()
        cameraFacing.element = remember { CameraFacing.BACK }

        val view = LocalView.current
        // Animator ticking with the display refresh rate to redraw the overlay
        val animator = remember {
            // Runs a one-second cycle that repeats indefinitely, so the update listener fires on
            // every animation frame to drive redraws.
            ValueAnimator.ofInt(view.display.refreshRate.toInt()).apply {
                duration = 1000L
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(ArTrackingAnimatorUpdateListener(selectedStateRef, barcodeMapState))
            }
        }

        // Constant keys mean these effects start once and are not restarted by recomposition. The
        // animator is remembered, so they always act on the same instance.
        LaunchedEffect(true, remember(animator) { ArTrackingAnimatorEffect(animator, null) })
        DisposableEffect(true, remember(animator) { AnimatorUpdater(animator, 1) })

        // Because the key is a constant string, a later recomposition never restarts processing
        // with new arguments.
        LaunchedEffect(
            "Processing",
            BarcodeProcessingEffect(
                arDataSource,
                imageWidth,
                imageHeight,
                frameIndex,
                frameRect,
                cameraFacing,
                isProcessing,
                barcodeMap,
                selectedStateRef,
                style,
                onSelectCallback,
                onDoneCallback,
                onActionCallback,
                polygonViewHelper,
                null
            )
        )

        // The canvas is emitted before the boxes, so the clickable areas sit on top of it and
        // receive touches first.
        Canvas(Modifier.fillMaxSize(), remember { StateCanvasDrawer(barcodeMapState, 4) })

        Box(Modifier.fillMaxSize()) {
            // Reading the state value here makes this block recompose whenever the barcode map is
            // replaced.
            for ((path, value) in barcodeMapState.value) {
                val bounds = path.getBounds()
                val density = LocalDensity.current
                val itemWidth = with(density) { bounds.width.toDp() }
                val itemHeight = with(density) { bounds.height.toDp() }
                Box(
                    Modifier.size(itemWidth, itemHeight)
                        .layout(remember(path) { PathLayoutMeasure(3, path) })
                        .clickable { onItemClickCallback(value) }
                ) {}
                val data = value.data
                // Entries without data still get a clickable area but no item content.
                if (data != null) {
                    contentLambdaHolder.ItemContent(path, value.barcodeItem, data, value.shouldHighlight)
                }
            }
        }
    }
}
