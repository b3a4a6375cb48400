/*
 * Renders an acknowledgement screen as a column on a background colour, holding a top bar, a
 * weighted content area, an optional quality warning and a bottom bar whose buttons depend on the
 * document quality assessment. AcknowledgementScreen gets the view model once from its provider
 * and keeps it across passes, along with the configuration and top bar built from it. It then
 * hands the view model's assessment and two stored actions to BottomBar. BottomBar and
 * ProceedAnywayButton make the same per-quality visibility choice. Each of the three public
 * composables folds its arguments into a change mask, skips its body when nothing changed, and
 * registers a lambda that reruns it with the same arguments.
 */
package app.scan.ui

import R5.u_2
import app.acknowledgement.AcknowledgementViewModel
import app.zalrorel.ActionLambda as ViewModelAction
import androidx.compose.foundation.layout.LayoutWeightElement
import app.camera.ui.ScreenContentLambda2
import app.camera.ui.ComposeContentLambda
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.ui.showBarButton as barButton
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import app.ui.IconButtonRenderer
import app.ui.LocalizationUtils
import app.ui.SystemBarEffects
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementBottomBar
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.TopBar
import io.gallero.sdk.ui_v2.document.configuration.GalleroLocalTopBar
import app.ui.insets.ScreenModifiers

object AcknowledgementComposables {

    /**
     * Draws one bar button for the given assessment. ACCEPTABLE uses acceptWhenAcceptableButton
     * unchanged. UNACCEPTABLE, UNCERTAIN and any other value, null included, use the matching
     * proceedAnywayButton sub-configuration, copied with its first property set to the AND of
     * proceedAnywayButton.visible and its own visible flag. So with proceedAnywayButton.visible
     * false, that property is false for every non-acceptable case, even when
     * uncertainQuality.visible is true. Every branch passes the same icon and the same
     * onProceedAnywayClicked.
     */
    @JvmStatic
    fun ProceedAnywayButton(
        modifier: n1.q_2,
        bar: AcknowledgementBottomBar,
        quality: DocumentQualityAssessment?,
        onProceedAnywayClicked: Function0<*>,
        composer: androidx.compose.runtime.m_2,
        changed: Int) {

        val impl = composer as androidx.compose.runtime.r_2
        impl.Y(1928522954)
        // Each argument adds a pair of bits: modifier 4 or 2, bar 32 or 16, the quality ordinal
        // (-1 for null) 256 or 128, and the callback 2048 or 1024, taking the higher bit when its
        // check returns true. The skip test masks 0x493 and expects 1170 (0x492), so it needs the
        // low bit of every pair set and bit 0 clear.
        val dirty = changed or (if (impl.f(modifier)) 4 else 2) or (if (impl.f(bar)) 32 else 16) or
                (if (impl.d(quality?.ordinal ?: -1)) 256 else 128) or
                (if (impl.h(onProceedAnywayClicked)) 2048 else 1024)
        // Skips when no argument changed since the last composition
        if ((dirty and 0x493) == 1170 && impl.A()) {
            impl.R()
        } else {
            when (quality) {
                DocumentQualityAssessment.ACCEPTABLE -> {
                    impl.W(-1149928787)
                    // The flags keep modifier's bits (0xe) and move the callback's bits 10..12 up
                    // by nine, to 19..21. Defaults 952 sets bits 3, 4, 5, 7, 8 and 9, so the false
                    // passed for enabled becomes true, padding is 8.dp, tinted is false and the
                    // tag is "BUTTON".
                    showBarButton(
                        modifier, bar.acceptWhenAcceptableButton, u_2.a(impl, 2131230911), false, null,
                        onProceedAnywayClicked, null, false, null, impl,
                        (dirty and 0xe) or ((dirty shl 9) and 0x380000), 952)
                    impl.p(false)
                }
                DocumentQualityAssessment.UNACCEPTABLE -> {
                    impl.W(-1149608557)
                    showBarButton(
                        modifier,
                        bar.proceedAnywayButton.unacceptableQuality.copy(
                            bar.proceedAnywayButton.visible && bar.proceedAnywayButton.unacceptableQuality.visible),
                        u_2.a(impl, 2131230911), false, null, onProceedAnywayClicked, null, false, null, impl,
                        (dirty and 0xe) or ((dirty shl 9) and 0x380000), 952)
                    impl.p(false)
                }
                DocumentQualityAssessment.UNCERTAIN -> {
                    impl.W(-1149174247)
                    showBarButton(
                        modifier,
                        bar.proceedAnywayButton.uncertainQuality.copy(
                            bar.proceedAnywayButton.visible && bar.proceedAnywayButton.uncertainQuality.visible),
                        u_2.a(impl, 2131230911), false, null, onProceedAnywayClicked, null, false, null, impl,
                        (dirty and 0xe) or ((dirty shl 9) and 0x380000), 952)
                    impl.p(false)
                }
                else -> {
                    impl.W(-1148776455)
                    showBarButton(
                        modifier,
                        bar.proceedAnywayButton.documentNotFound.copy(
                            bar.proceedAnywayButton.visible && bar.proceedAnywayButton.documentNotFound.visible),
                        u_2.a(impl, 2131230911), false, null, onProceedAnywayClicked, null, false, null, impl,
                        (dirty and 0xe) or ((dirty shl 9) and 0x380000), 952)
                    impl.p(false)
                }
            }
        }
        val scope = impl.r()
        if (scope != null) {
            // Stores a lambda that calls this function again with the same arguments and with bit
            // 0 set in changed, so it can run without its caller. It is stored only when the scope
            // read back is not null.
            scope.d = { c: Any?, _: Any? -> ProceedAnywayButton(modifier, bar, quality, onProceedAnywayClicked, c as androidx.compose.runtime.m_2, androidx.compose.runtime.y_2.F(changed or 1)) }
        }
    }

