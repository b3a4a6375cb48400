/*
 * Builds the camera scanner screen body for one of three scanner kinds, chosen by the branch value
 * given at construction: 0 for checks, 1 for credit cards, and any other value for document data
 * extraction. Each kind follows the same sequence inside the box scope. It measures a top inset
 * and a finder height from the available size, writes them into the shared state holders, and
 * reads them back to build a finder and a camera preview. It then emits a box that shows the top
 * user guidance. The configuration and the view model must match the branch, because each path
 * casts both to its own types.
 */
package app.scanner.ui

import android.content.Context
import android.os.Parcelable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import app.camera3.CameraViewModel
import app.creditcard.scan.FlagToggleAction
import app.creditcard.scan.CreditCardScanViewModelBase
import app.creditcard.scan.CreditCardScreenSlot
import app.documentdata.ComposableCache
import app.documentdata.finderContent
import app.documentdata.DocumentDataExtractorViewModel
import app.documentdata.ViewModelCallback
import app.ui.style.ScannerDimens
import app.ui.style.TopBarMode
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.common.PermanentViewFinderConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import androidx.compose.ui.Modifier
import app.ui.FinderRenderer
import app.ui.CameraPreview
import app.ui.StyledTextView
import app.ui.SystemBarEffects

/**
 * Carries every input the three screen bodies need and is invoked with the box scope, a composer
 * and change flags. viewFinderWidth must already hold a j2.f_2 before invocation, because the
 * bodies cast its value but never assign it; topBarHeight and viewFinderHeight are assigned first
 * and then read back. selectedState, flashState and context are only forwarded into child lambdas.
 * contentColor goes to the preview, while topBarHidden and density serve only as keys for
 * remembered callbacks.
 */
