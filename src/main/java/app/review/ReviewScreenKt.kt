/*
 * Draws a document review screen with Jetpack Compose. ReviewTopBar remembers a ReviewViewModel
 * and a navigation controller, builds a GalleroLocalTopBar and popup menu state, and hands them
 * with the view model to ReviewScreenContent. ReviewScreen stacks either SinglePageContent
 * (exactly one page) or PagesPager above reviewBottomBar. SinglePageContent and PagerPage each
 * keep a rotation state, a ZoomAnimator and event collectors, and both draw through PageImage,
 * which loads rotated previews and blends a front and a back copy according to flipProgress.
 * handleImageSize feeds loaded image sizes back into the ZoomAnimator and may start
 * PageResetEffect. Each composable packs per-parameter change flags into 3-bit slots of an Int,
 * can skip its body when the slots report no change, and ends by storing a restart callback built
 * from its own arguments.
 */
@file:Suppress("UNCHECKED_CAST")
@file:JvmName("ReviewScreenKt")

package app.review

import F0.e


import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.callbacks.ActionCallback
import app.ui.UserGuidance
import app.ui.insets.ScreenModifiers
import app.ui.LocalizationUtils
import app.zalrorel.ProgressType
import app.zalrorel.ViewActionSupplier
import app.camera.ui.ReviewContentLambda
import app.camera.ui.ReviewScreenLambda
import app.pages.PageTransitions
import app.pages.TopBarTitleProvider
import app.providers.NavigationLocals
import app.providers.PreviewFetcherLocals
import app.pages.FetchData
import app.camera5.ReviewScreenContent
import app.math.MathRounding
import androidx.activity.compose.BackHandlerKt
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import scaffold.ScaffoldSlot
import app.widgets.PopupMenus
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.GalleroLocalTopBar
import kotlin.reflect.KFunction
import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.launch

@JvmField
val PageSpacing: Float = 16f

@JvmField
val ButtonSize: Float = 44f

/**
 * Evaluated once when the file's class is initialised, from MathRounding.round applied to 22.0f
 * and converted back to Float.
 */
@JvmField
val PreviewCornerRadius: Float = MathRounding.round(22.0f).toFloat()

/**
 * Zoom button and page counter drawn on top of the pager.
 */
fun PageOverlay(
    modifier: n1.q_2,
    configuration: ReviewScreenConfiguration,
    onAction: (Any?) -> Unit,
    actions: ProgressType?,
    pageCount: Int,
    pagerState: O0.e_2,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    // The cast throws ClassCastException if the composer passed in is not an
    // androidx.compose.runtime.r_2; each composable in this file makes the same cast.
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(1898868143)
    // Each parameter gets a 3-bit slot: slot k holds 4 shl 3k when composerImpl reports the value
    // as changed and 2 shl 3k when not. So modifier uses 4/2, configuration 32/16 and pagerState
    // 131072/65536. Only the modifier slot honours bits the caller already set in changed (mask
    // 6); the other five are always recomputed and ORed over changed. Example: a new pageCount
    // sets 16384 instead of 8192.
    val dirty = (if ((changed and 6) == 0) changed or (if (composerImpl.f(modifier)) 4 else 2) else changed) or
        (if (composerImpl.f(configuration)) 32 else 16) or
        (if (composerImpl.h(onAction)) 256 else 128) or
        (if (composerImpl.f(actions)) 2048 else 1024) or
        (if (composerImpl.d(pageCount)) 16384 else 8192) or
        (if (composerImpl.f(pagerState)) 131072 else 65536)
    // 0x12493 is 74899, and 74898 is that mask minus bit 0. The test passes only when bit 0 of
    // dirty is clear and each of the six slots has its 2-bit (unchanged) set; only then, and only
    // if composerImpl.A() also returns true, is R() called in place of the body. A changed value
    // sets the 4-bit instead, so the compare fails and the body runs.
    if ((0x12493 and dirty) == 74898 && composerImpl.A()) {
        composerImpl.R()
    } else {
        val boxModifier = androidx.compose.foundation.layout.c_2.n(
            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 3
        )
        val measurePolicy = L0.p_2.e(n1.c_2.a, false)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = n1.a_2.c(composerImpl, boxModifier)
        val constructor = M1.i_2.b
        // This node sequence repeats in SinglePageContent, PageImage, PagerPage, ReviewTopBar and
        // ReviewScreen (twice there). After a0(), k(constructor) runs when composerImpl.S is true
        // and k0() otherwise; then the measure policy, local map, key hash and materialized
        // modifier are written in that order. A change to the order should be made in each copy.
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
        val setKeyHash = M1.i_2.i
        // keyHash is written only on the S path or when the value read back differs from it.
        if (composerImpl.S || composerImpl.L() != keyHash) {
            A7.d_2.t(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // Opened here and closed by the p(false) after the if, so the W/p calls stay paired
        // whether or not the zoom button is drawn.
        composerImpl.W(1225251717)
        val zoomVisible = configuration.zoomButton.visible
        val modifierCompanion = n1.n_2.a
        if (zoomVisible) {
            val zoomModifier = boxScope.a(
                androidx.compose.foundation.layout.c_2.h(
                    androidx.compose.foundation.layout.a_2.j(modifierCompanion, 16f), 48f
                ),
                n1.c_2.w
            )
            val zoomButton = configuration.zoomButton
            composerImpl.W(5004770)
            // (dirty and 0x380) isolates the onAction slot. 256 means it changed, so a new
            // ActionCallback is made; with 128 and a stored value, the old callback is kept.
            val onActionChanged = (dirty and 0x380) == 256
            var rememberedClick = composerImpl.L()
            if (onActionChanged || rememberedClick === androidx.compose.runtime.l_2.a) {
                // Tag 13 here; SinglePageContent's zoom button builds the same callback type with
                // 14.
                rememberedClick = ActionCallback(13, onAction)
                composerImpl.h0(rememberedClick)
            }
            val onZoomClick = rememberedClick as () -> Unit
            composerImpl.p(false)
            // The fourth argument is true only while actions is null.
            zoomButton(zoomModifier, zoomButton, onZoomClick, actions == null, composerImpl, 0)
        }
        composerImpl.p(false)
        // The counter is only shown when there is more than one page.
        val showCounter = pageCount > 1 && configuration.pageCounter.visible
        val counterModifier = boxScope.a(
            androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.c_2.k(
                    androidx.compose.foundation.layout.c_2.p(modifierCompanion), 0.0f, 24f, 0.0f, 0.0f, 13
                ),
                0.0f, 0.0f, 0.0f, 16f, 7
            ),
            n1.c_2.v
        )
        val background = configuration.pageCounter.background
        val title = configuration.pageCounter.title
        // counterFormat is the localized pageCounter title, used below as a String.format pattern
        // with two Int arguments: pagerState.j() plus one, and pageCount. Example: j() returning
        // 1, pageCount 4 and a pattern %d/%d give 2/4. A pattern whose specifiers don't accept
        // Ints makes String.format throw.
        val counterFormat = LocalizationUtils.resolveText(configuration.pageCounter.title, composerImpl)
        // showCounter is passed in rather than used as a branch, so UserGuidance.Content is called
        // on every pass, including when showCounter is false.
        UserGuidance.Content(
            counterModifier, showCounter, background,
            title.copy(text = String.format(counterFormat, pagerState.j() + 1, pageCount)),
            androidx.compose.foundation.layout.a_2.a(), u1.L_2.a, composerImpl, 0, 48
        )
        composerImpl.p(true)
    }
    // r() may return null. When it does not, its d is set to a ReviewScreenLambda built from the
    // original changed value, not from dirty.
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = ReviewScreenLambda(modifier, configuration, onAction, actions, pageCount, pagerState, changed)
    }
}

