/*
 * Renders one slot of the document-data intro screen as a composable function object that takes an
 * IntroScope. One instance shows the configured image and another shows the explanation text. The
 * image setting selects a bundled drawable, an image loaded from a caller's URI behind a
 * surface-colored placeholder, or nothing. Both images are loaded through Coil's AsyncImage, fill
 * the width with 18 dp padding and are held between 50 and 300 dp tall. The explanation is drawn
 * as localized text in its configured color and a themed body style, framed by 16 dp spacers.
 */
package app.documentdata.intro

import android.graphics.drawable.ColorDrawable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ui.intro.IntroScope

import coil.compose.AsyncImage
import coil.request.ImageRequest


import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorIntroScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataIntroCustomImage
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataIntroDefaultImage
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataIntroNoImage

import localization.getLocalizedString

import theme.ComposeColors
import theme.themedTextStyle

// variant 0 renders the intro image, any other value the explanation text
internal class DocumentDataIntroContent(
    private val configuration: DocumentDataExtractorIntroScreenConfiguration,
    private val variant: Int
) : @Composable (IntroScope) -> Unit {

    @Composable
    override fun invoke(scope: IntroScope) {
        when (variant) {
            0 -> {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Binding the image lets the custom branch read its uri. In the no-image case
                    // the centered Box stays empty.
                    when (val image = configuration.image) {
                        is DocumentDataIntroDefaultImage -> {
                            // ContentScale.Inside only shrinks the drawable to fit the padded
                            // width and the 50–300 dp height band, and never enlarges it.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(R.drawable.gallero_sdk_ic_documentdata_intro)
                                    .build(),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(18.dp)
                                    .heightIn(min = 50.dp, max = 300.dp),
                                contentScale = ContentScale.Inside
                            )
                        }

                        is DocumentDataIntroCustomImage -> {
                            // Coil takes Android drawables, so the theme's surface color is
                            // converted to ARGB and wrapped in a ColorDrawable that is shown while
                            // the URI loads.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(image.uri)
                                    .placeholder(
                                        ColorDrawable(
                                            ComposeColors.color { it.surface }.toArgb()
                                        )
                                    )
                                    .build(),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(18.dp)
                                    .heightIn(min = 50.dp, max = 300.dp),
                                contentScale = ContentScale.Inside
                            )
                        }

                        is DocumentDataIntroNoImage -> {}
                    }
                }
            }

            else -> {
                // When the explanation is hidden, this variant emits nothing at all, not even the
                // spacers.
                if (configuration.explanation.visible) {
                    Spacer(modifier = Modifier.height(16.dp).fillMaxWidth())

                    // The text comes from the explanation's localized string, and its style is
                    // built from the theme's body typography together with the explanation
                    // configuration.
                    Text(
                        text = configuration.explanation.getLocalizedString(),
                        modifier = Modifier.fillMaxWidth(),
                        color = configuration.explanation.color.colorOrPalette(),
                        textAlign = TextAlign.Start,
                        style = themedTextStyle(
                            ComposeColors.localTheme.current.typography.body,
                            configuration.explanation
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp).fillMaxWidth())
                }
            }
        }
    }
}
