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
    /** [ZoomableImage] with the composer passed in. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun zoomableImage(modifier: n1.q_2, image: FetchData?, minScale: Float, maxScale: Float, imageSize: t1.e_2?, composer: m_2, changed: Int) =
        (zoomableImageContent as (Modifier, FetchData?, Float, Float, t1.e_2?, m_2, Int) -> Unit)(
            modifier as Modifier, image, minScale, maxScale, imageSize, composer, 0)

    /** [ZoomableImage] on a [ZoomableState] that the caller keeps, with the composer passed in. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun zoomableImage(modifier: n1.q_2, image: FetchData?, state: ZoomableState, minScale: Float, maxScale: Float, imageSize: t1.e_2?, composer: m_2, changed: Int, defaults: Int) =
        (stateImageContent as (Modifier, FetchData?, ZoomableState, t1.e_2?, m_2, Int) -> Unit)(
            modifier as Modifier, image, state, imageSize, composer, 0)
}

private val zoomableImageContent: @Composable (Modifier, FetchData?, Float, Float, t1.e_2?) -> Unit =
    { modifier, image, minScale, maxScale, imageSize -> ZoomableImage(modifier, image, minScale, maxScale, imageSize) }

private val stateImageContent: @Composable (Modifier, FetchData?, ZoomableState, t1.e_2?) -> Unit =
    { modifier, image, state, imageSize -> ZoomableImage(modifier, image, state, imageSize) }

/**
 * Shows [image] (nothing when null), laid out at [imageSize] pixels when given. A pinch scales it
 * between minScale and maxScale; an enlarged image moves with the fingers until its edge reaches
 * the edge of its bounds. Another image starts again at minScale, centred.
 */
@Composable
fun ZoomableImage(modifier: Modifier, image: FetchData?, minScale: Float, maxScale: Float, imageSize: t1.e_2?) =
    ZoomableImage(modifier, image, remember(image) { ZoomableState(minScale, maxScale, 0f, 0f, minScale) }, imageSize)

/** [ZoomableImage] shown at the scale and offset of [state]; a pinch moves [state] within its scales. */
@Composable
fun ZoomableImage(modifier: Modifier, image: FetchData?, state: ZoomableState, imageSize: t1.e_2?) {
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
            .pointerInput(state) {
                detectTransformGestures { _, pan, zoom, _ ->
                    val scale = (state.scale.value * zoom).coerceIn(state.minScale, state.maxScale)
                    val maxX = size.width * (scale - 1f) / 2f
                    val maxY = size.height * (scale - 1f) / 2f
                    scope.launch {
                        state.scale.snapTo(scale)
                        state.translateX.snapTo((state.translateX.value + pan.x).coerceIn(-maxX, maxX))
                        state.translateY.snapTo((state.translateY.value + pan.y).coerceIn(-maxY, maxY))
                    }
                }
            }
            .graphicsLayer(
                scaleX = state.scale.value, scaleY = state.scale.value,
                translationX = state.translateX.value, translationY = state.translateY.value,
            ),
        contentScale = ContentScale.Fit,
    )
}
