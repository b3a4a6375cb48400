package app.camera.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The scanner's finder: a frame of the configured aspect ratio, stroke and corner radius, centred
 * inside the preview insets on the overlay colour, with the configured contents above, inside and
 * below it.
 */
@Composable
fun FinderView(modifier: Modifier, finder: FinderConfiguration) {
    Box(
        modifier.background(Color(finder.overlayColor.toULong())).padding(finder.previewInsets as PaddingValues),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            finder.topContent?.let { FinderSlot(it) }
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio((finder.aspectRatio.width / finder.aspectRatio.height).toFloat())
                    .border(finder.strokeWidth.dp, Color(finder.strokeColor.toULong()), RoundedCornerShape(finder.cornerRadius.dp)),
            ) {
                finder.finderContent?.let { FinderSlot(it) }
            }
            finder.bottomContent?.let { FinderSlot(it) }
        }
    }
}

/** A configured content of the finder, a lambda that takes the composer and the changed flags. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun FinderSlot(content: Function2<*, *, *>) {
    (content as (Composer, Int) -> Any?)(currentComposer, 0)
}
