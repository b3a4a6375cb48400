/*
 * Merges three four-argument lambdas, with kind choosing which one runs. Kind 0 computes a changed
 * mask and runs a three-argument delegate for a ScaffoldSlot. Kind 1 treats delegate as a list of
 * IntroListEntry and draws the entry at the given index as an image chosen by its image type,
 * followed by its text when visible. Any other kind sets a ViewStructure's dimensions from four
 * edge coordinates. Each kind casts delegate to the type it needs, so a mismatched pairing throws
 * ClassCastException.
 */
package app.ui.intro

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewStructure
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.l_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.overlay.PaletteOutlineColor
import app.tags.ImageSource
import app.ui.style.ScannerDimens
import imaging.AsyncImages
import io.gallero.sdk.ui_v2.document.configuration.CheckIntroImage
import io.gallero.sdk.ui_v2.document.configuration.CreditCardIntroImage
import io.gallero.sdk.ui_v2.document.configuration.CustomImage
import io.gallero.sdk.ui_v2.document.configuration.DocumentIntroImage
import io.gallero.sdk.ui_v2.document.configuration.IdCardIntroImage
import io.gallero.sdk.ui_v2.document.configuration.IntroListEntry
import io.gallero.sdk.ui_v2.document.configuration.MedicalCertificateIntroImage
import io.gallero.sdk.ui_v2.document.configuration.NoIntroImage
import io.gallero.sdk.ui_v2.document.configuration.ReceiptsIntroImage
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import layout.ImageScales
import material.TextComposables
import app.ui.LocalizationUtils
import shapes.ScannerDefaults
import theme.ColorResolver
import theme.ComposeColors
import theme.TextStyles
import ui.Alignment
import ui.ComposedModifiers

