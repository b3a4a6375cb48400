/*
 * Draws tracked barcode polygons over the camera preview and places a click target and an optional
 * item view on each polygon. On each composition, invoke sizes the polygon helper to the layout in
 * pixels. It starts one looping animator whose update listener is handed barcodeElements and
 * animatedPolygonsMap. It then launches ScanResultCollector on dataSource, sharing with it the
 * barcode map, the style and the frame holders. The Canvas and the Box both render from
 * animatedPolygonsMap, so whatever fills that state drives the drawing and the click areas.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import android.animation.ValueAnimator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.util.view.PolygonViewHelper
import app.camera3.OverlayDrawLambda
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Compose overlay that draws the tracked barcode polygons, adds a clickable area over each one and
 * renders per-item content through the supplied view.
 */
class ArTrackingOverlayContent<T : Any>(
    private val polygonViewHelper: PolygonViewHelper,
    private val barcodeElements: Ref.ObjectRef<List<BarcodeElement<T>>>,
    private val animatedPolygonsMap: MutableState<Map<Path, BarcodeElement<T>>>,
    private val dataSource: Flow<*>,
    private val shouldHighlight: (BarcodeItem) -> Boolean,
    private val getData: suspend (BarcodeItem) -> T,
    private val getPolygonStyle: (BarcodePolygonStyle, BarcodeItem) -> BarcodePolygonStyle,
    private val onClick: (BarcodeItem) -> Unit,
    private val view: @Composable (Path, BarcodeItem, T, Boolean) -> Unit,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Converts the available size from dp to pixels and truncates it, so 360.dp at density 3
        // gives 1080.
        val layoutWidth = with(LocalDensity.current) { scope.maxWidth.toPx() }.toInt()
        val layoutHeight = with(LocalDensity.current) { scope.maxHeight.toPx() }.toInt()
        // Runs on every recomposition, so the helper always has the current layout size anchored
        // at the origin.
        this.polygonViewHelper.setLayout(0, 0, layoutWidth, layoutHeight)

        // Barcodes are kept apart by globalIndex, the same key compareBarcodeItems matches on.
        val barcodeMap = remember { sortedMapOf<BarcodeItem, Long>(compareBy { it.globalIndex }) }

        // Remembered, so the collector and later compositions share one style instance; the
        // arguments are positional.
        val style = remember {
            BarcodePolygonStyle(
                true,
                true,
                true,
                0.0f,
                2.0f,
                0.0f,
                2.0f,
                Color.White,
                Color.Black,
                Color.Transparent,
                Color.Transparent,
                true
            )
        }

        // Shared mutable state handed over to the processing effect
        val frameIndex = Ref.IntRef()
        // remember returns the first value on every composition, but a new Ref is created each
        // time and only receives that value.
        frameIndex.element = remember { 0 }
        val frameRect = Ref.ObjectRef<Rect>()
        frameRect.element = remember { Rect.Zero }
        val imageWidth = Ref.IntRef()
        imageWidth.element = remember { 0 }
        val imageHeight = Ref.IntRef()
        imageHeight.element = remember { 0 }
        val isMirror = Ref.BooleanRef()
        isMirror.element = remember { false }
        val cameraFacing = Ref.ObjectRef<CameraFacing?>()
        cameraFacing.element = remember { CameraFacing.BACK }

        val view = LocalView.current
        // Animator ticking with the display refresh rate to redraw the overlay
        val animator = remember {
            // The repeat settings loop the animator with no end, so its update listener fires on
            // every animation frame while it runs.
            ValueAnimator.ofInt(view.display.refreshRate.toInt()).apply {
                duration = 1000L
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                @Suppress("UNCHECKED_CAST")
                addUpdateListener(ArTrackingAnimatorUpdateListener(barcodeElements, animatedPolygonsMap as MutableState<Any?>))
            }
        }

        // The constant key launches this job once, built around the remembered animator; the cast
        // matches the block type that LaunchedEffect expects.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(true, remember(animator) { StartAnimatorJob(animator, null) as suspend CoroutineScope.() -> Unit })
        // The constant key creates this result once, and its dispose runs when the overlay leaves
        // composition.
        DisposableEffect(true) { FrameAnimatorDisposable(animator) }

        // The constant key starts collection once; it is cancelled when the overlay leaves
        // composition.
        LaunchedEffect("Processing") {
            @Suppress("UNCHECKED_CAST")
            ScanResultCollector(
                dataSource as Flow<Pair<BarcodeScannerResult, CameraFrame>?>,
                imageWidth,
                imageHeight,
                frameIndex,
                frameRect,
                cameraFacing,
                isMirror,
                barcodeMap,
                barcodeElements,
                style,
                { element -> element.shouldHighlight = shouldHighlight(element.barcodeItem) },
                getData,
                getPolygonStyle,
                polygonViewHelper,
            )
        }

        // Draws from the same state the click areas read, so the outlines and the click targets
        // come from one map.
        Canvas(Modifier.fillMaxSize(), remember { OverlayDrawLambda(animatedPolygonsMap as MutableState<Map<Path, BarcodeElement<*>>>) })

        Box(Modifier.fillMaxSize()) {
            // Reading the state value here subscribes the Box, so each new map rebuilds every
            // click area and item view.
            for ((path, value) in animatedPolygonsMap.value) {
                // Bounds are in pixels: size converts them to dp, while offset takes raw pixels,
                // so left 120.7 gives x = 120.
                val bounds = path.getBounds()
                val density = LocalDensity.current
                val itemWidth = with(density) { bounds.width.toDp() }
                val itemHeight = with(density) { bounds.height.toDp() }
                Box(
                    Modifier.size(itemWidth, itemHeight)
                        .offset { IntOffset(bounds.left.toInt(), bounds.top.toInt()) }
                        .clickable { onClick(value.barcodeItem) }
                ) {}
                // An entry whose data is still null gets a click area but no view.
                val data = value.data
                if (data != null) {
                    view(path, value.barcodeItem, data, value.shouldHighlight)
                }
            }
        }
    }
}
