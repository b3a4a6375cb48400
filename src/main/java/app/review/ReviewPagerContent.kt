/*
 * Composes the review pager inside a box scope. A full-size column holds a weighted, padded box
 * with the pager and a full-size box with the previous and next buttons at its sides, and the
 * navigation overlay goes either below the pager or over it. A single pager state is shared by the
 * pager, both buttons and the overlay; it is built from currentPage and a page-count provider over
 * pages. Pointer input, page content, both button clicks and the overlay all report to the same
 * onPageChange callback. A non-null userActions turns off pager scrolling and button interaction.
 */
package app.review

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import io.gallero.sdk.ui_v2.common.IconButton
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration

/**
 * Review screen content: the page pager with its previous/next page buttons and the page
 * navigation controls, placed below the pager or over it depending on the available space.
 */
class ReviewPagerContent(
    val currentPage: Int,
    val pages: List<*>,
    val onPageChange: Function1<*, *>,
    val configuration: ReviewScreenConfiguration,
    val userActions: app.zalrorel.ProgressType?,
    val pagesCount: Int,
    val internalShowNavigationButtons: Boolean,
    val pageState: kotlinx.coroutines.flow.Flow<*>
) : nb.c_2<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val boxScope = scope as L0.v_2
        val composerRef = composerArg as androidx.compose.runtime.m_2
        var changed = (changedArg as Number).toInt()
        // The bits masked by 6 describe scope. When neither is set, 4 or 2 is added from
        // composer.f(boxScope); for example, changed 16 with f false becomes 18.
        if ((changed and 6) == 0) {
            changed = changed or if ((composerRef as androidx.compose.runtime.r_2).f(boxScope)) 4 else 2
        }
        // Changed 18 masks to 18, so A() decides whether R() runs in place of the whole body.
        // Changed 20 masks to 16, so the body is always built.
        if ((changed and 0x13) == 18 && (composerRef as androidx.compose.runtime.r_2).A()) {
            composerRef.R()
        } else {
            val constraints = boxScope as L0.w_2
            // Both values come from the same scope. When b() equals a(), compareTo gives 0, so the
            // controls stay below the pager.
            val firstBound = constraints.a()
            // When true the navigation controls are laid over the pager instead of below it
            val overlayControls = constraints.b().compareTo(firstBound) > 0
            val composer = composerRef as androidx.compose.runtime.r_2
            composer.W(5004770)
            val pages = this.pages
            val pagesChanged = composer.h(pages)
            var pageCountProvider = composer.L()
            val empty = androidx.compose.runtime.l_2.a
            // The provider is rebuilt and handed to h0 only when h(pages) reports a change or L()
            // gives back empty; otherwise the stored instance is reused.
            if (pagesChanged || pageCountProvider === empty) {
                pageCountProvider = PageListAccessor(pages, 1)
                composer.h0(pageCountProvider)
            }
            val pageCount = pageCountProvider as Function0<Int>
            composer.p(false)
            O0.J_2.a
            val restoredValues = arrayOfNulls<Any>(0)
            val saver = O0.e_2.H
            val currentPage = this.currentPage
            // The factory depends on the starting page, a fixed 0.0f and the provider, so a new
            // currentPage or provider yields a new factory.
            val stateChanged = composer.d(currentPage) or composer.c(0.0f) or composer.f(pageCount)
            var stateFactory = composer.L()
            if (stateChanged || stateFactory === empty) {
                stateFactory = O0.I_2(currentPage, pageCount)
                composer.h0(stateFactory)
            }
            val pagerState = k1.j_2.c(restoredValues, saver, stateFactory as Function0<*>, composer, 0, 4) as O0.e_2
            // This write runs on every pass, so a pager state kept from an earlier pass still
            // holds the current page-count provider.
            pagerState.G.value = pageCount
            // settledPage is paired with the ReportCoroutine block, which is built from
            // onPageChange and pagerState. The next group pairs currentPage with the PageScroller
            // block, which is built from pagerState and currentPage.
            val settledPage: Int = pagerState.j()
            composer.W(-1633490746)
            val onPageChange = this.onPageChange
            val reporterChanged = composer.f(onPageChange) or composer.f(pagerState)
            var pageChangeEffect = composer.L()
            if (reporterChanged || pageChangeEffect === empty) {
                pageChangeEffect = ReportCoroutine(onPageChange, pagerState, null)
                composer.h0(pageChangeEffect)
            }
            val pageChangeBlock = pageChangeEffect as Function2<*, *, *>
            composer.p(false)
            androidx.compose.runtime.y_2.e(composer, settledPage, pageChangeBlock)
            val scrollKey: Int = currentPage
            composer.W(-1633490746)
            val scrollChanged = composer.f(pagerState) or composer.d(currentPage)
            var scrollEffect = composer.L()
            if (scrollChanged || scrollEffect === empty) {
                // Built with the currentPage of this pass, and rebuilt when that page or
                // pagerState differs.
                scrollEffect = PageScroller(pagerState, currentPage, null)
                composer.h0(scrollEffect)
            }
            val scrollBlock = scrollEffect as Function2<*, *, *>
            composer.p(false)
            androidx.compose.runtime.y_2.e(composer, scrollKey, scrollBlock)
            val modifier = n1.n_2.a
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            val columnPolicy = L0.x_2.a(L0.j_2.c, n1.c_2.C, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnModifier = n1.a_2.c(composer, fillMaxSize)
            val nodeFactory = M1.i_2.b
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = M1.i_2.f
            androidx.compose.runtime.y_2.C(composer, columnPolicy, setMeasurePolicy)
            val setLocals = M1.i_2.e
            androidx.compose.runtime.y_2.C(composer, columnLocals, setLocals)
            val setKeyHash = M1.i_2.i
            if (composer.S || composer.L() != columnKeyHash) {
                A7.d_2.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = M1.i_2.c
            androidx.compose.runtime.y_2.C(composer, columnModifier, setModifier)
            val fillWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            // A weight of 1.0 passes. Zero, a negative weight or NaN would throw here.
            if (!(1.0f > 0.0)) {
                val message = "invalid weight " + 1.0f + "; must be greater than zero"
                throw IllegalArgumentException(message.toString())
            }
            val pagerSlotPadding: Float
            // With weight 1 and fill true, the pager box takes the column height left after the
            // unweighted overlay placed after it. The weight is capped at Float.MAX_VALUE, and
            // also binds pagerSlotPadding to 20 so the second and fourth padding arguments match.
            val pagerSlotModifier = androidx.compose.foundation.layout.a_2.n(
                fillWidth.l(LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)),
                0.0f, 20f.also { pagerSlotPadding = it }, 0.0f, pagerSlotPadding, 5
            )
            val boxAlignment = n1.c_2.a
            val pagerBoxPolicy = L0.p_2.e(boxAlignment, false)
            val pagerBoxKeyHash = composer.T.hashCode()
            val pagerBoxLocals = composer.l()
            val pagerBoxModifier = n1.a_2.c(composer, pagerSlotModifier)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            androidx.compose.runtime.y_2.C(composer, pagerBoxPolicy, setMeasurePolicy)
            androidx.compose.runtime.y_2.C(composer, pagerBoxLocals, setLocals)
            if (composer.S || composer.L() != pagerBoxKeyHash) {
                A7.d_2.t(pagerBoxKeyHash, composer, pagerBoxKeyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(composer, pagerBoxModifier, setModifier)
            val pointerKey = Unit
            composer.W(5004770)
            val pageAction = this.onPageChange
            val handlerChanged = composer.f(pageAction)
            var pointerHandler = composer.L()
            if (handlerChanged || pointerHandler === empty) {
                pointerHandler = PagerPointerHandler(pageAction, null)
                composer.h0(pointerHandler)
            }
            val pointerBlock = pointerHandler as Function2<*, *, *>
            composer.p(false)
            // The pointer block is keyed on Unit and bound to pageAction through
            // PagerPointerHandler. The second argument is 1.0 when internalShowNavigationButtons
            // is true and 0.0 otherwise.
            val pagerModifier = S5.c0_2.a(
                G1.E_2.a(modifier, pointerKey, pointerBlock),
                if (internalShowNavigationButtons) 1.0f else 0.0f
            )
            val sideInset = ButtonSize
            val verticalInset = PreviewCornerRadius
            // Left and right padding equal ButtonSize, the width given to each side button below.
            // Top and bottom padding take PreviewCornerRadius.
            val contentPadding = L0.E_2(sideInset, verticalInset, sideInset, verticalInset)
            val pageSpacing = PageSpacing
            val userActions = this.userActions
            // Any non-null userActions turns scrolling off, whatever its value. The same test sets
            // both buttons' interactivity.
            val scrollEnabled = userActions == null
            composer.W(5004770)
            val keysChanged = composer.h(pages)
            var pageKeyProvider = composer.L()
            if (keysChanged || pageKeyProvider === empty) {
                // Each page's key is its uuid, so an element that is not a Page throws
                // ClassCastException when its key is asked for. The lambda captures pages, which
                // is why it is rebuilt when h(pages) reports a change.
                pageKeyProvider = { index: Int -> (pages[index] as io.gallero.sdk.docprocessing.Page).uuid }
                composer.h0(pageKeyProvider)
            }
            val pageKey = pageKeyProvider as Function1<*, *>
            composer.p(false)
            Q5.c4_2.a(
                pagerState, pagerModifier, contentPadding, null, pageSpacing, null, null, scrollEnabled, pageKey, null, null,
                j1.i_2.d(-844728584, PagerPageContent(pages, pagerState, pageState, pageAction), composer), composer, 196992
            )
            composer.W(1849434622)
            var navigationState = composer.L()
            if (navigationState === empty) {
                // Created only when L() gives back empty, so one holder is kept across passes. Its
                // value is true only while pagerState has no scroll in progress, which disables
                // both buttons during a swipe.
                navigationState = androidx.compose.runtime.y_2.o { !pagerState.isScrollInProgress }
                composer.h0(navigationState)
            }
            val navigationEnabled = navigationState as androidx.compose.runtime.e1_2<*>
            composer.p(false)
            val overlayPolicy = L0.p_2.e(boxAlignment, false)
            val overlayKeyHash = composer.T.hashCode()
            val overlayLocals = composer.l()
            val overlayModifier = n1.a_2.c(composer, fillMaxSize)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            androidx.compose.runtime.y_2.C(composer, overlayPolicy, setMeasurePolicy)
            androidx.compose.runtime.y_2.C(composer, overlayLocals, setLocals)
            if (composer.S || composer.L() != overlayKeyHash) {
                A7.d_2.t(overlayKeyHash, composer, overlayKeyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(composer, overlayModifier, setModifier)
            val boxScopeInstance = androidx.compose.foundation.layout.b_2.a
            val previousWidth = androidx.compose.foundation.layout.c_2.l(modifier, sideInset)
            val fillMaxHeight: FillElement = androidx.compose.foundation.layout.c_2.b
            val previousModifier = boxScopeInstance.a(previousWidth.l(fillMaxHeight), n1.c_2.d)
            val configuration = this.configuration
            val switchPreviousPageButton: IconButton = configuration.switchPreviousPageButton
            // Enabled from the second page on: settled page 0 gives false, and page 1 with no
            // scroll gives true.
            val previousEnabled = pagerState.j() > 0 && navigationEnabled.value as Boolean
            val previousInteractive = userActions == null
            composer.W(5004770)
            val previousChanged = composer.f(pageAction)
            var previousClick = composer.L()
            if (previousChanged || previousClick === empty) {
                // A click only hands PreviousPage to onPageChange; nothing here moves the pager.
                previousClick = { (pageAction as (Any?) -> Unit)(PreviousPage) }
                composer.h0(previousClick)
            }
            val onPreviousClick = previousClick as Function0<*>
            composer.p(false)
            PageSwitchButton.Content(
                previousModifier, switchPreviousPageButton, 2131230934, previousEnabled, previousInteractive,
                onPreviousClick, composer, 0
            )
            val nextModifier = boxScopeInstance.a(
                androidx.compose.foundation.layout.c_2.l(modifier, sideInset).l(fillMaxHeight), n1.c_2.f
            )
            val switchNextPageButton: IconButton = configuration.switchNextPageButton
            val settled = pagerState.j()
            val pagesCount = this.pagesCount
            // pagesCount, not pages.size, sets the bound. With pagesCount 3, settled page 2 gives
            // 2 < 2, which is false. With pagesCount 0 the bound is -1, so next stays disabled.
            val nextEnabled = settled < pagesCount - 1 && navigationEnabled.value as Boolean
            val nextInteractive = userActions == null
            composer.W(5004770)
            val nextChanged = composer.f(pageAction)
            var nextClick = composer.L()
            if (nextChanged || nextClick === empty) {
                nextClick = { (pageAction as (Any?) -> Unit)(NextPage) }
                composer.h0(nextClick)
            }
            val onNextClick = nextClick as Function0<*>
            composer.p(false)
            PageSwitchButton.Content(
                nextModifier, switchNextPageButton, 2131230933, nextEnabled, nextInteractive,
                onNextClick, composer, 0
            )
            composer.p(true)
            composer.p(true)
            composer.W(659331387)
            // Without overlay, PageOverlay comes after the pager box inside the column, using the
            // plain modifier.
            if (!overlayControls) {
                PageOverlay(modifier, configuration, pageAction as (Any?) -> Unit, userActions, pagesCount, pagerState, composer, 6)
            }
            composer.p(false)
            composer.p(true)
            // With overlay, PageOverlay comes after the column, aligned in the outer box scope by
            // n1.c_2.v. It reads the same pager state as the buttons.
            if (overlayControls) {
                val alignedModifier = boxScopeInstance.a(modifier, n1.c_2.v)
                val actions = this.userActions
                val count = this.pagesCount
                PageOverlay(alignedModifier, this.configuration, this.onPageChange as (Any?) -> Unit, actions, count, pagerState, composer, 0)
            }
        }
        return Unit
    }
}
