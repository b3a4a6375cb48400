package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.pages.FetchData
import app.providers.PreviewFetcherLocals
import app.review.ZoomablePage
import app.ui.showButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.gallero.sdk.ui_v2.document.configuration.ZoomOverlay

/** The review's full-screen zoom overlay, with the composer passed in. */
object ZoomOverlayKt {
    /**
     * The page's document image fitted over the configured overlay colour, with the close button at
     * the top end calling [onDismiss]. The zoom values, the visible state and the flags are not read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    internal fun ZoomOverlay(
        modifier: n1.q_2?, zoomOverlay: ZoomOverlay, page: ZoomablePage, minZoom: Float, maxZoom: Float, zoomStep: Float,
        zoomLevel: Float, visibleState: Any?, onDismiss: Function0<*>, composer: Composer, changed: Int,
    ) {
        val call: @Composable () -> Unit = {
            Box(((modifier ?: Modifier) as Modifier).fillMaxSize().background(zoomOverlay.overlayColor.colorOrPalette())) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(FetchData(page.uri, 0))
                        .fetcherFactory(PreviewFetcherLocals.localFetcherFactory.current, FetchData::class.java)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                showButton(Modifier.align(Alignment.TopEnd), zoomOverlay.closeButton, onClick = onDismiss as () -> Unit)
            }
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }
}
