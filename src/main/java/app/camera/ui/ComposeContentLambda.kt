/*
 * Runs one of thirteen composable bodies picked by kind, with arg holding the value that body
 * needs: a dialog, a color, a view model, a configuration, a modifier or an MRZ preset. invoke
 * casts p1 to a receiver or modifier, p2 to the composer (m_2, used as r_2) and p3 to an Int flag
 * word. Most kinds test that word, and sometimes composer.A(), to choose between drawing and
 * calling R(). Kinds 0 to 11 match exactly, and every other value draws MRZ guidance lines. Layout
 * nodes follow an a0 … p(true) sequence, lambdas are stored with L()/h0() and compared against the
 * shared empty value, and the private values at the end wrap composables so they can be called
 * with a composer and an Int.
 */
package app.camera.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import app.acknowledgement.AcknowledgementViewModel
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.cropping.CroppingViewModel
import app.pages.FetchData
import app.reorder.ReorderPagesViewModel
import app.scanner.ui.DelegatingInvoker
import app.zoom.ZoomableImages
import app.scanner.ui.SemanticsConfigurator
import app.screen.compose.ComposeScreenLambda
import app.theme.AppTheme
import app.theme.LocalAppTheme
import app.theme.withShadow
import app.ui.LocalizationUtils
import app.ui.StyledText
import app.ui.ButtonRenderer
import app.ui.style.ScannerDimens
import io.gallero.sdk.ui_v2.common.Palette
import theme.paletteColor
import io.gallero.sdk.ui_v2.barcode.components.CellBackgroundForDismiss
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent
import io.gallero.sdk.ui_v2.barcode.configuration.SwipeToDelete
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.IntroductionScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzFinderLayoutPreset
import io.gallero.sdk.ui_v2.mrz.configuration.NoLayoutPreset
import io.gallero.sdk.ui_v2.mrz.configuration.ThreeLineMrzFinderLayoutPreset
import io.gallero.sdk.ui_v2.mrz.configuration.TwoLineMrzFinderLayoutPreset