class MultiLambda4(
    @JvmField val kind: Int,
    @JvmField val delegate: Any?,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    // kind selects which of the merged lambda bodies runs
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? = when (kind) {
        0 -> {
            // The second argument is cast and dropped, so only the slot, composer and mask reach
            // the delegate.
            val scaffoldSlot = p1 as ScaffoldSlot
            (p2 as Number).toInt()
            val composer = p3 as Composer
            val governor = (p4 as Number).toInt()
            var build = governor
            // f(scaffoldSlot) adds 4 or 2 only when bits 1 and 2 of the incoming mask are clear.
            if (governor and 6 == 0) {
                build = build or (if ((composer as ComposerImpl).f(scaffoldSlot)) 4 else 2)
            }
            // 0x83 keeps bits 0, 1 and 7, so skipping needs bit 0 clear, bits 1 and 7 set and A()
            // true. Governor 0 with f false gives build 2, and 2 and 0x83 = 2, so the delegate
            // runs with 2 and 0xe = 2.
            if (build and 0x83 != 130 || !(composer as ComposerImpl).A()) {
                @Suppress("UNCHECKED_CAST")
                (delegate as Function3<Any?, Any?, Any?, Any?>)
                    .invoke(scaffoldSlot, composer, build and 0xe)
            } else {
                (composer as ComposerImpl).R()
            }
            Unit
        }
        1 -> {
            val scaffoldSlot = p1 as ScaffoldSlot
            val index = (p2 as Number).toInt()
            val composer = p3 as Composer
            val governor = (p4 as Number).toInt()
            // The slot bits (mask 6) and index bits (mask 0x30) are each filled only when the
            // caller left them clear, the slot bits from f and the index bits from d.
            var updated = if (governor and 6 == 0) {
                (if ((composer as ComposerImpl).f(scaffoldSlot)) 4 else 2) or governor
            } else {
                governor
            }
            if (governor and 0x30 == 0) {
                updated = updated or (if ((composer as ComposerImpl).d(index)) 32 else 16)
            }
            // Governor 0 with f and d both false gives 2 or 16 = 18, and 18 and 0x93 = 18, so the
            // entry is drawn. Governor 128 with the same probes reaches 146, and the entry is
            // drawn only when A() is false.
            if (updated and 0x93 != 146 || !(composer as ComposerImpl).A()) {
                // An index outside the list throws IndexOutOfBoundsException, and an element that
                // is not an IntroListEntry throws ClassCastException.
                val introListEntry = (delegate as List<*>)[index] as IntroListEntry
                val composerImpl = composer as ComposerImpl
                composerImpl.W(-720393705)
                // There are three image cases: CustomImage loads its uri, NoIntroImage emits
                // nothing beyond its W call, and every other image type loads a built-in resource
                // inside an extra node.
                when (val introImage = introListEntry.image) {
                    is CustomImage -> {
                        composerImpl.W(-720393582)
                        // The image request is built from the Context read through the platform
                        // composition local.
                        val imageSource = ImageSource(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)
                        imageSource.source = introImage.uri
                        composerImpl.W(1849434622)
                        // The placeholder color function is taken from PaletteOutlineColor and
                        // given to h0 only when L() returns l_2.a; otherwise the value from L() is
                        // used.
                        var rememberedValue = composerImpl.L()
                        if (rememberedValue === l_2.a) {
                            rememberedValue = PaletteOutlineColor.customImagePlaceholder
                            composerImpl.h0(rememberedValue)
                        }
                        val placeholderColor = rememberedValue as Function1<*, *>
                        composerImpl.p(false)
                        // The resolved placeholder color is wrapped in a ColorDrawable and set as
                        // the request's placeholder.
                        imageSource.setPlaceholder(
                            ColorDrawable(
                                u1.L_2.y(
                                    ComposeColors.resolveColor(placeholderColor, composerImpl)
                                )
                            )
                        )
                        val request = imageSource.build()
                        val scale = ImageScales.forCustomImage
                        val imageModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, 18), 50, 300)
                        val shape = ScannerDefaults.roundedShape(ScannerDimens.cornerRadius)
                        // Here the rounded shape is applied to the image modifier itself, whereas
                        // the built-in branch puts it on the enclosing node instead.
                        AsyncImages.image(request, null, S5.e0_2.a(imageModifier, shape), scale, composerImpl, 1572912)
                        L0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.d(n1.n_2.a, 16), 1.0f))
                    }
                    is NoIntroImage -> {
                        composerImpl.W(-719623976)
                    }
                    else -> {
                        composerImpl.W(-719544306)
                        // drawable resource of the built-in intro image
                        val imageRes = when (introImage) {
                            is CheckIntroImage -> {
                                2131230835
                            }
                            is CreditCardIntroImage -> {
                                2131230884
                            }
                            is DocumentIntroImage -> {
                                2131230890
                            }
                            is IdCardIntroImage -> {
                                2131230946
                            }
                            is MedicalCertificateIntroImage -> {
                                2131230966
                            }
                            is ReceiptsIntroImage -> {
                                2131231005
                            }
                            else -> {
                                // Any image type not matched above, other than CustomImage and
                                // NoIntroImage handled earlier, falls back to this resource.
                                2131231003
                            }
                        }
                        // The rounded shape goes on this node's modifier, so iconModifier below
                        // carries no shape of its own.
                        val boxModifier = S5.e0_2.a(androidx.compose.foundation.layout.c_2.c(n1.n_2.a, 1.0f), ScannerDefaults.roundedShape(ScannerDimens.cornerRadius))
                        val measurePolicy = L0.p_2.e(Alignment.DEFAULT, false)
                        val compositeKeyHash = composerImpl.T.hashCode()
                        val localMap = composerImpl.l()
                        val materializedModifier = ComposedModifiers.materialize(composerImpl, boxModifier)
                        val nodeFactory = M1.i_2.b
                        composerImpl.a0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory)
                        } else {
                            composerImpl.k0()
                        }
                        y_2.C(composerImpl, measurePolicy, M1.i_2.f)
                        y_2.C(composerImpl, localMap, M1.i_2.e)
                        val setKeyHash = M1.i_2.i
                        // The key hash is passed on only when S is true or when L() no longer
                        // equals it, not on every pass.
                        if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                            A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                        }
                        y_2.C(composerImpl, materializedModifier, M1.i_2.c)
                        val imageSource2 = ImageSource(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)
                        // Unlike the custom branch, the source is the integer resource chosen
                        // above rather than a uri.
                        imageSource2.source = imageRes
                        composerImpl.W(1849434622)
                        var rememberedValue2 = composerImpl.L()
                        if (rememberedValue2 === l_2.a) {
                            // This branch uses introImagePlaceholder under the same L() and l_2.a
                            // check as the custom branch.
                            rememberedValue2 = PaletteOutlineColor.introImagePlaceholder
                            composerImpl.h0(rememberedValue2)
                        }
                        val placeholderColor2 = rememberedValue2 as Function1<*, *>
                        composerImpl.p(false)
                        imageSource2.setPlaceholder(ColorDrawable(u1.L_2.y(ComposeColors.resolveColor(placeholderColor2, composerImpl))))
                        val request2 = imageSource2.build()
                        val iconScale = ImageScales.forBuiltInImage
                        val iconModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, 18), 50, 300)
                        AsyncImages.image(request2, null, iconModifier, iconScale, composerImpl, 1573296)
                        composerImpl.p(true)
                        L0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.d(n1.n_2.a, 16), 1.0f))
                    }
                }
                composerImpl.p(false)
                composerImpl.W(-1408632654)
                val text = introListEntry.text
                val visible = text.visible
                // When text.visible is false, neither the text nor the L0.c_2.b call after it
                // runs.
                if (visible) {
                    val localizedText = LocalizationUtils.resolveText(introListEntry.text, composerImpl)
                    val colorOrPaletteWaAFU9c = introListEntry.text.color.colorOrPalette_WaAFU9c(composerImpl, 0)
                    val colorResolver = composerImpl.j(ComposeColors.localColorResolver) as ColorResolver
                    // The style starts from the resolver's typography bodyStyle and is adjusted
                    // through TextStyles.styleFor using this entry's text settings.
                    TextComposables.text(localizedText, null, colorOrPaletteWaAFU9c, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.styleFor(colorResolver.typography.bodyStyle, introListEntry.text, composerImpl, 0), composerImpl, 0, 0, 65530)
                    L0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.d(n1.n_2.a, 4), 1.0f))
                }
                composerImpl.p(false)
                composerImpl.p(false)
            } else {
                (composer as ComposerImpl).R()
            }
            Unit
        }
        else -> {
            // The arguments are edge coordinates. Width and height are taken as plain differences
            // and the scroll offsets are passed as 0, so 10, 20, 110, 70 gives width 100 and
            // height 50.
            val left = (p1 as Number).toInt()
            val top = (p2 as Number).toInt()
            val right = (p3 as Number).toInt()
            val bottom = (p4 as Number).toInt()
            (delegate as ViewStructure).setDimens(left, top, 0, 0, right - left, bottom - top)
            Unit
        }
    }
}
