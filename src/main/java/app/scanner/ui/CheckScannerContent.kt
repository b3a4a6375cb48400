/*
 * Emits the body of one of four scanner screens as a three-argument composable function, with the
 * branch picked by kind. Kinds 0 to 2 cast the shared configuration, view model and padding to
 * that screen's types and pass them, with the shared states, to a ScannerScreenLambda wrapped
 * under a fixed key. Any other kind builds the MRZ screen here: it derives a top inset and a
 * clamped finder height from the box size, stores them in beepState and widthState, reads them
 * back to place the view finder, and renders CameraPreview with remembered callbacks. It ends with
 * a box holding the top user guidance. Values are written to states and read back within one pass,
 * so the write order matters.
 */
package app.scanner.ui

import N1.r0_2
import android.content.Context
import android.os.Parcelable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.r_2
import androidx.compose.ui.Modifier
import app.camera3.CameraViewModel
import app.creditcard.scan.CreditCardScanViewModelBase
import app.documentdata.DocumentDataExtractorViewModel
import app.mrz.ui.MrzScannerActionLambda
import app.mrz.ui.MrzScannerViewModelBase
import app.mrz.ui.MrzScannerContentSlot
import app.screen.compose.ComposeScreenLambda
import app.ui.CameraPreview
import app.ui.FinderRenderer
import app.ui.StyledTextView
import app.ui.SystemBarEffects
import app.ui.style.ScannerDimens
import app.ui.style.TopBarMode
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration

/**
 * Composable content of the scanner screens.
 * Kind 0 = check, 1 = credit card, 2 = document data, 3 = MRZ.
 */
