// Stand-in for coil-compose's AsyncImage (coil is served as an Android library only): no image is
// fetched or drawn; an empty box takes the image's place, with its description for accessibility.
package coil.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    imageLoader: Any? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Box(if (contentDescription != null) modifier.semantics { this.contentDescription = contentDescription } else modifier)
}