// Composable content lambdas of several screens; [kind] selects which one runs.
class ComposeContentLambda(
    val kind: Int,
    val arg: Any?
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kind 3 returns a modifier and every other kind returns Unit. The casts of p1, p2 and p3 fail
     * with an exception when the caller passes types that do not fit the chosen kind, so each kind
     * fixes its own argument types.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // This is the identity value for the stored-lambda checks. When composerImpl.L() returns
        // something === empty, the branch builds a new lambda and hands it to h0; any other result
        // is reused.
        val empty = l_2.a
        // Read only by the MRZ branch, as the weight given to each line box.
        val fullWeight = 1.0f
        // Every modifier chain below starts from baseModifier, and kind 3 returns it untouched
        // when arg is null.
        val baseModifier = n1.n_2.a
        when (kind) {
            0 -> {
                // Kind 0 draws the texts of the GalleroAlertDialog in arg through
                // dialogTextsContent, inside the modifier given as p1.
                val modifier = p1 as androidx.compose.ui.Modifier
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                var newFlags = flags
                // When bits 6 of flags are clear, the result of f(modifier) adds bit 4 if true and
                // bit 2 if false. Example: flags 16 with f false gives 18, and 18 and 19 = 18, so
                // A() decides. Flags 16 with f true gives 20, and 20 and 19 = 16, so the texts
                // draw without calling A().
                if ((newFlags and 6) == 0) {
                    val changed = (composer as r_2).f(modifier)
                    newFlags = newFlags or (if (changed) 4 else 2)
                }
                // Only a masked value of exactly 18 consults A(); for example, flags 17 give 17
                // and 19 = 17 and draw directly. Only bits in mask 14 are passed on, so newFlags
                // 20 sends 4.
                if (((newFlags and 19) != 18 || !(composer as r_2).A())) {
                    (dialogTextsContent as (Modifier, GalleroAlertDialog, m_2, Int) -> Unit)(
                        modifier,
                        arg as GalleroAlertDialog,
                        composer,
                        newFlags and 14
                    )
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            1 -> {
                // Kind 1 calls the Function2 in arg with the composer and 0. The L0.c0_2 receiver
                // is cast but never read.
                val receiver = p1 as L0.c0_2
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                // Flags 16 give (16 and 17) = 16, which leaves the choice to A(). Flags 0 or 17
                // give 0 or 17 and run arg at once.
                if (((flags and 17) != 16 || !(composer as r_2).A())) {
                    (arg as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            2 -> {
                // Kind 2 draws the same fixed icon on every call. Only the GalleroColor in arg
                // varies, so two uses with different colors differ only in tint; the receiver is
                // not read.
                val receiver = p1 as L0.c0_2
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                if (((flags and 17) != 16 || !(composer as r_2).A())) {
                    // The icon tint comes from the GalleroColor in arg.
                    W0.V_2.b(
                        R5.u_2.a(composer, 2131230906),
                        null,
                        null,
                        (arg as GalleroColor).colorOrPalette_WaAFU9c(composer, 0),
                        composer,
                        48,
                        4
                    )
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            3 -> {
                // Kind 3 builds a modifier instead of drawing. p3 is converted but not used, and
                // there is no flag check or R() path, so the body runs on every call.
                val modifier = p1 as androidx.compose.ui.Modifier
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val composerImpl = composer as r_2
                // The W call here and p(false) before the return stay paired on both paths,
                // whether arg is null or not.
                composerImpl.W(1264778719)
                var result = baseModifier
                // A null arg skips the size step, and result stays baseModifier.
                val colorSize = arg as t1.e_2?
                if (colorSize != null) {
                    // The Density comes from composerImpl.j(N1.r0_2.h) on every call, so each
                    // packed value is converted with the density current at that point.
                    val localDensity = composerImpl.j(N1.r0_2.h) as androidx.compose.ui.unit.Density
                    // packedInt holds two values in one field. t1.e_2.d and t1.e_2.b read them
                    // out, each goes through localDensity.O, and c_2.i receives result with both
                    // converted values. Kind 5 builds a packed value the same way, from density.Y
                    // results.
                    val packedInt = colorSize.a
                    result = c_2.i(
                        result,
                        localDensity.O(t1.e_2.d(packedInt)),
                        localDensity.O(t1.e_2.b(packedInt))
                    )
                }
                composerImpl.p(false)
                return result
            }
            4 -> {
                // Kind 4 is a lazy list item that shows the introduction screen's subtitle. The
                // LazyItemScope receiver is cast but not used.
                val receiver = p1 as LazyItemScope
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                if (((flags and 17) != 16 || !(composer as r_2).A())) {
                    val config = arg as IntroductionScreenConfiguration
                    // The text, its color and the shadow choice all come from config.subtitle, so
                    // changing that one object restyles the whole item.
                    val localizedText = LocalizationUtils.localizedText(
                        config.subtitle,
                        composer
                    )
                    val colorOrPalette = config.subtitle.color.colorOrPalette_WaAFU9c(composer, 0)
                    val themeLocal = LocalAppTheme
                    val composerImpl = composer as r_2
                    // The label style comes from the AppTheme that composerImpl.j(LocalAppTheme)
                    // returns, so a theme provided higher in the tree changes it. withShadow then
                    // applies config.subtitle.useShadow.
                    val textStyle = (composerImpl.j(themeLocal) as AppTheme).typography.label.withShadow(
                        config.subtitle.useShadow
                    )
                    // Besides the text, the c_2.c(baseModifier, 1.0F) modifier, the color, i2.k(3)
                    // and textStyle, every argument is 0, 0L, null or false. The last three Ints
                    // are passed through as written.
                    W0.i1_2.b(
                        localizedText,
                        c_2.c(baseModifier, 1.0F),
                        colorOrPalette,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        i2.k(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composerImpl,
                        48,
                        0,
                        65016
                    )
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            5 -> {
                // Kind 5 shows the acknowledgement view model's page as a zoomable image. The
                // receiver is later cast to BoxWithConstraintsScope.
                val receiver = p1 as L0.v_2
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                var newFlags = flags
                // The flag rule is the same as in kind 0, except that f(receiver) chooses between
                // bit 4 and bit 2.
                if ((newFlags and 6) == 0) {
                    val changed = (composer as r_2).f(receiver)
                    newFlags = newFlags or (if (changed) 4 else 2)
                }
                if (((newFlags and 19) != 18 || !(composer as r_2).A())) {
                    // This cast fails unless the L0.v_2 passed in is also a
                    // BoxWithConstraintsScope.
                    val scope = receiver as BoxWithConstraintsScope
                    // The page image is sized from the box's maximum constraints, not from its
                    // content.
                    val maxWidth = scope.maxWidth.value
                    val maxHeight = scope.maxHeight.value
                    // filler is c_2.c used as the starting modifier. The empty block wrapped in
                    // ClearAndSetSemanticsElement is chained onto it, so no semantics from inside
                    // the image reach the accessibility tree.
                    val filler = c_2.c
                    val composerImpl = composer as r_2
                    composerImpl.W(1849434622)
                    // The empty semantics block is built only when L() returns empty. Otherwise the
                    // value L() returns is reused, so the lambda is not rebuilt each pass.
                    var clearSemantics = composerImpl.L()
                    if (clearSemantics === empty) {
                        clearSemantics = { _: Any? -> }
                        composerImpl.h0(clearSemantics)
                    }
                    val semanticsFunction = clearSemantics as Function1<Any?, Unit>
                    composerImpl.p(false)
                    val fillModifier = filler.then(
                        ClearAndSetSemanticsElement(semanticsFunction)
                    )
                    // pageImage is null when the view model has no page, and zoomableImage then
                    // receives null. Otherwise FetchData is built from the page's documentFileUri
                    // and 0.
                    val pageImage = (arg as AcknowledgementViewModel).page?.let {
                        FetchData(it.documentFileUri, 0)
                    }
                    val density = composerImpl.j(N1.r0_2.h) as androidx.compose.ui.unit.Density
                    // Both maxima are converted to pixels before packing, so the image size holds
                    // pixel values, not dp. The image zooms between scales 1 and 2.
                    val packedSize = t1.pack(
                        density.Y(maxWidth),
                        density.Y(maxHeight)
                    )
                    // A worked size: at density 2.0, maxWidth 360 and maxHeight 640 become 720 and
                    // 1280, which t1.pack packs and t1.e_2 wraps. A different box size gives new
                    // values on the next pass.
                    ZoomableImages.zoomableImage(
                        fillModifier,
                        pageImage,
                        1.0F,
                        2.0F,
                        t1.e_2(packedSize),
                        composerImpl,
                        0
                    )
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            6 -> {
                // Kind 6 draws nothing unless topBarConfirmButton.visible is true. When it is, a
                // box holds a progress indicator plus either an icon or a text confirm button. The
                // topBar receiver is not read.
                val topBar = p1 as L0.c0_2
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                if (((flags and 17) != 16 || !(composer as r_2).A())) {
                    val viewModel = arg as CroppingViewModel
                    // isBusy is the value that y_2.k returns for viewModel.processingState, cast
                    // to Boolean. The cast fails if the state holds anything else.
                    val isBusy = y_2.k(viewModel.processingState, composer).value as Boolean
                    // The target is 1.0f while busy and 0.0f otherwise, with a 250 ms tween and
                    // the label "progressAlpha". The same progressAlpha object also goes to
                    // ActionButtonContent in the icon branch.
                    val progressAlpha = F0.i_2.a(
                        if (isBusy) 1.0f else 0.0f,
                        androidx.compose.animation.core.tween<Float>(250),
                        "progressAlpha",
                        composer,
                        3120,
                        20
                    )
                    val croppingConfig = viewModel.configuration
                    if (croppingConfig.topBarConfirmButton.visible) {
                        // The box gets c_2.o(baseModifier, 3) as its modifier and
                        // L0.p_2.e(n1.c_2.e, false) as its policy. Everything emitted before the
                        // p(true) at the end of this branch belongs inside it.
                        val rowModifier = c_2.o(baseModifier, 3)
                        val boxPolicy = L0.p_2.e(n1.c_2.e, false)
                        val compositeKeyHash = y_2.p(composer)
                        val composerImpl = composer as r_2
                        val compositionLocals = composerImpl.l()
                        val fullModifier = n1.a_2.c(composer, rowModifier)
                        val nodeConstructor = M1.i_2.b
                        // After a0, S picks between k(nodeConstructor) and k0(). Then y_2.C writes
                        // the policy, the locals, the key hash (conditionally) and the modifier,
                        // in that order. Kinds 9 and 10 and the MRZ branch repeat this sequence,
                        // each with a matching p(true).
                        composerImpl.a0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeConstructor)
                        } else {
                            composerImpl.k0()
                        }
                        y_2.C(composer, boxPolicy, M1.i_2.f)
                        y_2.C(composer, compositionLocals, M1.i_2.e)
                        val setKeyHash = M1.i_2.i
                        // The key hash is written only when S is true or L() holds a different
                        // value, so an unchanged hash causes no write.
                        if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                            A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                        }
                        y_2.C(composer, fullModifier, M1.i_2.c)
                        // progressAlpha.value is read while this modifier is built, so each
                        // animated step between 0 and 1 reaches the indicator's graphics modifier.
                        val graphicsModifier = androidx.compose.ui.graphics.a_2.b(
                            c_2.h(baseModifier, 24.0f),
                            0.0F,
                            0.0F,
                            (progressAlpha.value as Number).toFloat(),
                            0.0F,
                            null,
                            131067
                        )
                        composerImpl.W(1849434622)
                        // The selector captures nothing, so the stored copy is reused on every
                        // pass. It picks sbColorOnPrimary from the Palette that paletteColorOf
                        // supplies.
                        var colorSelector = composerImpl.L()
                        if (colorSelector === empty) {
                            colorSelector = { palette: Palette -> palette.sbColorOnPrimary }
                            composerImpl.h0(colorSelector)
                        }
                        val selectorFunction = colorSelector as Function1<*, *>
                        composerImpl.p(false)
                        // defaults 24 leaves bit 4 clear (24 and 4 = 0), so the 2.0f stroke width
                        // reaches the indicator. The color travels as the Color's value turned
                        // into a Long, and progressIndicator rebuilds it with
                        // Color(color.toULong()).
                        progressIndicator(
                            graphicsModifier,
                            (paletteColorOf as (Function1<*, *>, m_2, Int) -> Color)(selectorFunction, composer, 0).value.toLong(),
                            2.0f,
                            0L,
                            0,
                            composer,
                            384,
                            24
                        )
                        // label is the localized accessibility description of the confirm button.
                        // It feeds both branches below.
                        val label = LocalizationUtils.localizedString(
                            croppingConfig.topBarConfirmButton.accessibilityDescription,
                            composer
                        )
                        // The icon branch provides LocalContentAlpha 1.0F around
                        // ActionButtonContent, which receives the label, the animated alpha, the
                        // view model and isBusy. The other branch renders a text button through
                        // ButtonRenderer.
                        if (croppingConfig.topBarConfirmButton.foreground.iconVisible) {
                            composerImpl.W(-13962246)
                            y_2.a(
                                LocalContentAlpha.a(1.0F),
                                j1.i_2.d(
                                    406164032,
                                    ActionButtonContent(
                                        label,
                                        progressAlpha,
                                        viewModel,
                                        isBusy
                                    ),
                                    composer
                                ),
                                composer,
                                56
                            )
                            composerImpl.p(false)
                        } else {
                            composerImpl.W(-13012778)
                            composerImpl.W(5004770)
                            // SemanticsConfigurator(label, 10) is rebuilt when f(label) returns
                            // true or L() returns empty, so the description follows the current
                            // localized string.
                            val labelChanged = composerImpl.f(label)
                            var describe = composerImpl.L()
                            if (labelChanged || describe === empty) {
                                describe = SemanticsConfigurator(label, 10)
                                composerImpl.h0(describe)
                            }
                            val describeFunction = describe as Function1<Any?, Unit>
                            composerImpl.p(false)
                            val labeledModifier = U1.m_2.a(
                                baseModifier,
                                false,
                                describeFunction
                            )
                            // isEnabled is false whenever processingState reports busy, so the
                            // button's enabled state follows the same flag that drives the
                            // progress animation.
                            val isEnabled = !isBusy
                            val confirmButtonConfig = croppingConfig.topBarConfirmButton

                            composerImpl.W(5004770)
                            // The invoker for CroppingViewModel.applyCrop is rebuilt when
                            // h(viewModel) returns true or nothing is stored. It is given the
                            // class, the name "applyCrop" and the signature "applyCrop()V".
                            val vmChanged = composerImpl.h(viewModel)
                            var applyCrop = composerImpl.L()
                            if (vmChanged || applyCrop === empty) {
                                applyCrop = DelegatingInvoker(0, viewModel,
                                    CroppingViewModel::class.java, "applyCrop",
                                    "applyCrop()V", 0, 23)
                                composerImpl.h0(applyCrop)
                            }
                            val applyCropCallback = applyCrop as Function0<*>
                            composerImpl.p(false)
                            val buttonStyle = (composerImpl.j(LocalAppTheme) as AppTheme).typography.buttonTitle
                            ButtonRenderer.showButton(
                                labeledModifier,
                                confirmButtonConfig,
                                null,
                                null,
                                isEnabled,
                                null,
                                applyCropCallback as Function0<Unit>,
                                buttonStyle,
                                null,
                                composer,
                                0,
                                300
                            )
                            // Both W(5004770) calls above were paired with their own p(false), and
                            // this p(false) pairs with W(-13012778).
                            composerImpl.p(false)
                        }
                        // This p(true) pairs with the a0 of the box. It sits inside the visible
                        // check, as the a0 does.
                        composerImpl.p(true)
                    }
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            7 -> {
                // Kind 7 follows kind 6 for the page reorder screen, without the busy state or the
                // progress indicator. Only a visible topBarConfirmButton draws anything, and the
                // receiver is not read.
                val topBar = p1 as L0.c0_2
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                if (((flags and 17) != 16 || !(composer as r_2).A())) {
                    val config = arg as ReorderPagesViewModel
                    if (config.configuration.topBarConfirmButton.visible) {
                        val confirmConfig = config.configuration
                        val a11y = LocalizationUtils.localizedString(
                            confirmConfig.topBarConfirmButton.accessibilityDescription,
                            composer
                        )
                        // In the icon branch, ComposeScreenLambda kind 9 receives the localized
                        // a11y text and the view model as its content.
                        if (confirmConfig.topBarConfirmButton.foreground.iconVisible) {
                            val composerImpl = composer as r_2
                            composerImpl.W(-1982904750)
                            y_2.a(
                                LocalContentAlpha.a(1.0F),
                                j1.i_2.d(
                                    1134627856,
                                    ComposeScreenLambda(9, a11y, config),
                                    composerImpl
                                ),
                                composerImpl,
                                56
                            )
                            composerImpl.p(false)
                        } else {
                            val composerImpl = composer as r_2
                            composerImpl.W(-1982216798)
                            composerImpl.W(5004770)
                            // As in kind 6, SemanticsConfigurator (with 12 here) is recreated when
                            // f(a11y) returns true or nothing is stored.
                            val changedA11y = composerImpl.f(a11y)
                            var describe = composerImpl.L()
                            if (changedA11y || describe === empty) {
                                describe = SemanticsConfigurator(a11y, 12)
                                composerImpl.h0(describe)
                            }
                            val describeFunction = describe as Function1<Any?, Unit>
                            composerImpl.p(false)
                            val modifier = U1.m_2.a(baseModifier, false, describeFunction)
                            val btnConfig = confirmConfig.topBarConfirmButton

                            composerImpl.W(5004770)
                            // The onDoneClicked invoker is recreated when h(config) returns true
                            // or L() returns empty. The same object goes to h0 and into cb, so the
                            // stored value and the one used are identical.
                            val changedConfig = composerImpl.h(config)
                            var cb = composerImpl.L()
                            if (changedConfig || cb === empty) {
                                val invoker = DelegatingInvoker(0, config,
                                    ReorderPagesViewModel::class.java,
                                    "onDoneClicked", "onDoneClicked()V", 0, 25)
                                composerImpl.h0(invoker)
                                cb = invoker
                            }
                            val buttonClickAction = cb as Function0<*>
                            composerImpl.p(false)

                            ButtonRenderer.showButton(
                                modifier, btnConfig, null, null,
                                false, null, buttonClickAction as Function0<Unit>,
                                (composerImpl.j(LocalAppTheme) as AppTheme).typography.buttonTitle,
                                null, composerImpl, 0, 316
                            )
                            // This pairs with W(-1982216798). The two W(5004770) calls inside were
                            // each paired with p(false) earlier.
                            composerImpl.p(false)
                        }
                    }
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            8 -> {
                // Kind 8 draws a fixed icon tinted by the foregroundColor of the RoundButton in
                // arg. The receiver is not read.
                val receiver = p1 as L0.c0_2
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                // Flags 16 give 16 and 17 = 16, which defers to A(). Any other value under this
                // mask draws the icon directly.
                if (((flags and 17) != 16 || !(composer as r_2).A())) {
                    W0.V_2.b(
                        R5.u_2.a(composer, 2131230939),
                        null,
                        null,
                        (arg as RoundButton).foregroundColor.colorOrPalette_WaAFU9c(composer, 0),
                        composer,
                        48,
                        4
                    )
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            9 -> {
                // Every placeholder box below is painted with this brush, clipped to
                // roundedCornersShape.
                val shimmerBrush = p1 as Brush
                // Kind 9 draws a loading skeleton: an image box on the left and three bars in a
                // column on the right. arg is the modifier of the outer row, so the caller's
                // modifier sets the whole skeleton's size and placement.
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                var newFlags = flags
                // Here the brush decides the change bits. When the caller left bits 6 clear,
                // f(shimmerBrush) adds 4 if true and 2 if false, and the 19/18 test then works as
                // in kind 0.
                if ((newFlags and 6) == 0) {
                    val changed = (composer as r_2).f(shimmerBrush)
                    newFlags = newFlags or (if (changed) 4 else 2)
                }
                if (((newFlags and 19) != 18 || !(composer as r_2).A())) {
                    // The placeholder sizes of BarcodeInfoDialog.kt (private there), in dp.
                    val imageSize = 70.0f
                    val imageMargin = 16.0f
                    val placeholderHeaderTextHeight = 22.0f
                    val placeholderHeaderTextSpacer = 4.0f
                    // placeholderTextHeight takes imageMargin's 16. The column's bars and spacers
                    // add up to 22 + 4 + 22 + 6 + 16 = 70, the same value as imageSize.
                    val placeholderTextHeight = imageMargin
                    val titleSubtitleSpacer = 6.0f
                    // One shape object, built from ScannerDimens.cornerRadius, is shared by all
                    // four placeholder boxes.
                    val roundedCornersShape = RoundedCornerShape(ScannerDimens.cornerRadius)

                    // Row: image placeholder followed by a column of text placeholders
                    val rowPolicy = L0.Z_2.a(L0.j_2.a, n1.c_2.z, composer, 0)
                    // The outer row uses policy L0.Z_2.a(L0.j_2.a, n1.c_2.z) and arg as its
                    // modifier. Kind 10 builds its row from the same policy arguments.
                    val rowCompositeKey = y_2.p(composer)
                    val composerImpl = composer as r_2
                    val rowLocals = composerImpl.l()
                    val rowModifier = n1.a_2.c(composer, arg as androidx.compose.ui.Modifier)
                    val nodeConstructor = M1.i_2.b
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.k0()
                    }
                    val setMeasurePolicy = M1.i_2.f
                    y_2.C(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = M1.i_2.e
                    y_2.C(composer, rowLocals, setLocals)
                    val setKeyHash = M1.i_2.i
                    if (composerImpl.S || composerImpl.L() != rowCompositeKey) {
                        A7.d_2.t(rowCompositeKey, composerImpl, rowCompositeKey, setKeyHash)
                    }
                    val setModifier = M1.i_2.c
                    y_2.C(composer, rowModifier, setModifier)

                    // Image placeholder
                    L0.p_2.a(
                        androidx.compose.foundation.a_2.a(
                            S5.e0_2.a(
                                c_2.h(baseModifier, imageSize),
                                roundedCornersShape
                            ),
                            shimmerBrush, null, 6
                        ),
                        composer,
                        0
                    )

                    // This spacer separates the image placeholder from the text column by
                    // imageMargin.
                    L0.c_2.b(
                        composer,
                        c_2.l(baseModifier, imageMargin)
                    )

                    // Text column placeholder
                    val textModifier = RowScopeInstance.run { baseModifier.weight(1.0F) }
                    val colPolicy = L0.x_2.a(
                        L0.j_2.c,
                        n1.c_2.C,
                        composer, 0
                    )
                    // The column is a second node inside the row. Its a0 is matched by the first
                    // of the two p(true) calls at the end, and the row's a0 by the second.
                    val colCompositeKey = y_2.p(composer)
                    val colLocals = composerImpl.l()
                    val colModifier = n1.a_2.c(composer, textModifier)
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.k0()
                    }
                    y_2.C(composer, colPolicy, setMeasurePolicy)
                    y_2.C(composer, colLocals, setLocals)
                    if (composerImpl.S || composerImpl.L() != colCompositeKey) {
                        A7.d_2.t(colCompositeKey, composerImpl, colCompositeKey, setKeyHash)
                    }
                    y_2.C(composer, colModifier, setModifier)

                    // Title placeholder
                    L0.p_2.a(
                        androidx.compose.foundation.a_2.a(
                            S5.e0_2.a(
                                c_2.d(
                                    c_2.c(baseModifier, 1.0F),
                                    placeholderHeaderTextHeight
                                ),
                                roundedCornersShape
                            ),
                            shimmerBrush, null, 6
                        ),
                        composer,
                        0
                    )

                    // This spacer puts placeholderHeaderTextSpacer (4) between the two header
                    // bars.
                    L0.c_2.b(
                        composer,
                        c_2.d(baseModifier, placeholderHeaderTextSpacer)
                    )

                    // Second header placeholder
                    L0.p_2.a(
                        androidx.compose.foundation.a_2.a(
                            S5.e0_2.a(
                                c_2.d(
                                    c_2.c(baseModifier, 1.0F),
                                    placeholderHeaderTextHeight
                                ),
                                roundedCornersShape
                            ),
                            shimmerBrush, null, 6
                        ),
                        composer,
                        0
                    )

                    // This spacer puts titleSubtitleSpacer (6) before the last bar. That bar
                    // passes 0.3F where the header bars pass 1.0F, and it uses
                    // placeholderTextHeight (16) instead of 22.
                    L0.c_2.b(
                        composer,
                        c_2.d(baseModifier, titleSubtitleSpacer)
                    )

                    // Info placeholder
                    L0.p_2.a(
                        androidx.compose.foundation.a_2.a(
                            S5.e0_2.a(
                                c_2.d(
                                    c_2.c(baseModifier, 0.3F),
                                    placeholderTextHeight
                                ),
                                roundedCornersShape
                            ),
                            shimmerBrush, null, 6
                        ),
                        composer,
                        0
                    )

                    // Pairs with the column's a0.
                    composerImpl.p(true)
                    // Pairs with the row's a0.
                    composerImpl.p(true)
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            10 -> {
                // Kind 10 draws a row holding a progress indicator colored like the sheet title,
                // followed by a 4.0f spacer. The visibility receiver and p3 are not read, and
                // there is no flag check, so it draws on every call.
                val visibility = p1 as E0.A_2
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val outerPolicy = L0.Z_2.a(L0.j_2.a, n1.c_2.z, composer, 0)
                val compositeKey = y_2.p(composer)
                val composerImpl = composer as r_2
                val compositionLocals = composerImpl.l()
                val rowModifier = n1.a_2.c(composer, baseModifier)
                val constructorAdapter = M1.i_2.b
                composerImpl.a0()
                if (composerImpl.S) {
                    composerImpl.k(constructorAdapter)
                } else {
                    composerImpl.k0()
                }
                y_2.C(composer, outerPolicy, M1.i_2.f)
                y_2.C(composer, compositionLocals, M1.i_2.e)
                val updateAdapter = M1.i_2.i
                if (composerImpl.S || composerImpl.L() != compositeKey) {
                    A7.d_2.t(compositeKey, composerImpl, compositeKey, updateAdapter)
                }
                y_2.C(composer, rowModifier, M1.i_2.c)
                val sheetContent = arg as SheetContent
                // defaults 28 has bit 4 set (28 and 4 = 4), so progressIndicator drops the 0.0F
                // stroke width and takes the indicator's default width. The title color arrives as
                // the Long that colorOrPalette_WaAFU9c returns.
                progressIndicator(
                    c_2.h(baseModifier, 24.0f),
                    sheetContent.title.color.colorOrPalette_WaAFU9c(composer, 0),
                    0.0F,
                    0L,
                    0,
                    composer,
                    6,
                    28
                )
                // The spacer follows the indicator inside the same row, before the single p(true)
                // that pairs with the row's a0.
                L0.c_2.b(
                    composer,
                    c_2.l(baseModifier, 4.0f))
                composerImpl.p(true)
                return Unit
            }
            11 -> {
                // Kind 11 draws the swipe-to-delete cell background for the SwipeToDelete in arg,
                // passing changed bits 0. The receiver is not read.
                val receiver = p1 as L0.c0_2
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                if (((flags and 17) != 16 || !(composer as r_2).A())) {
                    (cellBackgroundForDismiss as (SwipeToDelete, m_2, Int) -> Unit)(
                        arg as SwipeToDelete,
                        composer,
                        0
                    )
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
            else -> {
                // Every kind outside 0 to 11, negative values included, arrives here. It draws the
                // guidance lines of the MRZ preset in arg inside a column.
                val receiver = p1 as L0.v_2
                val composer = p2 as m_2
                val flags = (p3 as Number).toInt()
                var newFlags = flags
                // The flag rule is the same as in kind 5, with f(receiver) choosing between bit 4
                // and bit 2.
                if ((newFlags and 6) == 0) {
                    val changed = (composer as r_2).f(receiver)
                    newFlags = newFlags or (if (changed) 4 else 2)
                }
                if (((newFlags and 19) != 18 || !(composer as r_2).A())) {
                    // constraints is read from the receiver cast to L0.w_2. When
                    // j2.a_2.h(constraints) returns 0, nothing is emitted, not even the column.
                    val constraints = (receiver as L0.w_2).b
                    if (j2.a_2.h(constraints) != 0) {
                        // Column with one box per MRZ line of the preset
                        val horizontalAlignment = n1.c_2.D
                        val columnPolicy = L0.x_2.a(
                            L0.j_2.c,
                            horizontalAlignment,
                            composer, 48)
                        val compositeKey = y_2.p(composer)
                        val composerImpl = composer as r_2
                        val compositionLocals = composerImpl.l()
                        val columnModifier = n1.a_2.c(composer, baseModifier)
                        val nodeConstructor = M1.i_2.b
                        composerImpl.a0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeConstructor)
                        } else {
                            composerImpl.k0()
                        }
                        val setMeasurePolicy = M1.i_2.f
                        y_2.C(composer, columnPolicy, setMeasurePolicy)
                        val setLocals = M1.i_2.e
                        y_2.C(composer, compositionLocals, setLocals)
                        val setKeyHash = M1.i_2.i
                        if (composerImpl.S || composerImpl.L() != compositeKey) {
                            A7.d_2.t(compositeKey, composerImpl, compositeKey, setKeyHash)
                        }
                        val setModifier = M1.i_2.c
                        y_2.C(composer, columnModifier, setModifier)

                        // Mrz guidance text style
                        val mrzBaseStyle = (composerImpl.j(LocalAppTheme) as AppTheme).typography.label
                        val fontFamily = FontFamily.Monospace
                        val textColor = u1.t_2.j
                        // The MRZ style is copied with the default colour, size 30 sp (packed)
                        // and the monospace font. Every line below uses the same style and
                        // colour.
                        val textStyle = X1.N_2.a(
                            mrzBaseStyle,
                            textColor,
                            0x141F00000L,
                            null, fontFamily, 0L, null, 0L, null,
                            16777180
                        )

                        if (!(1.0F > 0.0)) {
                            val message = "invalid weight ${1.0F}" +
                                "; must be greater than zero"
                            throw IllegalArgumentException(message.toString())
                        }
                        // One weightModifier with weight 1 and fill true is shared by every line
                        // box, so the lines split the column's space evenly: thirds with three
                        // lines, halves with two.
                        val weightModifier = LayoutWeightElement(
                            if (1.0F > Float.MAX_VALUE) Float.MAX_VALUE else fullWeight, true)

                        val layoutPreset = arg as MrzFinderLayoutPreset
                        // arg must be an MrzFinderLayoutPreset. The checks run three-line first,
                        // then two-line, then NoLayoutPreset.
                        val isThreeLine = layoutPreset is ThreeLineMrzFinderLayoutPreset
                        val center = n1.c_2.e
                        if (isThreeLine) {
                            // Each preset branch has its own W key, paired with a p(false) after
                            // its line boxes.
                            composerImpl.W(1736549076)

                            /* First line mrz text */
                            val line1Policy = L0.p_2.e(center, false)
                            // Each line is a box with policy L0.p_2.e(center, false) and the
                            // shared weightModifier, holding one StyledText. Its p(true) pairs
                            // with its a0 before the next line starts.
                            val line1Hash = y_2.p(composer)
                            val line1Locals = composerImpl.l()
                            val line1Modifier = n1.a_2.c(composer, weightModifier)
                            composerImpl.a0()
                            if (composerImpl.S) {
                                composerImpl.k(nodeConstructor)
                            } else {
                                composerImpl.k0()
                            }
                            y_2.C(composer, line1Policy, setMeasurePolicy)
                            y_2.C(composer, line1Locals, setLocals)
                            if (composerImpl.S || composerImpl.L() != line1Hash) {
                                A7.d_2.t(line1Hash, composerImpl, line1Hash, setKeyHash)
                            }
                            y_2.C(composer, line1Modifier, setModifier)
                            val threeLinePreset = layoutPreset as ThreeLineMrzFinderLayoutPreset
                            // Only the localized line string changes between lines. textColor,
                            // textStyle, 20.0F, true, 1 and the two trailing Ints are identical in
                            // every StyledText call.
                            StyledText(
                                null,
                                LocalizationUtils.localizedString(threeLinePreset.mrzTextLine1, composer),
                                textColor, 0, textStyle, 0L, 20.0F, 0, true, 1, composer,
                                907542912, 169)
                            composerImpl.p(true)

                            /* Second line mrz text */
                            val line2Policy = L0.p_2.e(center, false)
                            val line2Hash = y_2.p(composer)
                            val line2Locals = composerImpl.l()
                            val line2Modifier = n1.a_2.c(composer, weightModifier)
                            composerImpl.a0()
                            if (composerImpl.S) {
                                composerImpl.k(nodeConstructor)
                            } else {
                                composerImpl.k0()
                            }
                            y_2.C(composer, line2Policy, setMeasurePolicy)
                            y_2.C(composer, line2Locals, setLocals)
                            if (composerImpl.S || composerImpl.L() != line2Hash) {
                                A7.d_2.t(line2Hash, composerImpl, line2Hash, setKeyHash)
                            }
                            y_2.C(composer, line2Modifier, setModifier)
                            StyledText(
                                null,
                                LocalizationUtils.localizedString(threeLinePreset.mrzTextLine2, composer),
                                textColor, 0, textStyle, 0L, 20.0F, 0, true, 1, composer,
                                907542912, 169)
                            composerImpl.p(true)

                            /* Third line mrz text */
                            val line3Policy = L0.p_2.e(center, false)
                            val line3Hash = y_2.p(composer)
                            val line3Locals = composerImpl.l()
                            val line3Modifier = n1.a_2.c(composer, weightModifier)
                            composerImpl.a0()
                            if (composerImpl.S) {
                                composerImpl.k(nodeConstructor)
                            } else {
                                composerImpl.k0()
                            }
                            y_2.C(composer, line3Policy, setMeasurePolicy)
                            y_2.C(composer, line3Locals, setLocals)
                            if (composerImpl.S || composerImpl.L() != line3Hash) {
                                A7.d_2.t(line3Hash, composerImpl, line3Hash, setKeyHash)
                            }
                            y_2.C(composer, line3Modifier, setModifier)
                            StyledText(
                                null,
                                LocalizationUtils.localizedString(threeLinePreset.mrzTextLine3, composer),
                                textColor, 0, textStyle, 0L, 20.0F, 0, true, 1, composer,
                                907542912, 169)
                            composerImpl.p(true)
                            // Pairs with W(1736549076), after the three line boxes are done.
                            composerImpl.p(false)
                        } else if (layoutPreset is TwoLineMrzFinderLayoutPreset) {
                            // Same as the three-line branch, but with mrzTextLine1 and
                            // mrzTextLine2 only, so two equal boxes share the column.
                            composerImpl.W(1738282441)

                            /* First line mrz text */
                            val line1Policy = L0.p_2.e(center, false)
                            val line1Hash = y_2.p(composer)
                            val line1Locals = composerImpl.l()
                            val line1Modifier = n1.a_2.c(composer, weightModifier)
                            composerImpl.a0()
                            if (composerImpl.S) {
                                composerImpl.k(nodeConstructor)
                            } else {
                                composerImpl.k0()
                            }
                            y_2.C(composer, line1Policy, setMeasurePolicy)
                            y_2.C(composer, line1Locals, setLocals)
                            if (composerImpl.S || composerImpl.L() != line1Hash) {
                                A7.d_2.t(line1Hash, composerImpl, line1Hash, setKeyHash)
                            }
                            y_2.C(composer, line1Modifier, setModifier)
                            val twoLinePreset = layoutPreset as TwoLineMrzFinderLayoutPreset
                            StyledText(
                                null,
                                LocalizationUtils.localizedString(twoLinePreset.mrzTextLine1, composer),
                                textColor, 0, textStyle, 0L, 20.0F, 0, true, 1, composer,
                                907542912, 169)
                            composerImpl.p(true)

                            /* Second line mrz text */
                            val line2Policy = L0.p_2.e(center, false)
                            val line2Hash = y_2.p(composer)
                            val line2Locals = composerImpl.l()
                            val line2Modifier = n1.a_2.c(composer, weightModifier)
                            composerImpl.a0()
                            if (composerImpl.S) {
                                composerImpl.k(nodeConstructor)
                            } else {
                                composerImpl.k0()
                            }
                            y_2.C(composer, line2Policy, setMeasurePolicy)
                            y_2.C(composer, line2Locals, setLocals)
                            if (composerImpl.S || composerImpl.L() != line2Hash) {
                                A7.d_2.t(line2Hash, composerImpl, line2Hash, setKeyHash)
                            }
                            y_2.C(composer, line2Modifier, setModifier)
                            StyledText(
                                null,
                                LocalizationUtils.localizedString(twoLinePreset.mrzTextLine2, composer),
                                textColor, 0, textStyle, 0L, 20.0F, 0, true, 1, composer,
                                907542912, 169)
                            composerImpl.p(true)
                            // Pairs with W(1738282441).
                            composerImpl.p(false)
                        } else {
                            // A preset that is neither three-line, two-line nor NoLayoutPreset
                            // pairs its W(2134226754) with p(false) and then throws Za.p_2(0),
                            // which leaves invoke.
                            if (layoutPreset !is NoLayoutPreset) {
                                composerImpl.W(2134226754)
                                composerImpl.p(false)
                                throw Za.p_2(0)
                            }
                            // NoLayoutPreset only pairs W(1739424605) with p(false), so the column
                            // has no line boxes.
                            composerImpl.W(1739424605)
                            composerImpl.p(false)
                        }

                        // Pairs with the column's a0, which runs only after the constraints check
                        // passes.
                        composerImpl.p(true)
                    }
                } else {
                    (composer as r_2).R()
                }
                return Unit
            }
        }
    }
}

// The composables that the kinds above call, as lambdas that take the composer.
private val dialogTextsContent: @Composable (Modifier, GalleroAlertDialog) -> Unit = { modifier, dialog -> dialogTexts(modifier, dialog) }

/**
 * Wraps CellBackgroundForDismiss so that kind 11 can call it with a SwipeToDelete, the composer
 * and an Int.
 */
private val cellBackgroundForDismiss: @Composable (SwipeToDelete) -> Unit = { CellBackgroundForDismiss(it) }

/**
 * Resolves a color from a Palette selector through paletteColor. Kind 6 passes the lambda that
 * picks sbColorOnPrimary.
 */
private val paletteColorOf: @Composable (Palette.() -> GalleroColor) -> Color = { paletteColor(it) }

/**
 * A null strokeWidth selects the two-argument CircularProgressIndicator with its default width.
 * progressIndicator sends null when bit 4 of defaults is set and forwards only modifier, color and
 * strokeWidth. Kind 6 (24) keeps 2.0f, while kind 10 (28) gets the default.
 */
private val indicator: @Composable (Modifier, Color, Float?) -> Unit = { modifier, color, strokeWidth ->
    if (strokeWidth == null) CircularProgressIndicator(modifier, color) else CircularProgressIndicator(modifier, color, strokeWidth.dp)
}

/** CircularProgressIndicator(modifier, color, strokeWidth, backgroundColor, strokeCap), defaults by mask. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun progressIndicator(modifier: n1.q_2, color: Long, strokeWidth: Float, backgroundColor: Long, strokeCap: Int, composer: m_2, changed: Int, defaults: Int) =
    (indicator as (Modifier, Color, Float?, m_2, Int) -> Unit)(modifier as Modifier, Color(color.toULong()), if (defaults and 4 != 0) null else strokeWidth, composer, 0)