@Suppress("UNCHECKED_CAST")
class CheckScannerContent(
    val beepState: MutableState<Any?>,
    val widthState: MutableState<Any?>,
    val configuration: Parcelable,
    val topBarHeightState: MutableState<Any?>,
    val controller: CameraViewModel,
    val backgroundColor: Long,
    val isEnabled: Boolean,
    val visibleState: MutableState<Any?>,
    val context: Context,
    val padding: Any,
    val density: j2.c_2,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * This constructor always sets kind to 3, so instances built through it take the MRZ branch.
     * Here padding is an L0.V_2, which that branch casts to.
     */
    constructor(
        beepState: MutableState<Any?>,
        widthState: MutableState<Any?>,
        padding: L0.V_2,
        configuration: MrzScannerScreenConfiguration,
        topBarHeightState: MutableState<Any?>,
        controller: MrzScannerViewModelBase,
        backgroundColor: Long,
        isEnabled: Boolean,
        context: Context,
        visibleState: MutableState<Any?>,
        density: j2.c_2,
    ) : this(
        beepState, widthState, configuration, topBarHeightState, controller, backgroundColor,
        isEnabled, visibleState, context, padding, density, 3
    )

    /**
     * For kinds 0 to 2, p1 is cast as padding values, but for MRZ it is cast as a box scope. p2
     * must be a Composer and p3 a Number of change flags, and every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Check
        if (kind == 0) {
            val paddingValues = p1 as L0.V_2
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // If bits 1 and 2 of changed are clear, 4 or 2 is added depending on f(paddingValues);
            // otherwise changed is kept. Example: changed 0 with f false gives dirty 2.
            val dirty = if ((changed and 6) == 0) changed or (if ((composer as r_2).f(paddingValues)) 4 else 2) else changed
            // The branch calls R() and emits nothing only when dirty masked with 0x13 is exactly
            // 18 and A() is true. For example, changed 18 keeps dirty 18, while a dirty of 2 or 6
            // always renders.
            if ((dirty and 0x13) == 18 && (composer as r_2).A()) {
                (composer as r_2).R()
            } else {
                val modifier = n1.n_2.a
                val checkConfiguration = configuration as CheckScannerScreenConfiguration
                @Suppress("UNCHECKED_CAST")
                val paddingState = padding as MutableState<Any?>
                // padding and controller must match this kind's screen types, or the casts throw
                // ClassCastException. Here padding is a MutableState, not the L0.V_2 that the MRZ
                // branch needs.
                val viewModel = controller as CheckScannerViewModel
                L0.c_2.a(
                    modifier, null,
                    j1.i_2.d(
                        -195144121,
                        ScannerScreenLambda(
                            beepState, widthState, paddingValues, checkConfiguration, topBarHeightState, viewModel,
                            backgroundColor, isEnabled, visibleState, context, paddingState, density, 0
                        ),
                        composer
                    ),
                    composer, 3078, 6
                )
            }
            return Unit
        }
        // Credit card
        if (kind == 1) {
            val paddingValues = p1 as L0.V_2
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            val dirty = if ((changed and 6) == 0) changed or (if ((composer as r_2).f(paddingValues)) 4 else 2) else changed
            // Same skip test as the check branch.
            if ((dirty and 0x13) == 18 && (composer as r_2).A()) {
                (composer as r_2).R()
            } else {
                val modifier = n1.n_2.a
                val creditCardConfiguration = configuration as CreditCardScannerScreenConfiguration
                @Suppress("UNCHECKED_CAST")
                val paddingState = padding as MutableState<Any?>
                // The casts require a CreditCardScanViewModelBase and a
                // CreditCardScannerScreenConfiguration, and the wrapped lambda gets 1.
                val viewModel = controller as CreditCardScanViewModelBase
                L0.c_2.a(
                    modifier, null,
                    j1.i_2.d(
                        383163839,
                        ScannerScreenLambda(
                            beepState, widthState, paddingValues, creditCardConfiguration, topBarHeightState, viewModel,
                            backgroundColor, isEnabled, visibleState, context, paddingState, density, 1
                        ),
                        composer
                    ),
                    composer, 3078, 6
                )
            }
            return Unit
        }
        // Document data
        if (kind == 2) {
            val paddingValues = p1 as L0.V_2
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            val dirty = if ((changed and 6) == 0) changed or (if ((composer as r_2).f(paddingValues)) 4 else 2) else changed
            if ((dirty and 0x13) == 18 && (composer as r_2).A()) {
                (composer as r_2).R()
            } else {
                val modifier = n1.n_2.a
                val documentDataConfiguration = configuration as DocumentDataExtractorScreenConfiguration
                @Suppress("UNCHECKED_CAST")
                val paddingState = padding as MutableState<Any?>
                // The casts require a DocumentDataExtractorViewModel and a
                // DocumentDataExtractorScreenConfiguration, and the wrapped lambda gets 2.
                val viewModel = controller as DocumentDataExtractorViewModel
                L0.c_2.a(
                    modifier, null,
                    j1.i_2.d(
                        -1277840157,
                        ScannerScreenLambda(
                            beepState, widthState, paddingValues, documentDataConfiguration, topBarHeightState, viewModel,
                            backgroundColor, isEnabled, visibleState, context, paddingState, density, 2
                        ),
                        composer
                    ),
                    composer, 3078, 6
                )
            }
            return Unit
        }
        // MRZ
        val boxScope = p1 as L0.v_2
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as r_2).f(boxScope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as r_2).A()) {
            (composer as r_2).R()
            return Unit
        }

        val composerImpl = composer as r_2
        // Each W call in this method is closed by a matching p(false) before the next step, and a0
        // below is closed by the final p(true), so keep them paired when editing.
        composerImpl.W(521065375)
        val box = boxScope as L0.w_2
        // The box's maximum width and height: a width of 800 and height of 400 give 96, and 400
        // by 800 gives 16.
        val boxWidth = j2.a_2.h(box.b).toFloat()
        val boxHeight = j2.a_2.g(box.b).toFloat()
        val sidePadding = if (java.lang.Float.compare(boxWidth, boxHeight) > 0) 96f else 16f
        // The side padding goes through the density's Y and then O, and the window insets' top
        // padding value is added. For example, a converted 96 plus a top padding of 24 gives 120.
        val localDensity = composerImpl.j(r0_2.h) as j2.c_2
        val topInset = localDensity.O(localDensity.Y(sidePadding)) +
            (@Composable { SystemBarEffects.rememberWindowInsets() } as (Composer, Int) -> PaddingValues)(composerImpl, 0).calculateTopPadding().value
        composerImpl.p(false)
        val topInsetDp = j2.f_2(topInset)
        // Read back below through a cast to j2.f_2, so beepState must hold that type.
        beepState.value = topInsetDp

        val minHeight = ScannerDimens.MinSize.value
        val maxHeight = ScannerDimens.MaxSize.value
        // The ratio width / height scales maxHeight and is then clamped into [minHeight, maxHeight].
        // Example: 400 by 800 gives maxHeight / 2, raised to minHeight if smaller. A zero height
        // gives Infinity, which clamps to maxHeight.
        val clampedHeight = Math.max(minHeight, Math.min(maxHeight, boxWidth / boxHeight * maxHeight))
        val heightDp = j2.f_2(clampedHeight)
        // Read back as the finder height, so the finder's second size follows the box shape.
        widthState.value = heightDp

        val modifier = n1.n_2.a
        val fillElement = androidx.compose.foundation.layout.c_2.c
        // Only this branch casts the padding field to L0.V_2, so a primary-constructor call with a
        // kind above 2 must pass that type.
        val paddingValues = padding as L0.V_2
        val bottomPadding = paddingValues.b()
        val paddedModifier = androidx.compose.foundation.layout.a_2.n(
            fillElement, 0.0f, 0.0f,
            androidx.compose.foundation.layout.a_2.d(paddingValues, composerImpl.j(r0_2.n) as j2.n_2),
            bottomPadding, 3
        )

        val config = configuration as MrzScannerScreenConfiguration
        val viewFinderConfig = config.viewFinder
        // topBarHeightState must already hold a j2.f_2 on the first pass, because it is cast here
        // before the size callback further down is created.
        val finderWidth = (topBarHeightState.value as j2.f_2).a
        val finderHeight = (widthState.value as j2.f_2).a
        // The last value is the stored top inset plus DefaultIndent. For example, an inset of 120
        // and an indent of 16 give 136.
        val viewFinderPadding = androidx.compose.foundation.layout.a_2.b(
            5, paddingValues.d(), 0.0f,
            (beepState.value as j2.f_2).a + ScannerDimens.DefaultIndent.value
        )

        val viewModel = controller as MrzScannerViewModelBase
        val aspectRatio = viewModel.viewFinderRatio
        val viewFinderState = FinderRenderer.toFinder(
            viewFinderConfig, j2.f_2(finderWidth), j2.f_2(finderHeight), aspectRatio, null, viewFinderPadding, null,
            j1.i_2.d(1511692811, ComposeScreenLambda(20, widthState, config), composerImpl),
            j1.i_2.d(485104874, MrzScannerContentSlot(config, 1), composerImpl),
            composerImpl, 232
        )

        composerImpl.W(5004770)
        val viewModelChanged = composerImpl.h(viewModel)
        var cameraStarter = composerImpl.L()
        val empty = androidx.compose.runtime.l_2.a
        // A new MrzScannerActionLambda is built and passed to h0 only when h reports that
        // viewModel changed or L returns the sentinel l_2.a; otherwise the earlier value from L is
        // reused.
        if (viewModelChanged || cameraStarter === empty) {
            cameraStarter = MrzScannerActionLambda(viewModel, 2)
            composerImpl.h0(cameraStarter)
        }
        @Suppress("UNCHECKED_CAST")
        val onStart = cameraStarter as Function0<Unit>
        composerImpl.p(false)

        // Unlike the callbacks around it, this content wrapper is built on every pass, with no L
        // check.
        val contentLambda = j1.i_2.d(1855236687, ComposeContentLauncher(context, visibleState, 3), composerImpl)

        composerImpl.W(-1633490746)
        val enabled = isEnabled
        // The non-short-circuit or makes both g and h run on each pass, so a true g never skips
        // the viewModel check.
        val invalidatedEnabled = composerImpl.g(enabled) or composerImpl.h(viewModel)
        var cameraAttach = composerImpl.L()
        if (invalidatedEnabled || cameraAttach === empty) {
            cameraAttach = CameraAttachLambda(enabled, viewModel, 6)
            composerImpl.h0(cameraAttach)
        }
        @Suppress("UNCHECKED_CAST")
        val onAttach = cameraAttach as Function1<Any?, Unit>
        composerImpl.p(false)

        // onStart and onAttach are the reused or rebuilt lambdas from above.
        CameraPreview.render(
            paddedModifier, onStart, backgroundColor, viewFinderState, contentLambda, null, onAttach,
            null, null, null, composerImpl, 24576, 928
        )

        // The hidden-top-bar flag comes from config.topBar.mode, and the modifier is built from
        // fillElement with paddingValues.d().
        val insetsModifier = SystemBarEffects.windowInsetsPadding(
            androidx.compose.foundation.layout.a_2.n(fillElement, 0.0f, paddingValues.d(), 0.0f, 0.0f, 13),
            config.topBar.mode == TopBarMode.HIDDEN, false, composerImpl, 28032, 0
        )

        // Box layout node holding the top user guidance
        val measurePolicy = L0.p_2.e(n1.c_2.a, false)
        val hash = java.lang.Long.hashCode(composerImpl.T)
        val compositionLocalMap = composerImpl.l()
        val materializedModifier = n1.a_2.c(composerImpl, insetsModifier)
        val nodeFactory = M1.i_2.b
        composerImpl.a0()
        // When S is true, a node is created through k(nodeFactory); otherwise k0() is called. The
        // hash is then written only when S is true or L() differs from it.
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composerImpl, compositionLocalMap, M1.i_2.e)
        val hashSetter = M1.i_2.i
        if (composerImpl.S || composerImpl.L() != hash) {
            A7.d_2.t(hash, composerImpl, hash, hashSetter)
        }
        androidx.compose.runtime.y_2.C(composerImpl, materializedModifier, M1.i_2.c)

        val alignedModifier = androidx.compose.foundation.layout.b_2.a.a(
            androidx.compose.foundation.layout.c_2.b(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 0.0f, 40, 1
            ),
            n1.c_2.b
        )
        composerImpl.W(-1633490746)
        val density2 = density
        // The size callback is rebuilt only when f reports a change in density or L returns the
        // sentinel. It receives topBarHeightState, the same state read above as the finder width.
        val invalidatedDensity = composerImpl.f(density2)
        var sizeCallback = composerImpl.L()
        if (invalidatedDensity || sizeCallback === empty) {
            sizeCallback = LayoutSizeStateUpdater(density2, topBarHeightState, 8)
            composerImpl.h0(sizeCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onSizeChanged = sizeCallback as Function1<Any?, Unit>
        composerImpl.p(false)

        (@Composable {
            // onSizeChanged is attached to the aligned modifier, and the text's visibility,
            // background and title all come from config.topUserGuidance.
            StyledTextView(
                androidx.compose.ui.layout.a_2.e(alignedModifier, onSizeChanged) as Modifier,
                config.topUserGuidance.visible,
                config.topUserGuidance.background,
                config.topUserGuidance.title,
            )
        } as (Composer, Int) -> Unit)(composerImpl, 0)

        // p(true) closes the node opened by a0, after which the MRZ branch returns Unit.
        composerImpl.p(true)
        return Unit
    }
}
