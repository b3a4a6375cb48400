package app.zoom

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.m_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.pages.FetchData
import app.providers.PreviewFetcherLocals
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** Page images that can be pinched between two scales and, once enlarged, dragged. */
object ZoomableImages {
    /** Compiled form of [ZoomableImage]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun zoomableImage(modifier: n1.q_2, image: FetchData?, minScale: Float, maxScale: Float, imageSize: t1.e_2?, composer: m_2, changed: Int) =
        (zoomableImageContent as (Modifier, FetchData?, Float, Float, t1.e_2?, m_2, Int) -> Unit)(
            modifier as Modifier, image, minScale, maxScale, imageSize, composer, 0)
}

private val zoomableImageContent: @Composable (Modifier, FetchData?, Float, Float, t1.e_2?) -> Unit =
    { modifier, image, minScale, maxScale, imageSize -> ZoomableImage(modifier, image, minScale, maxScale, imageSize) }

/**
 * Shows [image] (nothing when null), laid out at [imageSize] pixels when given. A pinch scales it
 * between minScale and maxScale; an enlarged image moves with the fingers until its edge reaches
 * the edge of its bounds. Another image starts again at minScale, centred.
 */
@Composable
fun ZoomableImage(modifier: Modifier, image: FetchData?, minScale: Float, maxScale: Float, imageSize: t1.e_2?) {
    var scale by remember(image) { mutableStateOf(minScale) }
    var offset by remember(image) { mutableStateOf(Offset(0f, 0f)) }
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
            .pointerInput(image, minScale, maxScale) {
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(minScale, maxScale)
                    val maxX = size.width * (scale - 1f) / 2f
                    val maxY = size.height * (scale - 1f) / 2f
                    offset = Offset((offset.x + pan.x).coerceIn(-maxX, maxX), (offset.y + pan.y).coerceIn(-maxY, maxY))
                }
            }
            .graphicsLayer(scaleX = scale, scaleY = scale, translationX = offset.x, translationY = offset.y),
        contentScale = ContentScale.Fit,
    )
}
