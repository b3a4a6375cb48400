package app.zoom

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.m_2
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.pages.FetchData
import app.providers.PreviewFetcherLocals
import app.review.ZoomableState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.launch

/** Page images that can be pinched between two scales and, once enlarged, dragged. */
object ZoomableImages {
    /** Compiled form of [ZoomableImage]; bit 4 of [defaults] leaves the state to the image. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun zoomableImage(modifier: n1.q_2, image: FetchData?, state: ZoomableState?, minScale: Float, maxScale: Float, imageSize: t1.e_2?, composer: m_2, changed: Int, defaults: Int) =
        (zoomableImageContent as (Modifier, FetchData?, ZoomableState?, Float, Float, t1.e_2?, m_2, Int) -> Unit)(
            modifier as Modifier, image, if (defaults and 4 != 0) null else state, minScale, maxScale, imageSize, composer, 0)
}

private val zoomableImageContent: @Composable (Modifier, FetchData?, ZoomableState?, Float, Float, t1.e_2?) -> Unit =
    { modifier, image, state, minScale, maxScale, imageSize -> ZoomableImage(modifier, image, state, minScale, maxScale, imageSize) }

/**
 * Shows [image] (nothing when null) laid out at [imageSize] pixels when given. A pinch scales it
 * between minScale and maxScale; an enlarged image moves with the fingers until its edge reaches
 * the edge of its bounds.
 */
@Composable
fun ZoomableImage(modifier: Modifier, image: FetchData?, state: ZoomableState?, minScale: Float, maxScale: Float, imageSize: t1.e_2?) {
    val zoomState = state ?: remember { ZoomableState(minScale, maxScale, 0f, 0f, minScale) }
    val scope = rememberCoroutineScope()
    val request = ImageRequest.Builder(LocalContext.current)
        .data(image)
        .fetcherFactory(PreviewFetcherLocals.localFetcherFactory.current, FetchData::class.java)
        .build()
    val sized = if (imageSize == null) modifier else with(LocalDensity.current) {
        modifier.size(t1.e_2.d(imageSize.a).toDp(), t1.e_2.b(imageSize.a).toDp())
    }
    AsyncImage(
        request,
        null,
        sized.clipToBounds()
            .pointerInput(zoomState) {
                detectTransformGestures { _, pan, zoom, _ ->
                    val scale = (zoomState.scale.value * zoom).coerceIn(zoomState.minScale, zoomState.maxScale)
                    val maxX = size.width * (scale - 1f) / 2f
                    val maxY = size.height * (scale - 1f) / 2f
                    scope.launch {
                        zoomState.scale.snapTo(scale)
                        zoomState.translateX.snapTo((zoomState.translateX.value + pan.x).coerceIn(-maxX, maxX))
                        zoomState.translateY.snapTo((zoomState.translateY.value + pan.y).coerceIn(-maxY, maxY))
                    }
                }
            }
            .graphicsLayer(
                scaleX = zoomState.scale.value,
                scaleY = zoomState.scale.value,
                translationX = zoomState.translateX.value,
                translationY = zoomState.translateY.value,
            ),
        contentScale = ContentScale.Fit,
    )
}
