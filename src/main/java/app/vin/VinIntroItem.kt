/*
 * Adds the VIN scanner intro to a lazy list as two items: an image chosen by the configuration's
 * image subtype, then the explanation text. Both items are always added, though each may draw
 * nothing, depending on the configuration. Colours are resolved through colorOrPalette, from the
 * theme's colour resolver for the placeholder and from the explanation for the text.
 */
package app.vin

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.gallero.sdk.ui_v2.vin.configuration.VinIntroCustomImage
import io.gallero.sdk.ui_v2.vin.configuration.VinIntroDefaultImage
import io.gallero.sdk.ui_v2.vin.configuration.VinIntroNoImage
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerIntroScreenConfiguration
import androidx.compose.material3.MaterialTheme
import app.ui.localizedText
import theme.LocalColorResolver

/**
 * Being an extension on LazyListScope, this must be called inside a lazy list's content builder,
 * where it adds items instead of emitting composables directly.
 */
internal fun LazyListScope.VinIntroItem(
    vinScannerIntroScreenConfiguration: VinScannerIntroScreenConfiguration
) {
    // Show optional image.
    item {
        // The box spans the full width and centres its child; with no image the item stays in the
        // list but holds nothing.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // A custom image loads from the configured URI with a surface-coloured placeholder,
            // while the default uses the bundled drawable with no placeholder. Both get 18 dp
            // padding, a height clamped to 50–300 dp and scaling that fills the width.
            when (val image = vinScannerIntroScreenConfiguration.image) {
                is VinIntroNoImage -> Unit
                is VinIntroCustomImage -> AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(image.uri)
                        // Placeholder colour is shown while the image is loading.
                        .placeholder(ColorDrawable(LocalColorResolver.current.palette.sbColorSurface.colorOrPalette().toArgb()))
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                        .padding(18.dp)
                        .heightIn(min = 50.dp, max = 300.dp),
                    contentScale = ContentScale.FillWidth,
                )
                is VinIntroDefaultImage -> AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(R.drawable.gallero_vin_highlight)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                        .padding(18.dp)
                        .heightIn(min = 50.dp, max = 300.dp),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    }
    // Explanation is a variable text field.
    item {
        // A hidden explanation leaves an empty item in the list instead of removing it.
        if (vinScannerIntroScreenConfiguration.explanation.visible) {
            // The 16 dp spacers above and below separate the text from the image and from anything
            // after it.
            Spacer(Modifier.height(16.dp).fillMaxWidth())
            // Both the text and its colour come from the explanation configuration, start-aligned
            // in bodyLarge style.
            Text(
                text = vinScannerIntroScreenConfiguration.explanation.localizedText(),
                modifier = Modifier.fillMaxWidth(),
                color = vinScannerIntroScreenConfiguration.explanation.color.colorOrPalette(),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(16.dp).fillMaxWidth())
        }
    }
}