    /**
     * Builds the whole screen. The skip test masks 0x413 against 1042 (0x412), which covers the
     * pairs for modifier, viewModelProvider and onClose plus bit 0.
     */
    @JvmStatic
    fun AcknowledgementScreen(
        changed: Int,
        paddingValues: L0.V_2,
        composer: androidx.compose.runtime.m_2,
        viewModelProvider: Function0<*>,
        onClose: Function0<*>,
        modifier: n1.q_2) {

        val impl = composer as androidx.compose.runtime.r_2
        impl.Y(1205938734)
        val dirty = changed or (if (impl.f(modifier)) 4 else 2) or (if (impl.h(viewModelProvider)) 32 else 16) or
                (if (impl.h(onClose)) 2048 else 1024)
        if ((dirty and 0x413) == 1042 && impl.A()) {
            impl.R()
        } else {
            val empty = androidx.compose.runtime.l_2.a
            impl.W(1849434622)
            // The provider runs only when the slot holds the empty marker, as on the first
            // composition. Later passes reuse the same view model even if a different
            // viewModelProvider is passed.
            var rememberedViewModel = impl.L()
            if (rememberedViewModel === empty) {
                rememberedViewModel = viewModelProvider.invoke() as AcknowledgementViewModel
                impl.h0(rememberedViewModel)
            }
            val viewModel = rememberedViewModel as AcknowledgementViewModel
            // The configuration and top bar are likewise built once with no key, so later changes
            // to viewModel.configuration or topBarConfig are not picked up here. The background
            // colour below, though, reads viewModel.configuration on every pass.
            var rememberedConfiguration = A7.d_2.m(impl, false, 1849434622)
            if (rememberedConfiguration === empty) {
                rememberedConfiguration = viewModel.configuration
                impl.h0(rememberedConfiguration)
            }
            val configuration = rememberedConfiguration as AcknowledgementScreenConfiguration
            var rememberedTopBar = A7.d_2.m(impl, false, 1849434622)
            if (rememberedTopBar === empty) {
                // The title is supplied as a function, ViewModelAction with index 1 on the view
                // model, rather than as a fixed value.
                rememberedTopBar = GalleroLocalTopBar(
                    ViewModelAction(viewModel, 1) as () -> io.gallero.sdk.ui_v2.common.StyledText,
                    color = viewModel.topBarConfig,
                )
                impl.h0(rememberedTopBar)
            }
            val topBar = rememberedTopBar as GalleroLocalTopBar
            impl.p(false)

            val backgroundColor = viewModel.configuration.backgroundColor.colorOrPalette_WaAFU9c(impl, 0)
            val rectangle = u1.L_2.a
            val backgroundModifier = androidx.compose.foundation.a_2.b(modifier, backgroundColor, rectangle)

            // Column node holding the top bar, the content and the bottom bar
            val measurePolicy = L0.x_2.a(L0.j_2.c, n1.c_2.C, impl, 0)
            val keyHash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = n1.a_2.c(impl, backgroundModifier)
            val factory = M1.i_2.b
            impl.a0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.k0()
            }
            androidx.compose.runtime.y_2.C(impl, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(impl, locals, M1.i_2.e)
            val setKeyHash = M1.i_2.i
            if (impl.S || impl.L() != keyHash) {
                A7.d_2.t(keyHash, impl, keyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(impl, materialized, M1.i_2.c)

            // onClose is the fourth argument both here and in this function's flags, so its bits
            // 10..12 (0x1c00) pass through unchanged.
            // enabled is left to its default (mask 2), so the top bar is enabled.
            val topBarCall: @Composable () -> Unit = { TopBar(topBar, true, Modifier, onClose as () -> Unit) }
            (topBarCall as (Composer, Int) -> Unit)(impl, 0)

            val companion = n1.n_2.a
            val contentModifier = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.a_2.j(ScreenModifiers.screenInsets(companion), 16f), 1.0f)
            // A layout weight must be above zero and is capped at Float.MAX_VALUE; the constant
            // 1.0 passes both rules.
            if (!(1.0f > 0.0)) {
                val message = StringBuilder("invalid weight ").append(1.0f).append("; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // The content comes from ComposeContentLambda with index 5 over the view model.
            // LayoutWeightElement with weight 1.0 and fill true makes this area take the height
            // the top bar, warning and bottom bar leave.
            L0.c_2.a(
                contentModifier.l(LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)),
                n1.c_2.e,
                j1.i_2.d(1444523234, ComposeContentLambda(5, viewModel), impl),
                impl, 3120, 4)

            impl.W(211052787)
            // The warning appears only when showQualityWarning is true and qualityWarning is
            // non-null. A title that resolves to null gives an empty label rather than skipping
            // the warning.
            if (viewModel.showQualityWarning) {
                val warning = viewModel.qualityWarning
                if (warning != null) {
                    val label = LocalizationUtils.resolveString(warning.title.text, impl) ?: ""
                    val warningModifier = androidx.compose.foundation.layout.c_2.n(
                        androidx.compose.foundation.layout.c_2.c(companion, 1.0f), 3)
                    impl.W(5004770)
                    val labelChanged = impl.f(label)
                    var rememberedLabel = impl.L()
                    // The semantics lambda is rebuilt only when the label differs from the one
                    // checked last time or nothing is stored yet, so the contentDescription
                    // follows the current title text.
                    if (labelChanged || rememberedLabel === empty) {
                        rememberedLabel = { semantics: SemanticsPropertyReceiver -> semantics.contentDescription = label }
                        impl.h0(rememberedLabel)
                    }
                    val semanticsBlock = rememberedLabel as Function1<*, *>
                    impl.p(false)
                    val semanticsModifier = U1.m_2.a(warningModifier, false, semanticsBlock)
                    IconButtonRenderer.show(
                        semanticsModifier,
                        viewModel.showQualityWarning,
                        warning.icon,
                        u_2.a(impl, 2131230915),
                        warning.background,
                        warning.title,
                        null, 5, impl, 100859904)
                }
            }
            impl.p(false)

            // The bottom bar's background comes from viewModel.bottomBarColor, not from the screen
            // configuration.
            val bottomModifier = androidx.compose.foundation.layout.c_2.n(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.c(companion, 1.0f),
                    viewModel.bottomBarColor.colorOrPalette_WaAFU9c(impl, 0),
                    rectangle),
                3)
            val bottomBar = configuration.bottomBar
            impl.W(5004770)
            // Both actions are rebuilt only when the view model check reports a change; otherwise
            // the stored lambdas are reused, so BottomBar gets the same callback objects and its
            // own change checks can let it skip.
            val acceptChanged = impl.h(viewModel)
            var rememberedAccept = impl.L()
            if (acceptChanged || rememberedAccept === empty) {
                rememberedAccept = ViewModelAction(viewModel, 3)
                impl.h0(rememberedAccept)
            }
            val onAcceptClicked = rememberedAccept as Function0<*>
            impl.p(false)
            impl.W(5004770)
            val proceedChanged = impl.h(viewModel)
            var rememberedProceed = impl.L()
            if (proceedChanged || rememberedProceed === empty) {
                rememberedProceed = ViewModelAction(viewModel, 2)
                impl.h0(rememberedProceed)
            }
            val onProceedAnywayClicked = rememberedProceed as Function0<*>
            impl.p(false)
            // ActionLambda 3 dismisses the page (the retake button) and 2 keeps it (the proceed
            // button).
            // Passes 0 as changed, so BottomBar's flags come only from its own checks.
            BottomBar(bottomModifier, bottomBar, viewModel.qualityAssessment, onAcceptClicked, onProceedAnywayClicked, impl, 0)
            impl.p(true)
        }
        val scope = impl.r()
        if (scope != null) {
            scope.d = { c: Any?, _: Any? -> AcknowledgementScreen(androidx.compose.runtime.y_2.F(changed or 1), paddingValues, c as androidx.compose.runtime.m_2, viewModelProvider, onClose, modifier) }
        }
    }

    /**
     * Nests an outer column carrying the modifier and an inner column built from
     * SystemBarEffects.windowInsetsPadding, then draws a padded row of buttons. The skip mask
     * 0x2493 against 9362 (0x2492) needs all five argument checks to report no change and bit 0 to
     * be clear.
     */
    @JvmStatic
    fun BottomBar(
        modifier: n1.q_2,
        bar: AcknowledgementBottomBar,
        quality: DocumentQualityAssessment?,
        onAcceptClicked: Function0<*>,
        onProceedAnywayClicked: Function0<*>,
        composer: androidx.compose.runtime.m_2,
        changed: Int) {

        val impl = composer as androidx.compose.runtime.r_2
        impl.Y(-735785080)
        // Quality is compared by ordinal, with -1 standing for null, so a switch between null and
        // any assessment also marks it changed.
        val dirty = changed or (if (impl.f(modifier)) 4 else 2) or (if (impl.f(bar)) 32 else 16) or
                (if (impl.d(quality?.ordinal ?: -1)) 256 else 128) or
                (if (impl.h(onAcceptClicked)) 2048 else 1024) or
                (if (impl.h(onProceedAnywayClicked)) 16384 else 8192)
        if ((dirty and 0x2493) == 9362 && impl.A()) {
            impl.R()
        } else {
            val top: L0.d_2 = L0.j_2.c
            val start: n1.f_2 = n1.c_2.C

            // Outer column node
            val outerPolicy = L0.x_2.a(top, start, impl, 0)
            val outerKeyHash = impl.T.hashCode()
            val outerLocals = impl.l()
            val outerModifier = n1.a_2.c(impl, modifier)
            val factory = M1.i_2.b
            impl.a0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.k0()
            }
            val setMeasurePolicy = M1.i_2.f
            androidx.compose.runtime.y_2.C(impl, outerPolicy, setMeasurePolicy)
            val setLocals = M1.i_2.e
            androidx.compose.runtime.y_2.C(impl, outerLocals, setLocals)
            val setKeyHash = M1.i_2.i
            if (impl.S || impl.L() != outerKeyHash) {
                A7.d_2.t(outerKeyHash, impl, outerKeyHash, setKeyHash)
            }
            val setModifier = M1.i_2.c
            androidx.compose.runtime.y_2.C(impl, outerModifier, setModifier)

            // Inner column node
            val companion = n1.n_2.a
            val innerSource = androidx.compose.foundation.layout.c_2.n(
                androidx.compose.foundation.layout.c_2.c(
                    SystemBarEffects.windowInsetsPadding(companion, false, false, impl, 54, 14), 1.0f),
                3)
            val innerPolicy = L0.x_2.a(top, start, impl, 0)
            val innerKeyHash = impl.T.hashCode()
            val innerLocals = impl.l()
            val innerModifier = n1.a_2.c(impl, innerSource)
            impl.a0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.k0()
            }
            androidx.compose.runtime.y_2.C(impl, innerPolicy, setMeasurePolicy)
            androidx.compose.runtime.y_2.C(impl, innerLocals, setLocals)
            if (impl.S || impl.L() != innerKeyHash) {
                A7.d_2.t(innerKeyHash, impl, innerKeyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(impl, innerModifier, setModifier)

            // This is the same visibility choice ProceedAnywayButton makes, with null falling
            // through to documentNotFound. For example, UNACCEPTABLE with
            // proceedAnywayButton.visible true and unacceptableQuality.visible false gives false.
            val showProceedAnyway = when (quality) {
                DocumentQualityAssessment.ACCEPTABLE -> bar.acceptWhenAcceptableButton.visible
                DocumentQualityAssessment.UNACCEPTABLE -> bar.proceedAnywayButton.visible && bar.proceedAnywayButton.unacceptableQuality.visible
                DocumentQualityAssessment.UNCERTAIN -> bar.proceedAnywayButton.visible && bar.proceedAnywayButton.uncertainQuality.visible
                else -> bar.proceedAnywayButton.visible && bar.proceedAnywayButton.documentNotFound.visible
            }
            // enableRetake is true only when the retake button and this quality's button are both
            // visible, and it picks between the two row arrangements below. For example,
            // ACCEPTABLE with acceptWhenAcceptableButton hidden gives false whatever
            // retakeButton.visible says.
            val enableRetake = bar.retakeButton.visible && showProceedAnyway

            val rowModifier = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
            val horizontalPadding = 16f
            val paddedRow = androidx.compose.foundation.layout.a_2.m(rowModifier, horizontalPadding, 8f, horizontalPadding, 24f)
            val verticalAlignment: n1.g_2 = n1.c_2.y
            val rowContent = j1.i_2.d(974190830, ScreenContentLambda2(bar, onAcceptClicked, quality, onProceedAnywayClicked, 1), impl)
            val row: @Composable () -> Unit = {
                Row(paddedRow as Modifier, if (enableRetake) L0.j_2.e else L0.j_2.d, verticalAlignment as Alignment.Vertical) {
                    (rowContent as (Composer, Int) -> Unit)(currentComposer, 0)
                }
            }
            (row as (Composer, Int) -> Unit)(impl, 0)
            impl.p(true)
            impl.p(true)
        }
        val scope = impl.r()
        if (scope != null) {
            scope.d = { c: Any?, _: Any? -> BottomBar(modifier, bar, quality, onAcceptClicked, onProceedAnywayClicked, c as androidx.compose.runtime.m_2, androidx.compose.runtime.y_2.F(changed or 1)) }
        }
    }

    /**
     * The bar button with its defaults chosen by a bit mask (bit 3 enabled, 4 padding, 6 text
     * style, 7 tinted, 8 test tag); the changed flags are not read.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    private fun showBarButton(
        modifier: n1.q_2, config: BarButtonConfiguration, icon: z1.c_2?, enabled: Boolean, contentPadding: PaddingValues?,
        onClick: Function0<*>, textStyle: X1.N_2?, tinted: Boolean, testTag: String?, composer: androidx.compose.runtime.m_2,
        changed: Int, defaults: Int,
    ) {
        // default(bit) is true when that bit of defaults is set. A null contentPadding or testTag
        // also falls back to 8.dp or "BUTTON" even when its bit is clear.
        fun default(bit: Int) = defaults and (1 shl bit) != 0
        val call: @Composable () -> Unit = {
            barButton(
                modifier as Modifier, config, icon as Painter?, default(3) || enabled,
                if (default(4) || contentPadding == null) PaddingValues(8.dp) else contentPadding, onClick as () -> Unit,
                tinted = !default(7) && tinted, testTag = if (default(8) || testTag == null) "BUTTON" else testTag,
            )
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }
}
