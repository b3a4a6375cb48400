/*
 * Supplies the two composable bodies of a text-pattern scanner intro screen as one Function3
 * called with a scope, a composer and change bits. Kind 0 lays out a full-width box holding the
 * configured intro image; any other kind shows the explanation text between two spacers. Both read
 * only introConfig, so the kind chosen at construction fixes what is drawn. The image case picks
 * between no image, a custom image loaded from its uri with a colour drawable, and one of four
 * bundled drawables chosen by the image's type.
 */
package app.ocr.overlay

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.image.ImageComposables
import app.ui.LocalizationUtils
import app.tags.ImageSource
import app.theme.ColorResolver
import app.theme.Current
import app.theme.TextStyleResolver
import app.ui.intro.IntroItemScope
import app.ui.layout.ImageScales
import app.ui.text.TextAlignValue
import io.gallero.sdk.ui_v2.barcode.components.S_2
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternIntroAlphabeticField
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternIntroCustomImage
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternIntroGeneralField
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternIntroMeterDevice
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternIntroNoImage
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternIntroShippingContainer
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerIntroScreenConfiguration
import ui.drawer.DrawerText

class IntroScreenItems(
    val introConfig: TextPatternScannerIntroScreenConfiguration,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(
        panel: Any?,
        composerArg: Any?,
        bits: Any?
    ): Any? {
        return when (kind) {
            0 -> {
                val scope = panel as IntroItemScope
                val composer = composerArg as m_2
                val changed = (bits as Number).toInt()
                // The body is bypassed only when the change bits masked with 0x11 equal 16 and A()
                // returns true. Bits 0x10 qualify, while bits 0x11 give 17 and always run the
                // body.
                if ((changed and 0x11) == 16 && (composer as r_2).A()) {
                    (composer as r_2).R()
                } else {
                    // box filling the width that hosts the intro image
                    val boxModifier = c_2.c(n1.n_2.a, 1.0f)
                    val measurePolicy = L0.p_2.e(n1.c_2.a, false)
                    val keyHash = y_2.p(composer)
                    val impl = composer as r_2
                    val locals = impl.l()
                    val materialized = n1.a_2.c(composer, boxModifier)
                    val nodeFactory = M1.i_2.b
                    // a0() here is balanced by p(true) at the end of the branch, and every W call
                    // below is matched by one p(false) in the same branch. Adding or removing a
                    // branch must keep those pairs.
                    impl.a0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    y_2.C(composer, measurePolicy, M1.i_2.f)
                    y_2.C(composer, locals, M1.i_2.e)
                    val setKeyHash = M1.i_2.i
                    // The key hash is passed to A7.d_2.t when S is true or when L() returns
                    // something other than the current hash.
                    if (impl.S || impl.L() != keyHash) {
                        A7.d_2.t(keyHash, impl, keyHash, setKeyHash)
                    }
                    y_2.C(composer, materialized, M1.i_2.c)
                    val configuration = introConfig
                    val image = configuration.image
                    // With no image, the box is still emitted but stays empty.
                    if (image is TextPatternIntroNoImage) {
                        impl.W(995107286)
                        impl.p(false)
                    } else {
                        val isCustomImage = image is TextPatternIntroCustomImage
                        val contentScale = ImageScales.imageScale
                        if (isCustomImage) {
                            impl.W(995192071)
                            val request = ImageSource(impl.j(AndroidCompositionLocals_androidKt.b) as Context)
                            request.data = (image as TextPatternIntroCustomImage).uri
                            impl.W(1849434622)
                            // S_2(16) is constructed only when L() returns the l_2.a marker;
                            // otherwise the earlier stored object is reused as the colour
                            // selector.
                            var cached = impl.L()
                            if (cached == l_2.a) {
                                cached = S_2(16)
                                impl.h0(cached)
                            }
                            val colorSelector = cached as Function1<*, *>
                            impl.p(false)
                            // The resolved colour becomes a solid ColorDrawable, set on the
                            // request before it is built.
                            val color = u1.L_2.y(ColorResolver.resolveColor(colorSelector, composer))
                            request.setDrawable(ColorDrawable(color))
                            ImageComposables.image(
                                request.build(), null,
                                c_2.e(a_2.j(c_2.c, 18f), 50f, 300f),
                                contentScale, composer, 1573296
                            )
                            impl.p(false)
                        } else {
                            impl.W(995897507)
                            val builtInImage = configuration.image
                            // drawable resource ids of the built-in intro images
                            val drawableRes = if (builtInImage is TextPatternIntroShippingContainer) {
                                2131231010
                            } else if (builtInImage is TextPatternIntroAlphabeticField) {
                                2131230814
                            } else if (builtInImage is TextPatternIntroGeneralField ||
                                builtInImage !is TextPatternIntroMeterDevice
                            ) {
                                2131230893
                            } else {
                                2131230976
                            }
                            val request = ImageSource(impl.j(AndroidCompositionLocals_androidKt.b) as Context)
                            request.data = drawableRes
                            // This uses the same modifier, scale and flag value as the
                            // custom-image call, so built-in and custom images are sized alike.
                            ImageComposables.image(
                                request.build(), null,
                                c_2.e(a_2.j(c_2.c, 18f), 50f, 300f),
                                contentScale, composer, 1573296
                            )
                            impl.p(false)
                        }
                    }
                    impl.p(true)
                }
                Unit
            }

            else -> {
                val scope = panel as IntroItemScope
                val composer = composerArg as m_2
                val changed = (bits as Number).toInt()
                // This is the same bypass test as in kind 0.
                if ((changed and 0x11) == 16 && (composer as r_2).A()) {
                    (composer as r_2).R()
                } else {
                    val configuration = introConfig
                    // A hidden explanation draws nothing at all, including the spacers.
                    if (configuration.explanation.visible) {
                        val modifier = n1.n_2.a
                        val spacing = 16f
                        // Identical full-width 16f spacers sit above and below the text.
                        L0.c_2.b(composer, c_2.c(c_2.d(modifier, spacing), 1.0f))
                        val text = LocalizationUtils.resolveText(configuration.explanation, composer)
                        // The colour comes from the explanation's own configuration, resolved
                        // against the composer, not from the theme.
                        val color = configuration.explanation.color.colorOrPalette_WaAFU9c(composer, 0)
                        val themeLocal = ColorResolver.localTheme
                        // The base text style is taken from the current theme's fonts, then
                        // TextStyleResolver applies the explanation's settings on top.
                        val textStyle = TextStyleResolver.resolve(
                            ((composer as r_2).j(themeLocal) as Current).fonts.textStyle,
                            configuration.explanation, composer, 0
                        )
                        DrawerText.text(
                            text, c_2.c(modifier, 1.0f), color, 0L,
                            null, null, null, 0L, TextAlignValue(5), 0L, 0, false, 0, 0,
                            null, textStyle, composer, 48, 0, 65016
                        )
                        L0.c_2.b(composer, c_2.c(c_2.d(modifier, spacing), 1.0f))
                    }
                }
                Unit
            }
        }
    }
}