/**
 * Review content used when the document has exactly one page.
 */
fun SinglePageContent(
    modifier: n1.q_2,
    configuration: ReviewScreenConfiguration,
    pageProvider: () -> Page,
    visible: Boolean,
    onAction: (Any?) -> Unit,
    actions: ProgressType?,
    events: kotlinx.coroutines.flow.Flow<*>,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(-1410666637)
    var dirty: Int
    // Unlike PageOverlay, each of the seven slots is computed only when the caller left its bits
    // at zero. A slot the caller already filled, for example changed with 0x30 set for
    // configuration, is kept as given.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(configuration)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(pageProvider)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(visible)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(onAction)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.f(actions)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(events)) 1048576 else 524288)
    }
    // 0x92493 (599187) minus bit 0 is 599186. The body is skipped only when bit 0 is clear, all
    // seven slots carry their unchanged bit, and composerImpl.A() is true.
    if ((0x92493 and dirty) == 599186 && composerImpl.A()) {
        composerImpl.R()
    } else {
        composerImpl.W(1849434622)
        // The page is remembered without a key: pageProvider is invoked only when the value read
        // is empty. A later provider therefore leaves the first Page in place, even though
        // ReviewScreen rebuilds its PageListAccessor when pages changes.
        var rememberedPage = composerImpl.L()
        val empty = androidx.compose.runtime.l_2.a
        if (rememberedPage === empty) {
            rememberedPage = pageProvider.invoke()
            composerImpl.h0(rememberedPage)
        }
        val page = rememberedPage as Page
        var rememberedRotation = A7.d_2.m(composerImpl, false, 1849434622)
        if (rememberedRotation === empty) {
            // Rotation starts at 0. rotationState goes to the reset handler and the event
            // collector below, and its intValue is what PageImage receives.
            rememberedRotation = androidx.compose.runtime.y_2.u(0)
            composerImpl.h0(rememberedRotation)
        }
        val rotationState = rememberedRotation as androidx.compose.runtime.Q0_2
        composerImpl.p(false)
        val rememberedScope = composerImpl.L()
        // The scope is created from EmptyCoroutineContext only when nothing is stored. Its a field
        // is what ZoomAnimator and NavigationEventHandler receive.
        val coroutineScope = (
            (if (rememberedScope === empty) {
                A7.d_2.j(
                    androidx.compose.runtime.y_2.l(kotlin.coroutines.EmptyCoroutineContext, composerImpl), composerImpl
                )
            } else {
                rememberedScope
            }) as androidx.compose.runtime.B_2
            ).a
        composerImpl.W(1849434622)
        var rememberedZoom = composerImpl.L()
        if (rememberedZoom === empty) {
            // Index 0 is passed because this content has exactly one page; PagerPage passes its
            // pageIndex. Created once, with no key.
            rememberedZoom = ZoomAnimator(coroutineScope, 0)
            composerImpl.h0(rememberedZoom)
        }
        val zoomState = rememberedZoom as ZoomAnimator
        var rememberedReset = A7.d_2.m(composerImpl, false, 1849434622)
        if (rememberedReset === empty) {
            // The last argument is 1 here and 0 in PagerPage. The handler shares the rotationState
            // and zoomState that feed PageImage.
            rememberedReset = NavigationEventHandler(rotationState, coroutineScope, zoomState, 1)
            composerImpl.h0(rememberedReset)
        }
        val resetHandler = rememberedReset as NavigationEventHandler
        composerImpl.p(false)
        composerImpl.W(5004770)
        // Bits 0xe000 are the onAction slot, and 16384 means changed. The action effect, the tap
        // handler and the zoom callback below all use this value, so all three are rebuilt
        // together when onAction changes.
        val onActionDirty = dirty and 0xe000
        val actionEffectChanged = onActionDirty == 16384
        var rememberedActionEffect = composerImpl.L()
        if (actionEffectChanged || rememberedActionEffect === empty) {
            rememberedActionEffect = ConsumeLambdaCoroutine(onAction, null)
            composerImpl.h0(rememberedActionEffect)
        }
        val actionEffect = rememberedActionEffect as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        // The action effect is passed with the constant key Unit, as is the event collector
        // further down; navEffect is keyed by navController instead.
        androidx.compose.runtime.y_2.e(composerImpl, Unit, actionEffect)
        val navController = composerImpl.j(NavigationLocals.localNavController) as z3.D_2
        composerImpl.W(-1633490746)
        // Rebuilt when either the controller read from NavigationLocals.localNavController or
        // resetHandler reports a change. The cast to z3.D_2 throws if that local holds another
        // type.
        val navEffectChanged = composerImpl.h(navController) or composerImpl.h(resetHandler)
        var rememberedNavEffect = composerImpl.L()
        if (navEffectChanged || rememberedNavEffect === empty) {
            rememberedNavEffect = DispatchCoroutine(navController, resetHandler, null)
            composerImpl.h0(rememberedNavEffect)
        }
        val navEffect = rememberedNavEffect as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        androidx.compose.runtime.y_2.e(composerImpl, navController, navEffect)
        composerImpl.W(-1633490746)
        val listenerChanged = composerImpl.h(navController) or composerImpl.h(resetHandler)
        var rememberedListener = composerImpl.L()
        if (listenerChanged || rememberedListener === empty) {
            // Same two inputs as navEffect, with factory tag 1 (PagerPage uses 0). It is passed to
            // y_2.d with the key Unit.
            rememberedListener = DisposableEffectFactory(navController, resetHandler, 1)
            composerImpl.h0(rememberedListener)
        }
        val listenerEffect = rememberedListener as Function1<Any?, Any?>
        composerImpl.p(false)
        androidx.compose.runtime.y_2.d(Unit, listenerEffect, composerImpl)
        composerImpl.W(-1746271574)
        val collectorChanged = composerImpl.h(events) or composerImpl.h(zoomState)
        var rememberedCollector = composerImpl.L()
        if (collectorChanged || rememberedCollector === empty) {
            // The collector gets events plus the zoomState and rotationState that PageImage reads.
            // It is rebuilt when events or zoomState change; rotationState is remembered without a
            // key and is not part of that check.
            rememberedCollector = CollectStateCoroutine(events, zoomState, rotationState, null)
            composerImpl.h0(rememberedCollector)
        }
        val eventCollector = rememberedCollector as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        androidx.compose.runtime.y_2.e(composerImpl, Unit, eventCollector)
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        // The colour comes from configuration.backgroundColor, resolved on each pass through
        // colorOrPalette_WaAFU9c. ReviewScreen applies the same configuration colour to its own
        // box.
        val backgroundModifier = androidx.compose.foundation.a_2.b(
            modifier.l(fillMaxSize),
            configuration.backgroundColor.colorOrPalette_WaAFU9c(composerImpl, 0),
            u1.L_2.a
        )
        val measurePolicy = L0.p_2.e(n1.c_2.a, false)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = n1.a_2.c(composerImpl, backgroundModifier)
        val constructor = M1.i_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
        val setKeyHash = M1.i_2.i
        if (composerImpl.S || composerImpl.L() != keyHash) {
            A7.d_2.t(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val modifierCompanion = n1.n_2.a
        composerImpl.W(5004770)
        val tapChanged = onActionDirty == 16384
        var rememberedTap = composerImpl.L()
        if (tapChanged || rememberedTap === empty) {
            rememberedTap = PageTapHandler(onAction, null)
            composerImpl.h0(rememberedTap)
        }
        val tapHandler = rememberedTap as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        // PageImage is composed whatever visible is. visible only selects 1.0f or 0.0f as the
        // second argument here, and the tap handler sits on the same modifier.
        val pageModifier = S5.c0_2.a(G1.E_2.a(fillMaxSize, Unit, tapHandler), if (visible) 1.0f else 0.0f)
        val spacing = 16f
        // Keyed by page.uuid, the same identity PageImage uses to reset its own states.
        val keyedModifier = PageTransitions.keyed(
            androidx.compose.foundation.layout.a_2.k(pageModifier, spacing, 24f), page.uuid, composerImpl, 0
        )
        composerImpl.W(5004770)
        val zoomChanged = composerImpl.h(zoomState)
        var rememberedSizeListener = composerImpl.L()
        if (zoomChanged || rememberedSizeListener === empty) {
            // sizeListener is rebuilt only when zoomState changes. It uses tag 1 here and 0 in
            // PagerPage.
            rememberedSizeListener = LayoutPositionCallback(zoomState, 1)
            composerImpl.h0(rememberedSizeListener)
        }
        val sizeListener = rememberedSizeListener as Function1<Any?, Unit>
        composerImpl.p(false)
        PageImage(
            androidx.compose.ui.layout.a_2.d(keyedModifier, sizeListener),
            page, rotationState.intValue, zoomState, composerImpl, 0
        )
        composerImpl.W(-83225635)
        // Matches PageOverlay's zoom button, except that ActionCallback gets tag 14.
        if (configuration.zoomButton.visible) {
            val zoomModifier = boxScope.a(
                androidx.compose.foundation.layout.c_2.h(
                    androidx.compose.foundation.layout.a_2.j(modifierCompanion, spacing), 48f
                ),
                n1.c_2.w
            )
            val zoomButton = configuration.zoomButton
            composerImpl.W(5004770)
            val clickChanged = onActionDirty == 16384
            var rememberedClick = composerImpl.L()
            if (clickChanged || rememberedClick === empty) {
                rememberedClick = ActionCallback(14, onAction)
                composerImpl.h0(rememberedClick)
            }
            val onZoomClick = rememberedClick as () -> Unit
            composerImpl.p(false)
            zoomButton(zoomModifier, zoomButton, onZoomClick, actions == null, composerImpl, 0)
        }
        composerImpl.p(false)
        // Closes the background box; the p(false) above closes the zoom-button branch.
        composerImpl.p(true)
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // ReviewContentLambda receives all seven arguments plus the caller's changed value.
        restartScope.d = ReviewContentLambda(
            modifier, configuration, pageProvider, visible, onAction, actions, events, changed
        )
    }
}

/**
 * Page preview that cross-fades between a front and a back image when the rotation changes.
 */
fun PageImage(
    modifier: n1.q_2,
    page: Page,
    rotation: Int,
    zoomState: ZoomAnimator,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(-1175355482)
    // Here all four slots are always recomputed and ORed over changed, even those the caller
    // filled. 0x493 is 1171, and 1170 is it minus bit 0.
    val dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or
        (if (composerImpl.h(page)) 32 else 16) or
        (if (composerImpl.d(rotation)) 256 else 128) or
        (if (composerImpl.h(zoomState)) 2048 else 1024)
    // The body is skipped only when bit 0 is clear, all four slots report unchanged, and
    // composerImpl.A() is true.
    if ((dirty and 0x493) == 1170 && composerImpl.A()) {
        composerImpl.R()
    } else {
        // Read once per pass and used to create both image requests below.
        val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
        val rememberedScope = composerImpl.L()
        val empty = androidx.compose.runtime.l_2.a
        val coroutineScope = (
            (if (rememberedScope === empty) {
                A7.d_2.j(
                    androidx.compose.runtime.y_2.l(kotlin.coroutines.EmptyCoroutineContext, composerImpl), composerImpl
                )
            } else {
                rememberedScope
            }) as androidx.compose.runtime.B_2
            ).a
        // Each of these five states is keyed by page.uuid. When the uuid changes: frontRotation
        // takes the current rotation, backRotation and targetSide become null, visibleSide returns
        // to Front, and flipProgress returns to 0.0f. So a new page does not carry over flip state
        // from the previous one.
        val uuid = page.uuid
        composerImpl.W(5004770)
        val frontRotationChanged = composerImpl.f(uuid)
        var rememberedFrontRotation = composerImpl.L()
        if (frontRotationChanged || rememberedFrontRotation === empty) {
            // Seeded with rotation only on a new uuid. Among the calls here, only PageSwitchEffect
            // receives frontRotation and can move it later.
            rememberedFrontRotation = androidx.compose.runtime.y_2.u(rotation)
            composerImpl.h0(rememberedFrontRotation)
        }
        val frontRotation = rememberedFrontRotation as androidx.compose.runtime.Q0_2
        composerImpl.p(false)
        val backRotationKey = page.uuid
        composerImpl.W(5004770)
        val backRotationChanged = composerImpl.f(backRotationKey)
        var rememberedBackRotation = composerImpl.L()
        if (backRotationChanged || rememberedBackRotation === empty) {
            // null means there is no back image: the second request further down is made only
            // while this holds an Int.
            rememberedBackRotation = androidx.compose.runtime.y_2.x(null)
            composerImpl.h0(rememberedBackRotation)
        }
        val backRotation = rememberedBackRotation as androidx.compose.runtime.a0_2<Any?>
        composerImpl.p(false)
        val visibleSideKey = page.uuid
        composerImpl.W(5004770)
        val visibleSideChanged = composerImpl.f(visibleSideKey)
        var rememberedVisibleSide = composerImpl.L()
        if (visibleSideChanged || rememberedVisibleSide === empty) {
            rememberedVisibleSide = androidx.compose.runtime.y_2.x(PageSide.Front)
            composerImpl.h0(rememberedVisibleSide)
        }
        val visibleSide = rememberedVisibleSide as androidx.compose.runtime.a0_2<Any?>
        composerImpl.p(false)
        val targetSideKey = page.uuid
        composerImpl.W(5004770)
        val targetSideChanged = composerImpl.f(targetSideKey)
        var rememberedTargetSide = composerImpl.L()
        if (targetSideChanged || rememberedTargetSide === empty) {
            rememberedTargetSide = androidx.compose.runtime.y_2.x(null)
            composerImpl.h0(rememberedTargetSide)
        }
        val targetSide = rememberedTargetSide as androidx.compose.runtime.a0_2<Any?>
        composerImpl.p(false)
        val progressKey = page.uuid
        composerImpl.W(5004770)
        val progressChanged = composerImpl.f(progressKey)
        var rememberedProgress = composerImpl.L()
        if (progressChanged || rememberedProgress === empty) {
            // handleImageSize casts this object to Animatable<Float, *>, so whatever F0.f_2.a
            // returns has to be one.
            rememberedProgress = F0.f_2.a(0.0f)
            composerImpl.h0(rememberedProgress)
        }
        val flipProgress = rememberedProgress as F0.e_2
        composerImpl.p(false)
        val effectKey = page.uuid
        // Boxed into an Int? so it can be passed as the second key next to page.uuid.
        val rotationKey: Int? = rotation
        composerImpl.W(-1224400529)
        // (dirty and 0x380) == 256 is the rotation slot reporting a change. Each state object is
        // also checked, so a new uuid, which recreates those objects, recreates this effect too.
        val switchChanged = composerImpl.f(visibleSide) or composerImpl.f(frontRotation) or
            composerImpl.f(backRotation) or ((dirty and 0x380) == 256) or
            composerImpl.f(targetSide) or composerImpl.h(flipProgress)
        var rememberedSwitch = composerImpl.L()
        if (switchChanged || rememberedSwitch === empty) {
            rememberedSwitch = PageSwitchEffect(
                visibleSide, frontRotation, backRotation, rotation, targetSide, flipProgress, null
            )
            composerImpl.h0(rememberedSwitch)
        }
        val switchEffect = rememberedSwitch as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        // The effect is passed page.uuid and rotation as its two keys.
        androidx.compose.runtime.y_2.f(effectKey, rotationKey, switchEffect, composerImpl)
        // While a flip runs the alphas follow its progress, otherwise only the visible side is shown.
        val frontAlpha = when (targetSide.value as PageSide?) {
            null -> if (visibleSide.value == PageSide.Front) 1.0f else 0.0f
            PageSide.Front -> (flipProgress.e() as Number).toFloat()
            PageSide.Back -> 1.0f - (flipProgress.e() as Number).toFloat()
        }
        // Mirrors frontAlpha: when visibleSide holds Front or Back, the two alphas sum to 1.0f.
        // Example: targetSide Back with flipProgress at 0.25 gives front 0.75 and back 0.25. With
        // targetSide null and visibleSide Front, front is 1.0f and back 0.0f.
        val backAlpha = when (targetSide.value as PageSide?) {
            null -> if (visibleSide.value == PageSide.Back) 1.0f else 0.0f
            PageSide.Front -> 1.0f - (flipProgress.e() as Number).toFloat()
            PageSide.Back -> (flipProgress.e() as Number).toFloat()
        }
        // Only the side named in visibleSide gets zoomState's rotationState and opacityState
        // values; the other side keeps 0.0f and 1.0f.
        val frontTranslation = if (visibleSide.value == PageSide.Front) {
            (zoomState.rotationState.value as Number).toFloat()
        } else {
            0.0f
        }
        val frontScale = if (visibleSide.value == PageSide.Front) {
            (zoomState.opacityState.value as Number).toFloat()
        } else {
            1.0f
        }
        val backTranslation = if (visibleSide.value == PageSide.Back) {
            (zoomState.rotationState.value as Number).toFloat()
        } else {
            0.0f
        }
        val backScale = if (visibleSide.value == PageSide.Back) {
            (zoomState.opacityState.value as Number).toFloat()
        } else {
            1.0f
        }
        val measurePolicy = L0.p_2.e(n1.c_2.a, false)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = n1.a_2.c(composerImpl, modifier)
        val constructor = M1.i_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
        val setKeyHash = M1.i_2.i
        if (composerImpl.S || composerImpl.L() != keyHash) {
            A7.d_2.t(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        composerImpl.W(-1633490746)
        // Rebuilt only when one of the two floats changes; GraphicsLayerScaler gets tag 1 for the
        // front and 0 for the back.
        val frontLayerChanged = composerImpl.c(frontTranslation) or composerImpl.c(frontScale)
        var rememberedFrontLayer = composerImpl.L()
        if (frontLayerChanged || rememberedFrontLayer === empty) {
            rememberedFrontLayer = GraphicsLayerScaler(1, frontTranslation, frontScale)
            composerImpl.h0(rememberedFrontLayer)
        }
        val frontLayer = rememberedFrontLayer as Function1<Any?, Unit>
        composerImpl.p(false)
        val frontModifier = S5.c0_2.a(androidx.compose.ui.graphics.a_2.a(fillMaxSize, frontLayer), frontAlpha)
        val frontRequest = s4.h_2(context)
        // FetchData pairs the preview URI with frontRotation, not with the rotation argument, so
        // the front request changes only after that state is updated.
        frontRequest.c = FetchData(page.documentPreviewFileUri, frontRotation.intValue)
        frontRequest.t = 4
        frontRequest.s = 4
        val fetcherLocal = PreviewFetcherLocals.localFetcherFactory
        val frontFetcher = composerImpl.j(fetcherLocal) as m4.f_2
        // The fetcher comes from PreviewFetcherLocals.localFetcherFactory and is paired with
        // FetchData::class.java. The cast to m4.f_2 throws if the local holds another type.
        frontRequest.e = Pair(frontFetcher, FetchData::class.java)
        val frontImage = frontRequest.a()
        composerImpl.W(-1224400529)
        // The success handler also checks visibleSide, while the state handler does not; otherwise
        // both are rebuilt when zoomState, targetSide, coroutineScope or flipProgress change.
        // SwipeCardLambda gets tag 1 for the front and 0 for the back; SwipeStateChangeHandler
        // gets the reverse.
        val frontSuccessChanged = composerImpl.h(zoomState) or composerImpl.f(targetSide) or
            composerImpl.h(coroutineScope) or composerImpl.h(flipProgress) or composerImpl.f(visibleSide)
        var rememberedFrontSuccess = composerImpl.L()
        if (frontSuccessChanged || rememberedFrontSuccess === empty) {
            rememberedFrontSuccess = SwipeCardLambda(
                targetSide, coroutineScope, zoomState, flipProgress, visibleSide, 1
            )
            composerImpl.h0(rememberedFrontSuccess)
        }
        val onFrontSuccess = rememberedFrontSuccess as Function1<Any?, Unit>
        composerImpl.p(false)
        composerImpl.W(-1224400529)
        val frontStateChanged = composerImpl.h(zoomState) or composerImpl.f(targetSide) or
            composerImpl.h(coroutineScope) or composerImpl.h(flipProgress)
        var rememberedFrontState = composerImpl.L()
        if (frontStateChanged || rememberedFrontState === empty) {
            rememberedFrontState = SwipeStateChangeHandler(zoomState, targetSide, coroutineScope, flipProgress, 0)
            composerImpl.h0(rememberedFrontState)
        }
        val onFrontState = rememberedFrontState as Function1<Any?, Unit>
        composerImpl.p(false)
        i4.o_2.d(frontImage, frontModifier, onFrontSuccess, onFrontState, composerImpl, 48)
        // The back image exists only while backRotation holds an Int. After a new uuid it is null,
        // so at first only the front request is made.
        val backRotationValue = backRotation.value as Int?
        composerImpl.W(-84215845)
        if (backRotationValue != null) {
            composerImpl.W(-1633490746)
            val backLayerChanged = composerImpl.c(backTranslation) or composerImpl.c(backScale)
            var rememberedBackLayer = composerImpl.L()
            if (backLayerChanged || rememberedBackLayer === empty) {
                rememberedBackLayer = GraphicsLayerScaler(0, backTranslation, backScale)
                composerImpl.h0(rememberedBackLayer)
            }
            val backLayer = rememberedBackLayer as Function1<Any?, Unit>
            composerImpl.p(false)
            val backModifier = S5.c0_2.a(androidx.compose.ui.graphics.a_2.a(fillMaxSize, backLayer), backAlpha)
            val backRequest = s4.h_2(context)
            // Same request as the front one but with backRotationValue, so the two copies can show
            // the page at different rotations.
            backRequest.c = FetchData(page.documentPreviewFileUri, backRotationValue)
            backRequest.t = 4
            backRequest.s = 4
            val backFetcher = composerImpl.j(fetcherLocal) as m4.f_2
            backRequest.e = Pair(backFetcher, FetchData::class.java)
            val backImage = backRequest.a()
            composerImpl.W(-1224400529)
            val backSuccessChanged = composerImpl.h(zoomState) or composerImpl.f(targetSide) or
                composerImpl.h(coroutineScope) or composerImpl.h(flipProgress) or composerImpl.f(visibleSide)
            var rememberedBackSuccess = composerImpl.L()
            if (backSuccessChanged || rememberedBackSuccess === empty) {
                rememberedBackSuccess = SwipeCardLambda(
                    targetSide, coroutineScope, zoomState, flipProgress, visibleSide, 0
                )
                composerImpl.h0(rememberedBackSuccess)
            }
            val onBackSuccess = rememberedBackSuccess as Function1<Any?, Unit>
            composerImpl.p(false)
            composerImpl.W(-1224400529)
            val backStateChanged = composerImpl.h(zoomState) or composerImpl.f(targetSide) or
                composerImpl.h(coroutineScope) or composerImpl.h(flipProgress)
            var rememberedBackState = composerImpl.L()
            if (backStateChanged || rememberedBackState === empty) {
                rememberedBackState = SwipeStateChangeHandler(zoomState, targetSide, coroutineScope, flipProgress, 1)
                composerImpl.h0(rememberedBackState)
            }
            val onBackState = rememberedBackState as Function1<Any?, Unit>
            composerImpl.p(false)
            i4.o_2.d(backImage, backModifier, onBackSuccess, onBackState, composerImpl, 48)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // The restart lambda sets bit 0 of changed before passing it through y_2.F.
        restartScope.d = { c: Any?, _: Any? -> PageImage(modifier, page, rotation, zoomState, c as androidx.compose.runtime.m_2, androidx.compose.runtime.y_2.F(changed or 1)) }
    }
}

/**
 * Stores the loaded image size and starts the flip animation when the loaded side is the awaited one.
 */
fun handleImageSize(
    targetSide: androidx.compose.runtime.a0_2<Any?>,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    zoomState: ZoomAnimator,
    flipProgress: F0.e_2,
    visibleSide: androidx.compose.runtime.a0_2<Any?>,
    side: PageSide,
    width: Int,
    height: Int,
) {
    // Width and height are clamped to at least 1 before packing. Example: width 0 and height 480
    // give packSize(1, 480), which is (1 shl 32) or 480.
    val size = packSize(if (width < 1) 1 else width, if (height < 1) 1 else height)
    // The high 32 bits give back the width and the low 32 bits the height. With both at least 1,
    // this returns the values just packed, for example 800 and 600 for an 800x600 image.
    val packedWidth = (size shr 32).toInt()
    val packedHeight = (size and 0xffffffffL).toInt()
    // contentSize applies the same clamp to the unpacked values and is what sourceSize receives,
    // wrapped by j2.m_2.
    val contentSize = packSize(
        if (packedWidth < 1) 1 else packedWidth,
        if (packedHeight >= 1) packedHeight else 1
    )
    zoomState.sourceSize = j2.m_2(contentSize)
    // This runs after sourceSize is assigned, so updateScale works with the new content size.
    // When no container size is known yet, this step is skipped.
    val containerSize = zoomState.targetSize
    if (containerSize != null) {
        zoomState.updateScale(containerSize.a)
    }
    // Only the side that targetSide is waiting for continues. A load for the other side, or any
    // load while targetSide is null, stops here after sourceSize is updated. Example: targetSide
    // Back with side Front returns early.
    if (targetSide.value != side) {
        return
    }
    // PageResetEffect runs inside launch, so handleImageSize returns before it finishes. The cast
    // of flipProgress also happens inside the coroutine, so a failing cast is raised there rather
    // than here.
    coroutineScope.launch {
        PageResetEffect(targetSide, side, flipProgress as Animatable<Float, *>, zoomState, visibleSide)
    }
}

/** Packs a size as IntSize does: the width in the high and the height in the low 32 bits. */
private fun packSize(width: Int, height: Int): Long = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)

/**
 * A single page inside the pager.
 */
fun PagerPage(
    modifier: n1.q_2,
    pageIndex: Int,
    pages: List<Page>,
    pagerState: O0.e_2,
    events: kotlinx.coroutines.flow.Flow<*>,
    onAction: (Any?) -> Unit,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(1890819527)
    var partialDirty: Int
    // Same per-slot rule as SinglePageContent for all six parameters; the onAction slot is folded
    // in while dirty is computed.
    if ((changed and 6) == 0) {
        partialDirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        partialDirty = changed
    }
    if ((changed and 0x30) == 0) {
        partialDirty = partialDirty or (if (composerImpl.d(pageIndex)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        partialDirty = partialDirty or (if (composerImpl.h(pages)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        partialDirty = partialDirty or (if (composerImpl.f(pagerState)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        partialDirty = partialDirty or (if (composerImpl.h(events)) 16384 else 8192)
    }
    val dirty = if ((0x30000 and changed) == 0) {
        partialDirty or (if (composerImpl.h(onAction)) 131072 else 65536)
    } else {
        partialDirty
    }
    // Same skip test as PageOverlay: 74898 is 0x12493 minus bit 0, covering six slots.
    if ((0x12493 and dirty) == 74898 && composerImpl.A()) {
        composerImpl.R()
    } else {
        // An index outside pages yields null. The restart callback is then stored with tag 0, and
        // the function returns before any state, effect or node is created for that index.
        val page = pages.getOrNull(pageIndex)
        if (page == null) {
            val restartScope = composerImpl.r()
            if (restartScope != null) {
                restartScope.d = ReviewContentComposable(modifier, pageIndex, pages, pagerState, events, onAction, changed, 0)
            }
            return
        }
        composerImpl.W(1849434622)
        var rememberedRotation = composerImpl.L()
        val empty = androidx.compose.runtime.l_2.a
        if (rememberedRotation === empty) {
            rememberedRotation = androidx.compose.runtime.y_2.u(0)
            composerImpl.h0(rememberedRotation)
        }
        val rotationState = rememberedRotation as androidx.compose.runtime.Q0_2
        composerImpl.p(false)
        val rememberedScope = composerImpl.L()
        val coroutineScope = (
            (if (rememberedScope === empty) {
                A7.d_2.j(
                    androidx.compose.runtime.y_2.l(kotlin.coroutines.EmptyCoroutineContext, composerImpl), composerImpl
                )
            } else {
                rememberedScope
            }) as androidx.compose.runtime.B_2
            ).a
        composerImpl.W(1849434622)
        var rememberedZoom = composerImpl.L()
        if (rememberedZoom === empty) {
            // Created once with the pageIndex of the first composition. It has no key, so a later
            // pageIndex does not rebuild it, though the collector and page transform below do
            // react to one.
            rememberedZoom = ZoomAnimator(coroutineScope, pageIndex)
            composerImpl.h0(rememberedZoom)
        }
        val zoomState = rememberedZoom as ZoomAnimator
        var rememberedReset = A7.d_2.m(composerImpl, false, 1849434622)
        if (rememberedReset === empty) {
            rememberedReset = NavigationEventHandler(rotationState, coroutineScope, zoomState, 0)
            composerImpl.h0(rememberedReset)
        }
        val resetHandler = rememberedReset as NavigationEventHandler
        composerImpl.p(false)
        val navController = composerImpl.j(NavigationLocals.localNavController) as z3.D_2
        composerImpl.W(-1633490746)
        val navEffectChanged = composerImpl.h(navController) or composerImpl.h(resetHandler)
        var rememberedNavEffect = composerImpl.L()
        if (navEffectChanged || rememberedNavEffect === empty) {
            // RunCoroutine here, DispatchCoroutine in SinglePageContent. Keyed by navController
            // and rebuilt when it or resetHandler changes.
            rememberedNavEffect = RunCoroutine(navController, resetHandler, null)
            composerImpl.h0(rememberedNavEffect)
        }
        val navEffect = rememberedNavEffect as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        androidx.compose.runtime.y_2.e(composerImpl, navController, navEffect)
        composerImpl.W(-1633490746)
        val listenerChanged = composerImpl.h(navController) or composerImpl.h(resetHandler)
        var rememberedListener = composerImpl.L()
        if (listenerChanged || rememberedListener === empty) {
            rememberedListener = DisposableEffectFactory(navController, resetHandler, 0)
            composerImpl.h0(rememberedListener)
        }
        val listenerEffect = rememberedListener as Function1<Any?, Any?>
        composerImpl.p(false)
        androidx.compose.runtime.y_2.d(Unit, listenerEffect, composerImpl)
        composerImpl.W(-1224400529)
        val eventsChanged = composerImpl.h(events)
        // indexDirty is the pageIndex slot (32 means changed) and pagerStateDirty the pagerState
        // slot (2048 means changed). Both are reused for the page transform.
        val indexDirty = dirty and 0x70
        val pagerStateDirty = dirty and 0x1c00
        val collectorChanged = eventsChanged or (indexDirty == 32) or (pagerStateDirty == 2048) or
            composerImpl.h(zoomState)
        var rememberedCollector = composerImpl.L()
        if (collectorChanged || rememberedCollector === empty) {
            // Only the collector gets pageIndex and pagerState together with zoomState and
            // rotationState.
            rememberedCollector = ApplyCoroutine(events, pageIndex, pagerState, zoomState, rotationState, null)
            composerImpl.h0(rememberedCollector)
        }
        val eventCollector = rememberedCollector as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        androidx.compose.runtime.y_2.e(composerImpl, Unit, eventCollector)
        composerImpl.W(-1633490746)
        val transformChanged = (pagerStateDirty == 2048) or (indexDirty == 32)
        var rememberedTransform = composerImpl.L()
        if (transformChanged || rememberedTransform === empty) {
            // ReviewPageScaleAction receives pagerState and pageIndex and is applied to the
            // incoming modifier through graphics a_2.a.
            rememberedTransform = ReviewPageScaleAction(pagerState, pageIndex)
            composerImpl.h0(rememberedTransform)
        }
        val pageTransform = rememberedTransform as Function1<Any?, Unit>
        composerImpl.p(false)
        val layerModifier = androidx.compose.ui.graphics.a_2.a(modifier, pageTransform)
        // This box uses n1.c_2.e, while the other boxes in this file use n1.c_2.a.
        val measurePolicy = L0.p_2.e(n1.c_2.e, false)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = n1.a_2.c(composerImpl, layerModifier)
        val constructor = M1.i_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
        val setKeyHash = M1.i_2.i
        if (composerImpl.S || composerImpl.L() != keyHash) {
            A7.d_2.t(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
        val keyedModifier = PageTransitions.keyed(
            androidx.compose.foundation.layout.c_2.c, page.uuid, composerImpl, 6
        )
        composerImpl.W(5004770)
        // (0x70000 and dirty) is the onAction slot; 131072 means changed.
        val tapChanged = (0x70000 and dirty) == 131072
        var rememberedTap = composerImpl.L()
        if (tapChanged || rememberedTap === empty) {
            rememberedTap = PagerTapHandler(onAction, null)
            composerImpl.h0(rememberedTap)
        }
        val tapHandler = rememberedTap as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        val tapModifier = G1.E_2.a(keyedModifier, Unit, tapHandler)
        composerImpl.W(5004770)
        val zoomChanged = composerImpl.h(zoomState)
        var rememberedSizeListener = composerImpl.L()
        if (zoomChanged || rememberedSizeListener === empty) {
            rememberedSizeListener = LayoutPositionCallback(zoomState, 0)
            composerImpl.h0(rememberedSizeListener)
        }
        val sizeListener = rememberedSizeListener as Function1<Any?, Unit>
        composerImpl.p(false)
        // The value read from rotationState is what PageImage's rotation slot compares against its
        // previous value.
        PageImage(
            androidx.compose.ui.layout.a_2.d(tapModifier, sizeListener),
            page, rotationState.intValue, zoomState, composerImpl, 0
        )
        composerImpl.p(true)
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // A normal exit stores the restart callback with tag 1; the early exit above uses 0.
        restartScope.d = ReviewContentComposable(modifier, pageIndex, pages, pagerState, events, onAction, changed, 1)
    }
}

/**
 * Review content used when the document has several pages.
 */
fun PagesPager(
    modifier: n1.q_2,
    configuration: ReviewScreenConfiguration,
    pages: List<Page>,
    visible: Boolean,
    page: Int,
    pageIndex: Int,
    onAction: (Any?) -> Unit,
    actions: ProgressType?,
    events: kotlinx.coroutines.flow.Flow<*>,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(2069662212)
    var dirty: Int
    // Nine slots, each computed only when the caller left it empty; events, in the ninth slot,
    // uses 67108864/33554432.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(configuration)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(pages)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(visible)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.d(page)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.d(pageIndex)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onAction)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.f(actions)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(events)) 67108864 else 33554432)
    }
    // 0x2492493 is 38347923, and 38347922 is it minus bit 0, so all nine slots must report
    // unchanged for the body to be skipped.
    if ((0x2492493 and dirty) == 38347922 && composerImpl.A()) {
        composerImpl.R()
    } else {
        // Every argument except modifier goes to ReviewPagerContent; modifier passes through
        // ScreenModifiers.screenInsets first. j1.i_2.d wraps that content with the key 200922074.
        L0.c_2.a(
            ScreenModifiers.screenInsets(modifier),
            null,
            j1.i_2.d(
                200922074,
                ReviewPagerContent(page, pages, onAction, configuration, actions, pageIndex, visible, events),
                composerImpl
            ),
            composerImpl, 3072, 6
        )
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // ReviewFooterComposable receives every argument plus the original changed value.
        restartScope.d = ReviewFooterComposable(
            modifier, configuration, pages, visible, page, pageIndex, onAction, actions, events, changed
        )
    }
}

/**
 * Root of the review screen: top bar, content and the "more" popup menu.
 */
internal fun ReviewTopBar(
    dim: Int,
    contentPadding: L0.V_2?,
    composer: androidx.compose.runtime.m_2,
    viewModelProvider: () -> ReviewViewModel,
    navControllerProvider: () -> z3.D_2,
    modifier: n1.q_2,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(640651624)
    val padding: L0.V_2?
    if (((dim or (if (composerImpl.f(modifier)) 4 else 2) or
            (if (composerImpl.h(viewModelProvider)) 32 else 16) or
            (if (composerImpl.h(navControllerProvider)) 256 else 128) or
            0xc00) and 0x493) == 1170 && composerImpl.A()
    ) {
        composerImpl.R()
        // On the skip path the caller's contentPadding is kept; otherwise it is replaced by
        // a_2.a(). Either way, padding is what the restart lambda passes next time.
        padding = contentPadding
    } else {
        padding = androidx.compose.foundation.layout.a_2.a()
        composerImpl.W(1849434622)
        // viewModel and navController are remembered without keys. Each provider is invoked only
        // when nothing is stored, so later providers are not called.
        var rememberedViewModel = composerImpl.L()
        val empty = androidx.compose.runtime.l_2.a
        if (rememberedViewModel === empty) {
            rememberedViewModel = viewModelProvider.invoke()
            composerImpl.h0(rememberedViewModel)
        }
        val viewModel = rememberedViewModel as ReviewViewModel
        var rememberedNavController = A7.d_2.m(composerImpl, false, 1849434622)
        if (rememberedNavController === empty) {
            rememberedNavController = navControllerProvider.invoke()
            composerImpl.h0(rememberedNavController)
        }
        val navController = rememberedNavController as z3.D_2
        var rememberedOffset = A7.d_2.m(composerImpl, false, 1849434622)
        if (rememberedOffset === empty) {
            // popupOffset starts at 0 and is shared with TopBarContent. MorePopupMenu is shifted
            // by -1f times its value, so 120 becomes an offset of (0.0f, -120f).
            rememberedOffset = androidx.compose.runtime.y_2.u(0)
            composerImpl.h0(rememberedOffset)
        }
        val popupOffset = rememberedOffset as androidx.compose.runtime.Q0_2
        var rememberedMenuVisible = A7.d_2.m(composerImpl, false, 1849434622)
        if (rememberedMenuVisible === empty) {
            // menuVisible starts false and is the same object given to TopBarContent and
            // MorePopupMenu.
            rememberedMenuVisible = androidx.compose.runtime.y_2.x(false)
            composerImpl.h0(rememberedMenuVisible)
        }
        val menuVisible = rememberedMenuVisible as androidx.compose.runtime.a0_2<Any?>
        composerImpl.p(false)
        val title = LocalizationUtils.resolveText(viewModel.config.topBarTitle, composerImpl)
        // uiState follows viewModel.currentPageIndex and goes both to the title provider and to
        // ReviewScreenContent.
        val uiState = androidx.compose.runtime.y_2.k(viewModel.currentPageIndex, composerImpl)
        composerImpl.W(1849434622)
        // Built only when nothing is stored and not rebuilt later, so the title, viewModel,
        // uiState and barColor it captures come from the first composition.
        var rememberedTopBar = composerImpl.L()
        if (rememberedTopBar === empty) {
            val titleProvider = TopBarTitleProvider(5, viewModel, title, uiState)
            val onNavigate = ViewActionSupplier(viewModel, 1)
            val leading: @androidx.compose.runtime.Composable () -> ScaffoldSlot = { ScaffoldSlot.CANCEL_ICON }
            val topBarActions = TopBarContent(viewModel, popupOffset, menuVisible, 1)
            val actionsContent = j1.d_2(-1607480762, topBarActions, true)
            val barColor: GalleroColor = viewModel.topBarBackground
            rememberedTopBar = GalleroLocalTopBar(titleProvider, onNavigate as () -> ButtonConfiguration, leading, barColor, actionsContent as Function3<Any?, Any?, Any?, Any?>)
            composerImpl.h0(rememberedTopBar)
        }
        val topBar = rememberedTopBar as GalleroLocalTopBar
        composerImpl.p(false)
        composerImpl.W(5004770)
        val backChanged = composerImpl.h(viewModel)
        var rememberedBack = composerImpl.L()
        if (backChanged || rememberedBack === empty) {
            // Rebuilt when viewModel changes, using ViewActionSupplier tag 2; the top bar's
            // onNavigate uses tag 1.
            rememberedBack = ViewActionSupplier(viewModel, 2)
            composerImpl.h0(rememberedBack)
        }
        val onBack = rememberedBack as () -> Unit
        composerImpl.p(false)
        BackHandlerKt.BackHandler(false, onBack, composerImpl, 0, 1)
        // navController is provided through NavigationLocals.localNavController for the content
        // below; SinglePageContent and PagerPage read that same local.
        androidx.compose.runtime.y_2.a(
            NavigationLocals.localNavController.a(navController),
            j1.i_2.d(135702056, ReviewScreenContent(modifier as androidx.compose.ui.Modifier, viewModel, topBar, padding as androidx.compose.foundation.layout.PaddingValues, uiState), composerImpl),
            composerImpl, 56
        )
        val rootModifier = androidx.compose.foundation.layout.c_2.o(androidx.compose.foundation.layout.c_2.c, 2)
        val measurePolicy = L0.p_2.e(n1.c_2.a, false)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = n1.a_2.c(composerImpl, rootModifier)
        val constructor = M1.i_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
        val setKeyHash = M1.i_2.i
        if (composerImpl.S || composerImpl.L() != keyHash) {
            A7.d_2.t(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
        val morePopup = viewModel.config.morePopup
        val menuOffset = S5.p0.a(0.0f, -1f * popupOffset.intValue)
        composerImpl.W(5004770)
        val uiActionChanged = composerImpl.h(viewModel)
        var rememberedUiAction = composerImpl.L()
        if (uiActionChanged || rememberedUiAction === empty) {
            // The reference is rebuilt when uiActionChanged is true or nothing is stored. The
            // later cast to Function1 works because a Kotlin function reference implements the
            // function type of its arity. This requires dispatchAction to take exactly one parameter.
            val uiActionReference = viewModel::dispatchAction
            composerImpl.h0(uiActionReference)
            rememberedUiAction = uiActionReference
        }
        val onUiAction = rememberedUiAction as KFunction<*>
        composerImpl.p(false)
        // The popup receives morePopup from viewModel.config, the offset computed above,
        // menuVisible, and the dispatchAction reference.
        PopupMenus.MorePopupMenu(
            null, morePopup, menuOffset, menuVisible, onUiAction as Function1<Any?, Unit>, composerImpl, 3072
        )
        composerImpl.p(true)
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // The restart lambda sets bit 0 of dim and passes the padding chosen on this pass.
        restartScope.d = { c: Any?, _: Any? -> ReviewTopBar(androidx.compose.runtime.y_2.F(dim or 1), padding, c as androidx.compose.runtime.m_2, viewModelProvider, navControllerProvider, modifier) }
    }
}

/**
 * The review content: single page or pager above the bottom bar.
 */
fun ReviewScreen(
    modifier: n1.q_2,
    configuration: ReviewScreenConfiguration,
    PAGES: Int,
    pageIndex: Int,
    backgroundColor: GalleroColor,
    pages: List<Page>,
    back: Boolean,
    PAGE: Int,
    onAction: (Any?) -> Unit,
    actions: ProgressType?,
    scope: kotlinx.coroutines.flow.Flow<*>,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(2047481522)
    val modifierChanged = composerImpl.f(modifier)
    // scope cannot fit in dirty: ten slots of 3 bits plus bit 0 fill 31 bits. Its flag therefore
    // lives in scopeDirty, 4 when changed and 2 when not.
    var scopeDirty = 4
    // All ten slots are always recomputed and ORed over changed. For example, back occupies
    // 1048576/524288 and actions 536870912/268435456.
    val dirty = changed or (if (modifierChanged) 4 else 2) or
        (if (composerImpl.f(configuration)) 32 else 16) or
        (if (composerImpl.d(PAGES)) 256 else 128) or
        (if (composerImpl.d(pageIndex)) 2048 else 1024) or
        (if (composerImpl.f(backgroundColor)) 16384 else 8192) or
        (if (composerImpl.h(pages)) 131072 else 65536) or
        (if (composerImpl.g(back)) 1048576 else 524288) or
        (if (composerImpl.d(PAGE)) 8388608 else 4194304) or
        (if (composerImpl.h(onAction)) 67108864 else 33554432) or
        (if (composerImpl.f(actions)) 536870912 else 268435456)
    if (!composerImpl.h(scope)) {
        scopeDirty = 2
    }
    // 0x12492493 is 306783379, and 306783378 is it minus bit 0. The body is skipped only when all
    // ten slots and scopeDirty report unchanged and composerImpl.A() is true.
    if ((0x12492493 and dirty) == 306783378 && (scopeDirty and 3) == 2 && composerImpl.A()) {
        composerImpl.R()
    } else {
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        val backgroundModifier = androidx.compose.foundation.a_2.b(
            modifier.l(fillMaxSize),
            configuration.backgroundColor.colorOrPalette_WaAFU9c(composerImpl, 0),
            u1.L_2.a
        )
        val measurePolicy = L0.p_2.e(n1.c_2.a, false)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = n1.a_2.c(composerImpl, backgroundModifier)
        val constructor = M1.i_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        // The setters are kept in locals because the column below repeats the same sequence with
        // them.
        val setMeasurePolicy = M1.i_2.f
        androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, setMeasurePolicy)
        val setLocalMap = M1.i_2.e
        androidx.compose.runtime.y_2.C(composerImpl, localMap, setLocalMap)
        val setKeyHash = M1.i_2.i
        if (composerImpl.S || composerImpl.L() != keyHash) {
            A7.d_2.t(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = M1.i_2.c
        androidx.compose.runtime.y_2.C(composerImpl, materialized, setModifier)
        val modifierCompanion = n1.n_2.a
        val columnPolicy = L0.x_2.a(L0.j_2.c, n1.c_2.C, composerImpl, 0)
        val columnKeyHash = composerImpl.T.hashCode()
        val columnLocalMap = composerImpl.l()
        val columnModifier = n1.a_2.c(composerImpl, fillMaxSize)
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(composerImpl, columnPolicy, setMeasurePolicy)
        androidx.compose.runtime.y_2.C(composerImpl, columnLocalMap, setLocalMap)
        if (composerImpl.S || composerImpl.L() != columnKeyHash) {
            A7.d_2.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        androidx.compose.runtime.y_2.C(composerImpl, columnModifier, setModifier)
        val columnScope = L0.A_2.a
        // Exactly one page selects SinglePageContent. An empty list, like two or more pages, goes
        // to PagesPager.
        if (pages.size == 1) {
            composerImpl.W(-1775142469)
            val contentModifier = columnScope.a(
                androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 1.0f, true
            )
            composerImpl.W(5004770)
            val pagesChanged = composerImpl.h(pages)
            var rememberedFirstPage = composerImpl.L()
            if (pagesChanged || rememberedFirstPage === androidx.compose.runtime.l_2.a) {
                // Rebuilt whenever pages changes, but SinglePageContent invokes its provider only
                // once, so the Page it shows stays the first one it received.
                rememberedFirstPage = PageListAccessor(pages, 0)
                composerImpl.h0(rememberedFirstPage)
            }
            val firstPage = rememberedFirstPage as () -> Page
            composerImpl.p(false)
            val shifted12 = dirty shr 12
            // The flags move into SinglePageContent's slots. configuration stays at 0x70, and
            // back's 0x380000 shifted right 9 becomes visible's 0x1c00. onAction and actions move
            // down 12 to 0xe000 and 0x70000, and scopeDirty shifted left 18 fills the events slot.
            // modifier and firstPage get 0, so they are checked inside.
            SinglePageContent(
                contentModifier, configuration, firstPage, back, onAction, actions, scope, composerImpl,
                (dirty and 0x70) or ((dirty shr 9) and 0x1c00) or (shifted12 and 0xe000) or
                    (0x70000 and shifted12) or ((scopeDirty shl 18) and 0x380000)
            )
            composerImpl.p(false)
        } else {
            composerImpl.W(-1774728123)
            val contentModifier = columnScope.a(
                androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 1.0f, true
            )
            val shifted9 = dirty shr 9
            val shifted6 = dirty shr 6
            // PAGE is passed as PagesPager's page and pageIndex as its pageIndex. pageIndex's slot
            // 0x1c00 shifted left 6 becomes 0x70000. pages, back and PAGE move right 9 into 0x380,
            // 0x1c00 and 0xe000. onAction and actions move right 6 into 0x380000 and 0x1c00000,
            // and scopeDirty shifted left 24 fills events' 0xe000000.
            PagesPager(
                contentModifier, configuration, pages, back, PAGE, pageIndex, onAction, actions, scope, composerImpl,
                (0x70000 and (dirty shl 6)) or
                    ((dirty and 0x70) or (shifted9 and 0x380) or (shifted9 and 0x1c00) or (shifted9 and 0xe000)) or
                    (shifted6 and 0x380000) or (shifted6 and 0x1c00000) or ((scopeDirty shl 24) and 0xe000000)
            )
            composerImpl.p(false)
        }
        val bottomBarModifier = androidx.compose.foundation.layout.c_2.n(
            androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 3
        )
        // backgroundColor is used only for the bottom bar; both content boxes take their colour
        // from configuration.
        val bottomBar = configuration.bottomBar
        val size = pages.size
        val shifted15 = dirty shr 15
        // reviewBottomBar gets pages.size followed by PAGES. backgroundColor's slot moves right 6
        // to 0x380, onAction and actions move right 15 to 0x1c00 and 0xe000, and PAGES moves left
        // 12 to 0x380000. The modifier slot gets the constant 6, while bottomBar and size get 0.
        reviewBottomBar(
            bottomBarModifier, bottomBar, backgroundColor, onAction, actions, size, PAGES, composerImpl,
            ((dirty shr 6) and 0x380) or 6 or (shifted15 and 0x1c00) or (shifted15 and 0xe000) or
                ((dirty shl 12) and 0x380000)
        )
        // The first close is for the column, the second for the background box.
        composerImpl.p(true)
        composerImpl.p(true)
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // ReviewScreenComposable receives every argument plus the original changed value;
        // scopeDirty is not stored and is recomputed on the next call.
        restartScope.d = ReviewScreenComposable(
            modifier, configuration, PAGES, pageIndex, backgroundColor, pages, back, PAGE, onAction, actions, scope,
            changed
        )
    }
}