class ScannerScreenLambda(
    val topBarHeight: a0_2<Any?>,
    val viewFinderHeight: a0_2<Any?>,
    val boxScope: L0.V_2,
    val screenConfiguration: Parcelable,
    val viewFinderWidth: a0_2<Any?>,
    val screenData: CameraViewModel,
    val contentColor: Long,
    val topBarHidden: Boolean,
    val selectedState: a0_2<*>,
    val context: Context,
    val flashState: a0_2<*>,
    val density: j2.c_2,
    val branch: Int,
) : Function3<BoxWithConstraintsScope, m_2, Int, Unit> {

    /**
     * Dispatches on branch alone and passes scope, composer and flags through unchanged, so the
     * scanner kind is fixed at construction and cannot change from one call to the next.
     */
    override fun invoke(scope: BoxWithConstraintsScope, composer: m_2, flags: Int) {
        // Any branch value other than 0 or 1, negatives included, falls through to the document
        // data path.
        when (branch) {
            0 -> checkScannerContent(scope, composer, flags)
            1 -> creditCardScannerContent(scope, composer, flags)
            else -> documentDataExtractorContent(scope, composer, flags)
        }
    }

    /**
     * Check scanner body. Both casts to CheckScannerScreenConfiguration and CheckScannerViewModel
     * run only after topBarHeight and viewFinderHeight have been written, so a mismatched pair
     * throws ClassCastException partway through, with those two holders already updated.
     */
    private fun checkScannerContent(scope: BoxWithConstraintsScope, composer: m_2, changed: Int) {
        val composerImpl = composer as r_2
        // When changed has neither the 2 bit nor the 4 bit set, one of them is added based on
        // f(scope). For example, changed = 0 with f returning true gives flags 4, and with f
        // returning false gives 2. Otherwise changed is kept as it is.
        val flags = if ((changed and 6) == 0) changed or (if (composerImpl.f(scope)) 4 else 2) else changed
        // The body shrinks to R() only when the bits masked by 0x13 equal exactly 18 and A() is
        // true. Flags 18 with A() true skips the whole layout, while flags 4 masks to 0 and runs
        // everything.
        if ((flags and 0x13) == 18 && composerImpl.A()) {
            composerImpl.R()
        } else {
            composerImpl.W(-1674727355)
            // The comparison below is strict, so a square box (maxWidth equal to maxHeight) takes
            // the 16 value.
            val scopeImpl = scope
            // Landscape layouts reserve more space above the finder
            val topInset = if (scopeImpl.maxWidth.compareTo(scopeImpl.maxHeight) > 0) 96f else 16f
            // This density comes from the composition on every pass. It is separate from the
            // density field, which only keys the remembered position callback further down.
            val localDensity = composerImpl.j(N1.r0_2.h) as j2.c_2
            // The top bar height is the O(Y(...)) result for topInset plus the calculateTopPadding
            // value of the remembered window insets, so any top inset padding is added on top of
            // the 16 or 96 base.
            val topBarHeightValue = localDensity.O(localDensity.Y(topInset)) +
                (@Composable { SystemBarEffects.rememberWindowInsets() } as (Composer, Int) -> androidx.compose.foundation.layout.PaddingValues)(composerImpl, 0).calculateTopPadding().value
            composerImpl.p(false)
            // Written before finderPadding reads topBarHeight back, so this pass uses the value
            // just computed rather than one left from an earlier pass.
            topBarHeight.value = j2.f_2(topBarHeightValue)
            val minFinderHeight = ScannerDimens.MinSize.value
            val maxFinderHeight = ScannerDimens.MaxSize.value
            // maxWidth / maxHeight is a plain ratio that is scaled by MaxSize and then clamped to
            // MinSize at the low end. With sample values MaxSize 400 and MinSize 100, a 360 by 720
            // box gives 0.5 * 400 = 200, and a 100 by 1000 box gives 40, which is raised to 100.
            // Any box at least as wide as it is tall yields MaxSize.
            val finderHeight = Math.max(minFinderHeight, Math.min(maxFinderHeight, scopeImpl.maxWidth / scopeImpl.maxHeight * maxFinderHeight))
            // The same write-then-read order as topBarHeight applies: finderHeightValue below
            // reads this holder.
            viewFinderHeight.value = j2.f_2(finderHeight)
            val modifierCompanion = n1.n_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val bottomPadding = boxScope.b()
            val previewModifier = androidx.compose.foundation.layout.a_2.n(
                fillMaxSize, 0.0f, 0.0f,
                androidx.compose.foundation.layout.a_2.d(boxScope, composerImpl.j(N1.r0_2.n) as j2.n_2),
                bottomPadding, 3
            )
            val config = screenConfiguration as CheckScannerScreenConfiguration
            val viewFinder: PermanentViewFinderConfiguration = config.viewFinder
            // This class never assigns viewFinderWidth, so the cast depends on the holder already
            // containing a j2.f_2; a null or any other type throws here.
            val finderWidthValue = (viewFinderWidth.value as j2.f_2).a
            val finderHeightValue = (viewFinderHeight.value as j2.f_2).a
            // Combines boxScope.d() with the fresh top bar height plus DefaultIndent, the same sum
            // that the credit card path names finderBottomPadding.
            val finderPadding = androidx.compose.foundation.layout.a_2.b(
                5, boxScope.d(), 0.0f,
                (topBarHeight.value as j2.f_2).a + ScannerDimens.DefaultIndent.value
            )
            val data = screenData as CheckScannerViewModel
            // The view model supplies the finder aspect ratio. The document data path reads
            // viewFinderAspectRatio instead.
            val aspectRatio: AspectRatio = data.aspectRatio
            val finderWidthDp = j2.f_2(finderWidthValue)
            val finderHeightDp = j2.f_2(finderHeightValue)
            // The overlay and the two later slot contents are each wrapped by i_2.d under their
            // own key. Only the middle slot receives viewFinderHeight, selectedState and the
            // configuration.
            val finderOverlay = j1.i_2.d(-1044404678, CheckScannerContentLambda(data, config), composerImpl)
            val finder = FinderRenderer.toFinder(
                viewFinder, finderWidthDp, finderHeightDp, aspectRatio, null, finderPadding, finderOverlay,
                j1.i_2.d(1579565677, ScannerContentLambda(0, viewFinderHeight, selectedState, config), composerImpl),
                j1.i_2.d(1412613550, ScannerComposableLambda(1, data), composerImpl),
                composerImpl, 200
            )
            // Remembered view model action, recreated when the view model changes
            composerImpl.W(5004770)
            // The identity check against empty (===) catches the first pass, when nothing has been
            // stored yet. The first composition therefore builds a CheckScannerCallback even if
            // h(data) reports no change.
            val dataChanged = composerImpl.h(data)
            var cachedAction = composerImpl.L()
            val empty = androidx.compose.runtime.l_2.a
            if (dataChanged || cachedAction === empty) {
                cachedAction = CheckScannerCallback(data, 2)
                composerImpl.h0(cachedAction)
            }
            val action = cachedAction as Function0<Unit>
            composerImpl.p(false)
            // Context and flashState go only into this launcher. The trailing index is 0 here, 1
            // in the credit card path and 2 in the document data path.
            val flashContent = j1.i_2.d(-1895226967, ComposeContentLauncher(context, flashState, 0), composerImpl)
            composerImpl.W(-1633490746)
            val hidden = topBarHidden
            // Both operands are evaluated because the infix Boolean or does not short-circuit.
            // g(hidden) therefore runs even when h(data) would already be true.
            val toggleInputsChanged = composerImpl.g(hidden) or composerImpl.h(data)
            var cachedToggle = composerImpl.L()
            if (toggleInputsChanged || cachedToggle === empty) {
                // A change to either topBarHidden or the view model rebuilds CameraAttachLambda,
                // so the toggle is built from the current pair of values.
                cachedToggle = CameraAttachLambda(hidden, data, 0)
                composerImpl.h0(cachedToggle)
            }
            val toggle = cachedToggle as Function1<Any?, Unit>
            composerImpl.p(false)
            // The preview runs only after action and toggle are resolved, and it uses the bottom
            // padding and the composition-local value taken while building previewModifier.
            CameraPreview.render(previewModifier, action, contentColor, finder, flashContent, null, toggle, null, null, null, composerImpl, 24576, 928)
            // The top bar modifier starts from the same fillMaxSize base, adding boxScope.d().
            // Whether the top bar mode is HIDDEN is passed as a Boolean to windowInsetsPadding.
            val topBarModifier = SystemBarEffects.windowInsetsPadding(
                androidx.compose.foundation.layout.a_2.n(fillMaxSize, 0.0f, boxScope.d(), 0.0f, 0.0f, 13),
                config.topBar.mode == TopBarMode.HIDDEN, false, composerImpl, 28032, 0
            )
            // Box node hosting the top user guidance
            val measurePolicy = L0.p_2.e(n1.c_2.a, false)
            // The composite key hash and localMap are captured before the node starts, so that
            // they can be compared and applied after k or k0.
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = n1.a_2.c(composerImpl, topBarModifier)
            val factory = M1.i_2.b
            composerImpl.a0()
            // The S flag chooses between k(factory) and k0(). The same flag also forces the
            // key-hash call below, even when L() already matches.
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.k0()
            }
            // measurePolicy and localMap are applied through y_2.C, each with its own M1.i_2
            // member; materialized follows after the key-hash step.
            androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
            val setKeyHash = M1.i_2.i
            // When S is false, A7.d_2.t runs only if L() differs from compositeKeyHash.
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
            // The guidance width starts from c(modifierCompanion, 1.0f) and passes 40f to c_2.b.
            // The document data path passes the viewFinderWidth value in that position instead.
            val guidanceModifier = androidx.compose.foundation.layout.b_2.a.a(
                androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 0.0f, 40f, 1),
                n1.c_2.b
            )
            composerImpl.W(-1633490746)
            // Only density keys this callback. Replacing the viewFinderWidth holder alone keeps
            // the earlier LayoutSizeStateUpdater, which still captures the holder it was built
            // with.
            val densityChanged = composerImpl.f(density)
            var cachedPosition = composerImpl.L()
            if (densityChanged || cachedPosition === empty) {
                cachedPosition = LayoutSizeStateUpdater(density, viewFinderWidth, 0)
                composerImpl.h0(cachedPosition)
            }
            val positionCallback = cachedPosition as Function1<Any?, Unit>
            composerImpl.p(false)
            (@Composable {
                // The guidance text receives guidanceModifier with positionCallback attached by
                // a_2.e, along with the visible, background and title values from topUserGuidance.
                // It is invoked as a composable lambda cast to a two-argument function.
                StyledTextView(
                    androidx.compose.ui.layout.a_2.e(guidanceModifier, positionCallback) as Modifier,
                    config.topUserGuidance.visible,
                    config.topUserGuidance.background,
                    config.topUserGuidance.title,
                )
            } as (Composer, Int) -> Unit)(composerImpl, 0)
            composerImpl.p(true)
        }
    }

    /**
     * Credit card body. It follows the same steps and bit checks as the check path, but casts to
     * CreditCardScannerScreenConfiguration and CreditCardScanViewModelBase. Each remembered lambda
     * carries index 1, and the last finder slot uses index 6.
     */
    private fun creditCardScannerContent(scope: BoxWithConstraintsScope, composer: m_2, changed: Int) {
        val composerImpl = composer as r_2
        val flags = if ((changed and 6) == 0) changed or (if (composerImpl.f(scope)) 4 else 2) else changed
        if ((flags and 0x13) == 18 && composerImpl.A()) {
            composerImpl.R()
        } else {
            composerImpl.W(101247853)
            val scopeImpl = scope
            // Landscape layouts reserve more space above the finder
            val topInset = if (scopeImpl.maxWidth.compareTo(scopeImpl.maxHeight) > 0) 96f else 16f
            val localDensity = composerImpl.j(N1.r0_2.h) as j2.c_2
            val topBarHeightValue = localDensity.O(localDensity.Y(topInset)) +
                (@Composable { SystemBarEffects.rememberWindowInsets() } as (Composer, Int) -> androidx.compose.foundation.layout.PaddingValues)(composerImpl, 0).calculateTopPadding().value
            composerImpl.p(false)
            topBarHeight.value = j2.f_2(topBarHeightValue)
            val minFinderHeight = ScannerDimens.MinSize.value
            val maxFinderHeight = ScannerDimens.MaxSize.value
            // The clamp is identical to the check path, so a 360 by 720 box gives 0.5 * MaxSize
            // unless that falls below MinSize.
            val finderHeight = Math.max(minFinderHeight, Math.min(maxFinderHeight, scopeImpl.maxWidth / scopeImpl.maxHeight * maxFinderHeight))
            viewFinderHeight.value = j2.f_2(finderHeight)
            val modifierCompanion = n1.n_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val bottomPadding = boxScope.b()
            val previewModifier = androidx.compose.foundation.layout.a_2.n(
                fillMaxSize, 0.0f, 0.0f,
                androidx.compose.foundation.layout.a_2.d(boxScope, composerImpl.j(N1.r0_2.n) as j2.n_2),
                bottomPadding, 3
            )
            val config = screenConfiguration as CreditCardScannerScreenConfiguration
            val viewFinder: PermanentViewFinderConfiguration = config.viewFinder
            val finderWidthValue = (viewFinderWidth.value as j2.f_2).a
            val finderHeightValue = (viewFinderHeight.value as j2.f_2).a
            // The top bar height plus DefaultIndent is named here and then passed as the last
            // argument to a_2.b.
            val finderBottomPadding = (topBarHeight.value as j2.f_2).a + ScannerDimens.DefaultIndent.value
            val finderPadding = androidx.compose.foundation.layout.a_2.b(5, boxScope.d(), 0.0f, finderBottomPadding)
            val data = screenData as CreditCardScanViewModelBase
            val aspectRatio: AspectRatio = data.aspectRatio
            val finderWidthDp = j2.f_2(finderWidthValue)
            val finderHeightDp = j2.f_2(finderHeightValue)
            // CreditCardScreenSlot receives both the view model and the configuration, so the
            // overlay reflects both.
            val finderOverlay = j1.i_2.d(-1750395089, CreditCardScreenSlot(data, config), composerImpl)
            val finder = FinderRenderer.toFinder(
                viewFinder, finderWidthDp, finderHeightDp, aspectRatio, null, finderPadding, finderOverlay,
                j1.i_2.d(621207074, ScannerContentLambda(1, viewFinderHeight, selectedState, config), composerImpl),
                j1.i_2.d(-1373103197, ScannerComposableLambda(6, data), composerImpl),
                composerImpl, 200
            )
            // Remembered view model action, recreated when the view model changes
            composerImpl.W(5004770)
            val dataChanged = composerImpl.h(data)
            var cachedAction = composerImpl.L()
            val empty = androidx.compose.runtime.l_2.a
            if (dataChanged || cachedAction === empty) {
                // FlagToggleAction is built with the view model and index 2. It is rebuilt only on
                // a view model change or on the first pass.
                cachedAction = FlagToggleAction(data, 2)
                composerImpl.h0(cachedAction)
            }
            val action = cachedAction as Function0<Unit>
            composerImpl.p(false)
            val flashContent = j1.i_2.d(-164306531, ComposeContentLauncher(context, flashState, 1), composerImpl)
            composerImpl.W(-1633490746)
            val hidden = topBarHidden
            val toggleInputsChanged = composerImpl.g(hidden) or composerImpl.h(data)
            var cachedToggle = composerImpl.L()
            if (toggleInputsChanged || cachedToggle === empty) {
                // Index 1 selects the credit card variant of the toggle, keyed on topBarHidden and
                // the view model as in the check path.
                cachedToggle = CameraAttachLambda(hidden, data, 1)
                composerImpl.h0(cachedToggle)
            }
            val toggle = cachedToggle as Function1<Any?, Unit>
            composerImpl.p(false)
            CameraPreview.render(previewModifier, action, contentColor, finder, flashContent, null, toggle, null, null, null, composerImpl, 24576, 928)
            val topBarModifier = SystemBarEffects.windowInsetsPadding(
                androidx.compose.foundation.layout.a_2.n(fillMaxSize, 0.0f, boxScope.d(), 0.0f, 0.0f, 13),
                config.topBar.mode == TopBarMode.HIDDEN, false, composerImpl, 28032, 0
            )
            // Box node hosting the top user guidance
            val measurePolicy = L0.p_2.e(n1.c_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = n1.a_2.c(composerImpl, topBarModifier)
            val factory = M1.i_2.b
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.k0()
            }
            androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
            val setKeyHash = M1.i_2.i
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
            val guidanceModifier = androidx.compose.foundation.layout.b_2.a.a(
                androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 0.0f, 40f, 1),
                n1.c_2.b
            )
            composerImpl.W(-1633490746)
            val densityChanged = composerImpl.f(density)
            var cachedPosition = composerImpl.L()
            if (densityChanged || cachedPosition === empty) {
                // The index passed here is 1, while the check path passes 0 and the document data
                // path passes 7; density remains the only key.
                cachedPosition = LayoutSizeStateUpdater(density, viewFinderWidth, 1)
                composerImpl.h0(cachedPosition)
            }
            val positionCallback = cachedPosition as Function1<Any?, Unit>
            composerImpl.p(false)
            (@Composable {
                StyledTextView(
                    androidx.compose.ui.layout.a_2.e(guidanceModifier, positionCallback) as Modifier,
                    config.topUserGuidance.visible,
                    config.topUserGuidance.background,
                    config.topUserGuidance.title,
                )
            } as (Composer, Int) -> Unit)(composerImpl, 0)
            composerImpl.p(true)
        }
    }

    /**
     * Document data body. It casts to DocumentDataExtractorScreenConfiguration and
     * DocumentDataExtractorViewModel and follows the same measuring and write-back order. It
     * differs in the aspect ratio source, the last finder slot and the width given to the
     * guidance.
     */
    private fun documentDataExtractorContent(scope: BoxWithConstraintsScope, composer: m_2, changed: Int) {
        val composerImpl = composer as r_2
        val flags = if ((changed and 6) == 0) changed or (if (composerImpl.f(scope)) 4 else 2) else changed
        if ((flags and 0x13) == 18 && composerImpl.A()) {
            composerImpl.R()
        } else {
            composerImpl.W(-827897145)
            val scopeImpl = scope
            // Landscape layouts reserve more space above the finder
            val topInset = if (scopeImpl.maxWidth.compareTo(scopeImpl.maxHeight) > 0) 96f else 16f
            val localDensity = composerImpl.j(N1.r0_2.h) as j2.c_2
            val topBarHeightValue = localDensity.O(localDensity.Y(topInset)) +
                (@Composable { SystemBarEffects.rememberWindowInsets() } as (Composer, Int) -> androidx.compose.foundation.layout.PaddingValues)(composerImpl, 0).calculateTopPadding().value
            composerImpl.p(false)
            topBarHeight.value = j2.f_2(topBarHeightValue)
            val minFinderHeight = ScannerDimens.MinSize.value
            val maxFinderHeight = ScannerDimens.MaxSize.value
            // For a landscape box the ratio is at least 1, so this path also yields MaxSize, or
            // MinSize if that is larger.
            val finderHeight = Math.max(minFinderHeight, Math.min(maxFinderHeight, scopeImpl.maxWidth / scopeImpl.maxHeight * maxFinderHeight))
            viewFinderHeight.value = j2.f_2(finderHeight)
            val modifierCompanion = n1.n_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val bottomPadding = boxScope.b()
            val previewModifier = androidx.compose.foundation.layout.a_2.n(
                fillMaxSize, 0.0f, 0.0f,
                androidx.compose.foundation.layout.a_2.d(boxScope, composerImpl.j(N1.r0_2.n) as j2.n_2),
                bottomPadding, 3
            )
            val config = screenConfiguration as DocumentDataExtractorScreenConfiguration
            val viewFinder: PermanentViewFinderConfiguration = config.viewFinder
            val finderWidthValue = (viewFinderWidth.value as j2.f_2).a
            val finderHeightValue = (viewFinderHeight.value as j2.f_2).a
            val finderPadding = androidx.compose.foundation.layout.a_2.b(
                5, boxScope.d(), 0.0f,
                (topBarHeight.value as j2.f_2).a + ScannerDimens.DefaultIndent.value
            )
            val data = screenData as DocumentDataExtractorViewModel
            // The aspect ratio is read from viewFinderAspectRatio rather than aspectRatio.
            val aspectRatio: AspectRatio = data.viewFinderAspectRatio
            val finderWidthDp = j2.f_2(finderWidthValue)
            val finderHeightDp = j2.f_2(finderHeightValue)
            // finderContent is called directly with the view model and configuration, and the
            // content it returns is wrapped by i_2.d under its own key.
            val finderOverlay = j1.i_2.d(1809926166, finderContent(data, config), composerImpl)
            // The last slot is the shared ComposableCache.COMPOSABLE instead of a new
            // ScannerComposableLambda, so no view model reaches it. The middle slot uses index 5.
            val finder = FinderRenderer.toFinder(
                viewFinder, finderWidthDp, finderHeightDp, aspectRatio, null, finderPadding, finderOverlay,
                j1.i_2.d(13571977, ScannerContentLambda(5, viewFinderHeight, selectedState, config), composerImpl),
                ComposableCache.COMPOSABLE,
                composerImpl, 200
            )
            // Remembered view model action, recreated when the view model changes
            composerImpl.W(5004770)
            val dataChanged = composerImpl.h(data)
            var cachedAction = composerImpl.L()
            val empty = androidx.compose.runtime.l_2.a
            if (dataChanged || cachedAction === empty) {
                // ViewModelCallback is built with index 2 and rebuilt under the same rule as the
                // other two paths' actions.
                cachedAction = ViewModelCallback(data, 2)
                composerImpl.h0(cachedAction)
            }
            val action = cachedAction as Function0<Unit>
            composerImpl.p(false)
            val flashContent = j1.i_2.d(1661413317, ComposeContentLauncher(context, flashState, 2), composerImpl)
            composerImpl.W(-1633490746)
            val hidden = topBarHidden
            val toggleInputsChanged = composerImpl.g(hidden) or composerImpl.h(data)
            var cachedToggle = composerImpl.L()
            if (toggleInputsChanged || cachedToggle === empty) {
                // Index 5 selects the document data toggle, which is rebuilt when topBarHidden or
                // the view model changes.
                cachedToggle = CameraAttachLambda(hidden, data, 5)
                composerImpl.h0(cachedToggle)
            }
            val toggle = cachedToggle as Function1<Any?, Unit>
            composerImpl.p(false)
            CameraPreview.render(previewModifier, action, contentColor, finder, flashContent, null, toggle, null, null, null, composerImpl, 24576, 928)
            val topBarModifier = SystemBarEffects.windowInsetsPadding(
                androidx.compose.foundation.layout.a_2.n(fillMaxSize, 0.0f, boxScope.d(), 0.0f, 0.0f, 13),
                config.topBar.mode == TopBarMode.HIDDEN, false, composerImpl, 28032, 0
            )
            // Box node hosting the top user guidance
            val measurePolicy = L0.p_2.e(n1.c_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = n1.a_2.c(composerImpl, topBarModifier)
            val factory = M1.i_2.b
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.k0()
            }
            androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
            val setKeyHash = M1.i_2.i
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
            // The guidance is limited by the current view finder width value here
            val guidanceModifier = androidx.compose.foundation.layout.b_2.a.a(
                androidx.compose.foundation.layout.c_2.b(
                    androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 0.0f, (viewFinderWidth.value as j2.f_2).a, 1
                ),
                n1.c_2.b
            )
            // As in the other paths, only density decides whether the position callback is
            // rebuilt.
            composerImpl.W(-1633490746)
            val densityChanged = composerImpl.f(density)
            var cachedPosition = composerImpl.L()
            if (densityChanged || cachedPosition === empty) {
                // Index 7 is passed along with the same density and viewFinderWidth holder that
                // the guidance width above reads from.
                cachedPosition = LayoutSizeStateUpdater(density, viewFinderWidth, 7)
                composerImpl.h0(cachedPosition)
            }
            val positionCallback = cachedPosition as Function1<Any?, Unit>
            composerImpl.p(false)
            (@Composable {
                // This path feeds the guidance the width-bounded modifier, so a zero
                // viewFinderWidth value leaves the c_2.b call with 0 in place of 40.
                StyledTextView(
                    androidx.compose.ui.layout.a_2.e(guidanceModifier, positionCallback) as Modifier,
                    config.topUserGuidance.visible,
                    config.topUserGuidance.background,
                    config.topUserGuidance.title,
                )
            } as (Composer, Int) -> Unit)(composerImpl, 0)
            composerImpl.p(true)
        }
    }
}
