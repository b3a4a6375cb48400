/*
 * Emits one intro slot's content through the composer passed to invoke, picked by the branch fixed
 * at construction. The image path first feeds a modifier, a measure policy, the local map and the
 * materialized modifier to y_2.C, and only then chooses what to draw from the runtime type of the
 * configured image. The text path reads the explanation configuration. Both paths begin with the
 * same test of the changed flags.
 */
package ui.mrz.intro

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.C_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p0
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.tags.ImageSource
import app.ui.intro.ScaffoldSlot
import compose.image.AsyncImages
import compose.keys.HashCombiner
import compose.measure.ImageScale
import compose.measure.ImageScales
import compose.text.LayoutConstants
import compose.textalign.TextAlignment
import compose.textstyle.AppTextStyle
import errors.IllegalEnumException
import io.gallero.sdk.ui_v2.barcode.components.LambdaDispatcher
import io.gallero.sdk.ui_v2.mrz.configuration.MrzIntroCustomImage
import io.gallero.sdk.ui_v2.mrz.configuration.MrzIntroDefaultImage
import io.gallero.sdk.ui_v2.mrz.configuration.MrzIntroNoImage
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerIntroImage
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerIntroScreenConfiguration
import app.ui.LocalizationUtils
import theme.ComposeColors
import theme.TextStyleResolver
import theme.ThemeValues

/**
 * Content of the MRZ intro list items: branch 0 shows the intro image,
 * any other branch shows the explanation text.
 */
class MrzIntroItemLambda(
    private val configuration: MrzScannerIntroScreenConfiguration,
    private val branch: Int
) : Function3<ScaffoldSlot, m_2, Int, Unit> {
    override fun invoke(item: ScaffoldSlot, composer: m_2, changed: Int) {
        when (branch) {
            0 -> {
                // This passes only when changed has bit 0x10 set and bit 0x01 clear: 16 and 48
                // pass, while 0 and 17 do not. Only then is A() asked, and if it returns true, R()
                // runs instead of any content.
                if ((changed and 0x11) == 16 && (composer as r_2).A()) {
                    composer.R()
                } else {
                    val modifier: androidx.compose.ui.Modifier = c_2.c(n1.n_2.a, 1f)
                    val measurePolicy: androidx.compose.ui.layout.MeasurePolicy = L0.p_2.e(n1.c_2.a, false)
                    // The hash read here is compared with L() further down and is also handed to
                    // HashCombiner.combine.
                    val compositeKeyHash: Int = y_2.p(composer)
                    val impl = composer as r_2
                    val localMap: p0 = impl.l()
                    val materialized: androidx.compose.ui.Modifier = n1.a_2.c(composer, modifier)
                    val factory: Function0<*> = M1.i_2.b
                    impl.a0()
                    // Exactly one of k(factory) or k0() runs, chosen by S. S is read again below
                    // to force the combine.
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.k0()
                    }
                    y_2.C(composer, measurePolicy, M1.i_2.f)
                    y_2.C(composer, localMap, M1.i_2.e)
                    val keyHashSetter: Function2<*, *, *> = M1.i_2.i
                    // combine runs when S is true or when L() differs from the hash read earlier,
                    // and is skipped otherwise.
                    if (impl.S || impl.L() != compositeKeyHash) {
                        HashCombiner.combine(compositeKeyHash, impl, compositeKeyHash, keyHashSetter)
                    }
                    y_2.C(composer, materialized, M1.i_2.c)
                    // Both drawing cases use this image and scale, the same size modifier built
                    // from 18, 50 and 300, and the flags 1573296. Only the custom case adds a
                    // placeholder.
                    val image: MrzScannerIntroImage = configuration.image
                    val scale: ImageScale = ImageScales.defaultScale
                    if (image is MrzIntroDefaultImage) {
                        // Each image case opens with W under its own key and ends with p(false).
                        // All cases then share the p(true) after the if chain.
                        impl.W(883292425)
                        val source = ImageSource(impl.j(AndroidCompositionLocals_androidKt.b) as Context)
                        // drawable resource of the default intro image
                        source.data = 2131230978
                        AsyncImages.image(source.toPainter(), null, c_2.e(a_2.j(c_2.c, 18f), 50f, 300f), scale, composer, 1573296)
                        impl.p(false)
                    } else if (image is MrzIntroCustomImage) {
                        impl.W(883923244)
                        val source = ImageSource(impl.j(AndroidCompositionLocals_androidKt.b) as Context)
                        // Here data takes the URI, whereas the default case set a resource id.
                        source.data = image.uri
                        impl.W(1849434622)
                        // A new LambdaDispatcher(15) is created and passed to h0 only when L()
                        // returns the very instance l_2.a (identity check). Any other returned
                        // value is cast and used as the selector.
                        var remembered: Any? = impl.L()
                        if (remembered === l_2.a) {
                            remembered = LambdaDispatcher(15)
                            impl.h0(remembered)
                        }
                        val colorSelector = remembered as Function1<*, *>
                        impl.p(false)
                        // The selector is resolved through ComposeColors.resolve and converted by
                        // u1.L_2.y into the Int color that ColorDrawable takes.
                        val placeholderColor: Int = u1.L_2.y(ComposeColors.resolve(colorSelector, composer))
                        source.setPlaceholder(ColorDrawable(placeholderColor))
                        AsyncImages.image(source.toPainter(), null, c_2.e(a_2.j(c_2.c, 18f), 50f, 300f), scale, composer, 1573296)
                        impl.p(false)
                    } else if (image is MrzIntroNoImage) {
                        // With no image, the W and p(false) pair is emitted with nothing between
                        // them, and p(true) still runs afterwards.
                        impl.W(884618760)
                        impl.p(false)
                    } else {
                        // For any other image type, p(false) runs before the throw, so
                        // IllegalEnumException(0) leaves invoke and p(true) is never reached.
                        impl.W(1136870008)
                        impl.p(false)
                        throw IllegalEnumException(0)
                    }
                    impl.p(true)
                }
            }

            else -> {
                if ((changed and 0x11) == 16 && (composer as r_2).A()) {
                    composer.R()
                } else {
                    val textViewConfiguration = configuration.explanation
                    // When visible is false, nothing is emitted on this path, not even the padded
                    // calls.
                    if (textViewConfiguration.visible) {
                        val root = n1.n_2.a
                        val padding = 16f
                        // The same call, with root padded by 16 and fraction 1, runs both before
                        // and after the text, so the text is bracketed by two identical calls.
                        L0.c_2.b(composer, c_2.c(c_2.d(root, padding), 1f))
                        val text: String = LocalizationUtils.localizedText(textViewConfiguration, composer)
                        // The color is resolved as a Long through colorOrPalette. The style starts
                        // from the theme's bodyStyle, read through localTheme, and is passed with
                        // the configuration to TextStyleResolver.resolve.
                        val color: Long = textViewConfiguration.color.colorOrPalette_WaAFU9c(composer, 0)
                        val localTheme: C_2 = ComposeColors.localTheme
                        val style: AppTextStyle = TextStyleResolver.resolve(
                            ((composer as r_2).j(localTheme) as ThemeValues).typography.bodyStyle,
                            textViewConfiguration,
                            composer,
                            0
                        )
                        // The text takes the full-width modifier on root, the resolved color and
                        // style, and TextAlignment(5). Most of the other arguments are zero, null
                        // or false.
                        LayoutConstants.text(text, c_2.c(root, 1f), color, 0L, null, null, null, 0L, TextAlignment(5), 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65016)
                        L0.c_2.b(composer, c_2.c(c_2.d(root, padding), 1f))
                    }
                }
            }
        }
    }

}
