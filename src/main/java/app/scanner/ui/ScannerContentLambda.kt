/*
 * Supplies composable content for several scanner screens as one two-argument function that takes
 * the composer and a change-flags number, with caseIndex choosing the branch. Cases 0, 1 and the
 * fallback lay out a padded box and animate guidance text built from a check, credit card or
 * document data extractor configuration. Case 2 hosts the document flow's navigation graph and its
 * alert dialog, case 3 draws a top bar, and case 4 draws a clear-text button. The three untyped
 * fields carry each case's inputs and are cast back inside invoke. Every branch first tests the
 * flags and r.A(), and when it does not emit it calls only r.R().
 */
package app.scanner.ui

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p0
import androidx.compose.runtime.r_2
import app.camera.ui.ScannerDialogState
import android.os.Bundle
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.LocalScreenFactory
import app.review.ReviewTopBar
import app.review.ReviewViewModel
import app.zalrorel.ComposableScreenLambda
import app.zalrorel.DocumentScanViewModel
import app.zalrorel.StoreWeakReferenceCoroutine
import ui.drawer.IconButtonHost
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.navigation.NavigationController
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.ui.text.input.TextFieldValue
import app.text.style.DispatchFunction
import app.ui.animatedContentWithDefaults
import app.ui.GalleroAlertDialog
import app.ui.SystemBarEffects
import io.gallero.sdk.ui_v2.barcode.configuration.ManualCountEditDialog
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.TopBar
import io.gallero.sdk.ui_v2.document.configuration.GalleroLocalTopBar
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content lambdas for the scanner screens; [caseIndex] selects which one runs.
 */
class ScannerContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 4 select their own branch, and any other value, such as 5 or -1, runs the
     * document data extractor branch. The second and third constructors fix it at 4 and 3.
     */
    val caseIndex: Int
    /**
     * Case 2 reads this as the Modifier of its box, case 3 as a state whose Boolean it inverts,
     * and case 4 as the text-field state that it reads and clears.
     */
    val insetsState: Any?
    val guidanceTextState: Any?
    val configuration: Any?

    // The meaning of the three values depends on caseIndex
    constructor(caseIndex: Int, insetsState: Any?, guidanceTextState: Any?, configuration: Any?) {
        // Cases 0, 1 and the fallback branch expect these fields: insetsState is an a0_2 holding a
        // DpValue, guidanceTextState is an a0_2, and configuration is the matching screen
        // configuration. Case 2 expects a different set: insetsState is a UiModifier,
        // guidanceTextState a DocumentScanViewModel, and configuration a CoroutineScope. A
        // wrong type fails with ClassCastException only when invoke runs.
        this.caseIndex = caseIndex
        this.insetsState = insetsState
        this.guidanceTextState = guidanceTextState
        this.configuration = configuration
    }

    // Clear-text button of the manual count edit dialog
    constructor(insetsState: a0_2<*>, manualCountEditDialog: ManualCountEditDialog, focusState: a0_2<*>) {
        // Case 4 reads the TextFieldValue from insetsState. On clear it empties that value and
        // sets guidanceTextState to true, while configuration decides whether the button shows and
        // what colour it has.
        this.caseIndex = 4
        this.insetsState = insetsState
        this.configuration = manualCountEditDialog
        this.guidanceTextState = focusState
    }

    // Top bar
    constructor(topBar: GalleroLocalTopBar, focusState: a0_2<*>, clearAction: Function0<*>) {
        // The top bar goes into guidanceTextState and the focus state into insetsState, which is
        // the layout that case 3 casts back.
        this.caseIndex = 3
        this.guidanceTextState = topBar
        this.insetsState = focusState
        this.configuration = clearAction
    }

    /**
     * p1 has to be the composer, which is also used as r_2, and p2 the change flags as a Number.
     * Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Guidance text of the check scanner
                val composer = p1 as m_2
                val r = composer as r_2
                val c = (p2 as Number).toInt()
                // This skip rule is shared by every branch. With c = 6, c and 3 is 2, so if r.A()
                // also returns true the branch only calls r.R(). With c = 1, c and 3 is 1, and the
                // branch emits whatever r.A() returns.
                if ((c and 3) != 2 || !r.A()) {
                    // The value held by insetsState has to be a j2.f_2. Its field a is the only
                    // input taken from it and is passed to c_2.b on the base modifier n1.n_2.a.
                    val safeDrawingWindowInsets = (insetsState as a0_2<*>).value as j2.f_2
                    val baseModifier = n1.n_2.a
                    val width = a_2.n(c_2.b(baseModifier, safeDrawingWindowInsets.a, 0.0f, 2), 0.0f, 16f, 0.0f, 0.0f, 13)
                    val applicationWindowInsets = a_2.l(width, 24f, 0.0f, 2).then(c_2.c)
                    // The steps up to the third y_2.C call recur in the same order in cases 0, 1,
                    // 2, 4 and the fallback. The policy, key hash and local map are taken first,
                    // then r.a0() runs. Next comes r.k(constructor) when r.S is true or r.k0()
                    // otherwise, and then the values go to y_2.C with M1.i_2.f, M1.i_2.e and
                    // M1.i_2.c.
                    val measurePolicy: androidx.compose.ui.layout.MeasurePolicy = L0.p_2.e(n1.c_2.b, false)
                    val compositeKeyHash = androidx.compose.runtime.y_2.p(composer)
                    val currentCompositionLocalMap: p0 = r.l()
                    val materialized: androidx.compose.ui.Modifier = n1.a_2.c(composer, applicationWindowInsets)
                    val constructor: Function0<*> = M1.i_2.b
                    r.a0()
                    if (r.S) {
                        r.k(constructor)
                    } else {
                        r.k0()
                    }
                    androidx.compose.runtime.y_2.C(composer, measurePolicy, M1.i_2.f)
                    androidx.compose.runtime.y_2.C(composer, currentCompositionLocalMap, M1.i_2.e)
                    val setCompositeKeyHash: Function2<*, *, *> = M1.i_2.i
                    // The key hash goes to A7.d_2.t only when r.S is true or r.L() returns a
                    // different value. For example, a stored 41 against a current 42 passes it on,
                    // while 42 against 42 with r.S false does not.
                    if (r.S || r.L() != compositeKeyHash) {
                        A7.d_2.t(compositeKeyHash, r, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.y_2.C(composer, materialized, M1.i_2.c)
                    // The value of guidanceTextState is the target that
                    // animatedContentWithDefaults animates under the label "UserGuidanceText". The
                    // content comes from ScanGuidanceTitleContent with index 0 for this check
                    // configuration, wrapped by j1.i_2.d under the key -1406012220.
                    val smallTopAppBarLambda = (guidanceTextState as a0_2<*>).value
                    animatedContentWithDefaults(
                        smallTopAppBarLambda,
                        null,
                        null,
                        null,
                        "UserGuidanceText",
                        null,
                        j1.i_2.d(-1406012220, ScanGuidanceTitleContent(configuration as CheckScannerScreenConfiguration, 0), composer),
                        composer,
                        1597440,
                        46
                    )
                    // This pairs with the r.a0() above. Each branch that opens with r.a0() ends
                    // with r.p(true), and each r.W(key) later in this file is closed by
                    // r.p(false).
                    r.p(true)
                } else {
                    r.R()
                }
                return Unit
            }

            1 -> {
                // Guidance text of the credit card scanner
                val composer = p1 as m_2
                val r = composer as r_2
                val c = (p2 as Number).toInt()
                // This is the same layout as case 0, and only the configuration type, the
                // ScanGuidanceTitleContent index 1 and the key 1608186682 differ. Layout edits
                // have to be copied to case 0 and the fallback to keep the three alike.
                if ((c and 3) != 2 || !r.A()) {
                    val safeDrawingWindowInsets = (insetsState as a0_2<*>).value as j2.f_2
                    val baseModifier = n1.n_2.a
                    val width = a_2.n(c_2.b(baseModifier, safeDrawingWindowInsets.a, 0.0f, 2), 0.0f, 16f, 0.0f, 0.0f, 13)
                    val applicationWindowInsets = a_2.l(width, 24f, 0.0f, 2).then(c_2.c)
                    val measurePolicy: androidx.compose.ui.layout.MeasurePolicy = L0.p_2.e(n1.c_2.b, false)
                    val compositeKeyHash = androidx.compose.runtime.y_2.p(composer)
                    val currentCompositionLocalMap: p0 = r.l()
                    val materialized: androidx.compose.ui.Modifier = n1.a_2.c(composer, applicationWindowInsets)
                    val constructor: Function0<*> = M1.i_2.b
                    r.a0()
                    if (r.S) {
                        r.k(constructor)
                    } else {
                        r.k0()
                    }
                    androidx.compose.runtime.y_2.C(composer, measurePolicy, M1.i_2.f)
                    androidx.compose.runtime.y_2.C(composer, currentCompositionLocalMap, M1.i_2.e)
                    val setCompositeKeyHash: Function2<*, *, *> = M1.i_2.i
                    if (r.S || r.L() != compositeKeyHash) {
                        A7.d_2.t(compositeKeyHash, r, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.y_2.C(composer, materialized, M1.i_2.c)
                    val smallTopAppBarLambda = (guidanceTextState as a0_2<*>).value
                    animatedContentWithDefaults(
                        smallTopAppBarLambda,
                        null,
                        null,
                        null,
                        "UserGuidanceText",
                        null,
                        j1.i_2.d(1608186682, ScanGuidanceTitleContent(configuration as CreditCardScannerScreenConfiguration, 1), composer),
                        composer,
                        1597440,
                        46
                    )
                    r.p(true)
                } else {
                    r.R()
                }
                return Unit
            }

            2 -> {
                // Document flow: navigation host and alert dialog
                val composer = p1 as m_2
                val r = composer as r_2
                val c = (p2 as Number).toInt()
                // Here insetsState is the box's Modifier, guidanceTextState the
                // DocumentScanViewModel, and configuration the CoroutineScope handed to each
                // screen. The box uses n1.c_2.a, not the n1.c_2.b of the guidance branches.
                if ((c and 3) != 2 || !r.A()) {
                    val measurePolicy: androidx.compose.ui.layout.MeasurePolicy = L0.p_2.e(n1.c_2.a, false)
                    val compositeKeyHash = androidx.compose.runtime.y_2.p(composer)
                    val currentCompositionLocalMap: p0 = r.l()
                    val modifier: androidx.compose.ui.Modifier = n1.a_2.c(composer, insetsState as androidx.compose.ui.Modifier)
                    val constructor: Function0<*> = M1.i_2.b
                    r.a0()
                    if (r.S) {
                        r.k(constructor)
                    } else {
                        r.k0()
                    }
                    androidx.compose.runtime.y_2.C(composer, measurePolicy, M1.i_2.f)
                    androidx.compose.runtime.y_2.C(composer, currentCompositionLocalMap, M1.i_2.e)
                    val setCompositeKeyHash: Function2<*, *, *> = M1.i_2.i
                    if (r.S || r.L() != compositeKeyHash) {
                        A7.d_2.t(compositeKeyHash, r, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.y_2.C(composer, modifier, M1.i_2.c)
                    // The controller is remembered as rememberNavController() does it.
                    val rememberController: @Composable () -> NavigationController = { rememberNavController() }
                    // navController is taken once, before the r.W(-2011520086) group, so the
                    // effects below, the graph and the NavHost all share this instance.
                    val navController = (rememberController as (androidx.compose.runtime.Composer, Int) -> NavigationController)(composer, 0)
                    val empty: androidx.compose.runtime.W_2 = androidx.compose.runtime.l_2.a
                    r.W(-2011520086)
                    val vm = guidanceTextState as DocumentScanViewModel
                    // StoreWeakReferenceCoroutine receives vm and navController through y_2.e.
                    // y_2.d then registers a disposable effect on navController whose onDispose
                    // sets vm.navControllerRef to null, so vm keeps no controller once this
                    // content is disposed.
                    androidx.compose.runtime.y_2.e(composer, navController, StoreWeakReferenceCoroutine(vm, navController) as Function2<*, *, *>)
                    androidx.compose.runtime.y_2.d(navController, { scope: DisposableEffectScope -> scope.onDispose { vm.navControllerRef = null } }, composer)
                    r.p(false)
                    val baseModifier = n1.n_2.a
                    val fill: FillElement = c_2.c
                    r.W(1849434622)
                    // DispatchFunction 5 to 8 are each built only when the value read is l_2.a.
                    // Their read order has to follow the order in which enterTransition to
                    // popExitTransition are passed to navHost.
                    var rememberedEnter = r.L()
                    if (rememberedEnter === empty) {
                        rememberedEnter = DispatchFunction(5)
                        r.h0(rememberedEnter)
                    }
                    val enterTransition = rememberedEnter as Function1<*, *>
                    // The next three reads use A7.d_2.m(r, false, 1849434622), with the same key
                    // that was passed to r.W above, instead of r.L(). Each result is still
                    // compared with l_2.a.
                    var rememberedExit = A7.d_2.m(r, false, 1849434622)
                    if (rememberedExit === empty) {
                        rememberedExit = DispatchFunction(6)
                        r.h0(rememberedExit)
                    }
                    val exitTransition = rememberedExit as Function1<*, *>
                    var rememberedPopEnter = A7.d_2.m(r, false, 1849434622)
                    if (rememberedPopEnter === empty) {
                        rememberedPopEnter = DispatchFunction(7)
                        r.h0(rememberedPopEnter)
                    }
                    val popEnterTransition = rememberedPopEnter as Function1<*, *>
                    var rememberedPopExit = A7.d_2.m(r, false, 1849434622)
                    if (rememberedPopExit === empty) {
                        rememberedPopExit = DispatchFunction(8)
                        r.h0(rememberedPopExit)
                    }
                    val popExitTransition = rememberedPopExit as Function1<*, *>
                    r.p(false)
                    r.W(-1224400529)
                    // r.g(true) joins the three r.h checks below in deciding whether graphBuilder
                    // is rebuilt.
                    val isDarkTheme = r.g(true)
                    val options = configuration as CoroutineScope
                    // Non-short-circuit so every value is recorded as changed or not
                    val changed = isDarkTheme or r.h(options) or r.h(vm) or r.h(navController)
                    var rememberedGraph = r.L()
                    // graphBuilder captures options, vm and navController. It is rebuilt whenever any
                    // of the four checks reports a change, so navHost never gets a function
                    // holding an outdated one.
                    if (changed || rememberedGraph === empty) {
                        // The flow's graph, as ScanFlowNavigation builds it: the camera first, then the
                        // acknowledgement, reorder, cropping and review screens of vm.
                        rememberedGraph = { builder: NavGraphBuilder ->
                            builder.composable("camera") { ComposableScreenLambda(options, vm, 0).invoke(null, it, currentComposer, 0) }
                            builder.composable("acknowledgement/{pageIdArg}?documentDetected={documentDetected}") {
                                // Indices 0 to 3 of ComposableScreenLambda go with camera,
                                // acknowledgement, reorder and cropping, in that order, and each
                                // gets the same options and vm. The route strings carry pageIdArg
                                // as a path argument and documentDetected as a query argument.
                                ComposableScreenLambda(options, vm, 1).invoke(null, it, currentComposer, 0)
                            }
                            builder.composable("reorder") { ComposableScreenLambda(options, vm, 2).invoke(null, it, currentComposer, 0) }
                            builder.composable("cropping/{pageIdArg}") { ComposableScreenLambda(options, vm, 3).invoke(null, it, currentComposer, 0) }
                            builder.composable("review") { entry ->
                                val factory = LocalScreenFactory.current.createScreen(entry.arguments ?: Bundle())
                                // A missing arguments bundle becomes an empty Bundle. The factory
                                // from LocalScreenFactory builds the ReviewViewModel, which
                                // viewModel stores in this back stack entry, so it lives as long
                                // as the review entry.
                                val reviewViewModel = viewModel<ReviewViewModel>(entry, factory = factory)
                                ReviewTopBar(0, null, currentComposer as m_2, { reviewViewModel }, { navController }, androidx.compose.ui.Modifier)
                            }
                        }
                        r.h0(rememberedGraph)
                    }
                    val graphBuilder = rememberedGraph as Function1<*, *>
                    r.p(false)
                    // The start route "camera" has to match a route declared in graphBuilder, and
                    // the NavHost fills the box through c_2.c.
                    val navHost: @Composable () -> Unit = {
                        NavHost(
                            navController, "camera", fill,
                            enterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                            exitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                            popEnterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                            popExitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                            graphBuilder as NavGraphBuilder.() -> Unit
                        )
                    }
                    (navHost as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
                    // This closes the box opened by r.a0(). The alert dialog below is emitted
                    // after it, outside the box that holds the NavHost.
                    r.p(true)
                    val alertDialogWindowInsets = a_2.n(
                        SystemBarEffects.windowInsetsPadding(a_2.l(baseModifier, 16f, 0.0f, 2), false, false, composer, 6, 15),
                        0.0f, 0.0f, 0.0f, 56f, 7
                    )
                    // The dialog shows whatever vm.alertDialogState currently holds, read through
                    // y_2.k, and a value that is not a ScannerDialogState throws
                    // ClassCastException. The modifier padded with 16f and 56f is passed along
                    // with it.
                    val alert = androidx.compose.runtime.y_2.k(vm.alertDialogState, composer).value as ScannerDialogState
                    val alertDialog: @Composable () -> Unit = { GalleroAlertDialog(alertDialogWindowInsets, alert) }
                    (alertDialog as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
                } else {
                    r.R()
                }
                return Unit
            }

            3 -> {
                // Top bar
                val composer = p1 as m_2
                val r = composer as r_2
                val c = (p2 as Number).toInt()
                if ((c and 3) != 2 || !r.A()) {
                    // The top bar receives the inverse of the stored Boolean: a state of true
                    // passes false as editModeActive, and false passes true.
                    val editModeActive = ((insetsState as a0_2<*>).value as Boolean).not()
                    // configuration is the clear action from the third constructor and is handed
                    // to TopBar as its last argument.
                    val topBar: @Composable () -> Unit = {
                        TopBar(
                            guidanceTextState as GalleroLocalTopBar,
                            editModeActive,
                            androidx.compose.ui.Modifier,
                            configuration as () -> Unit
                        )
                    }
                    (topBar as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
                } else {
                    r.R()
                }
                return Unit
            }

            4 -> {
                // Clear-text button, shown only while there is text and the button is enabled
                val composer = p1 as m_2
                val r = composer as r_2
                val c = (p2 as Number).toInt()
                if ((c and 3) != 2 || !r.A()) {
                    val insetsState2: e1_2<*> = insetsState as a0_2<*>
                    // The shown text is the annotated string of the TextFieldValue held in
                    // insetsState.
                    val targetState1 = insetsState2.value as TextFieldValue
                    val b = targetState1.annotatedString.text
                    // When the text has length 0, or clearTextButton.visible is false, nothing is
                    // emitted and no group or node is opened, so the pairs inside stay balanced.
                    // For example, text "12" with visible true shows the button.
                    if (b.length > 0 && (configuration as ManualCountEditDialog).clearTextButton.visible) {
                        val checkScannerScreenConfiguration: FillElement = c_2.b
                        r.W(-1633490746)
                        var keyboardActions = r.L()
                        if (keyboardActions === androidx.compose.runtime.l_2.a) {
                            // The clear action is built only when r.L() returns l_2.a, and is then
                            // stored through r.h0. It resets the text to a new empty
                            // TextFieldValue and sets guidanceTextState, the focus state, to true.
                            keyboardActions = { (insetsState as a0_2<Any?>).value = TextFieldValue(); (guidanceTextState as a0_2<Any?>).value = true }
                            r.h0(keyboardActions)
                        }
                        val rtuResultState = keyboardActions as Function0<*>
                        r.p(false)
                        // The clear action goes into androidx.compose.foundation.a_2.e together
                        // with c_2.b. The resulting modifier is the one applied to the button's
                        // box below.
                        val onKeyEvent = androidx.compose.foundation.a_2.e(checkScannerScreenConfiguration, false, null, null, rtuResultState, 7)
                        val measurePolicy: androidx.compose.ui.layout.MeasurePolicy = L0.p_2.e(n1.c_2.e, false)
                        // Unlike the other branches, the key hash here is Long.hashCode of r.T,
                        // which folds the high and low 32 bits with xor. For example, r.T =
                        // 0x1_0000_0002 gives 1 xor 2 = 3.
                        val hashValue = java.lang.Long.hashCode(r.T)
                        val currentCompositionLocalMap: p0 = r.l()
                        val contentPaddingValues: androidx.compose.ui.Modifier = n1.a_2.c(r, onKeyEvent)
                        val constructor: Function0<*> = M1.i_2.b
                        r.a0()
                        if (r.S) {
                            r.k(constructor)
                        } else {
                            r.k0()
                        }
                        androidx.compose.runtime.y_2.C(r, measurePolicy, M1.i_2.f)
                        androidx.compose.runtime.y_2.C(r, currentCompositionLocalMap, M1.i_2.e)
                        val setCompositeKeyHash: Function2<*, *, *> = M1.i_2.i
                        if (r.S || r.L() != hashValue) {
                            A7.d_2.t(hashValue, r, hashValue, setCompositeKeyHash)
                        }
                        androidx.compose.runtime.y_2.C(r, contentPaddingValues, M1.i_2.c)
                        // The colour passed to the icon is resolved from clearTextButton.color
                        // through colorOrPalette_WaAFU9c, so the dialog configuration decides it.
                        IconButtonHost.icon(
                            Icons.Default.Clear,
                            null,
                            null,
                            (configuration as ManualCountEditDialog).clearTextButton.color.colorOrPalette_WaAFU9c(r, 0),
                            r,
                            48,
                            4
                        )
                        r.p(true)
                    }
                } else {
                    r.R()
                }
                return Unit
            }

            else -> {
                // Guidance text of the document data extractor
                val composer = p1 as m_2
                val r = composer as r_2
                val c = (p2 as Number).toInt()
                // This branch is reached for caseIndex 5 or any other value outside 0 to 4. It is
                // identical to case 0 except for the DocumentDataExtractorScreenConfiguration
                // cast, the ScanGuidanceTitleContent index 2 and the key 1958585785.
                if ((c and 3) != 2 || !r.A()) {
                    val safeDrawingWindowInsets = (insetsState as a0_2<*>).value as j2.f_2
                    val baseModifier = n1.n_2.a
                    val width = a_2.n(c_2.b(baseModifier, safeDrawingWindowInsets.a, 0.0f, 2), 0.0f, 16f, 0.0f, 0.0f, 13)
                    val applicationWindowInsets = a_2.l(width, 24f, 0.0f, 2).then(c_2.c)
                    val measurePolicy: androidx.compose.ui.layout.MeasurePolicy = L0.p_2.e(n1.c_2.b, false)
                    val compositeKeyHash = androidx.compose.runtime.y_2.p(composer)
                    val currentCompositionLocalMap: p0 = r.l()
                    val materialized: androidx.compose.ui.Modifier = n1.a_2.c(composer, applicationWindowInsets)
                    val constructor: Function0<*> = M1.i_2.b
                    r.a0()
                    if (r.S) {
                        r.k(constructor)
                    } else {
                        r.k0()
                    }
                    androidx.compose.runtime.y_2.C(composer, measurePolicy, M1.i_2.f)
                    androidx.compose.runtime.y_2.C(composer, currentCompositionLocalMap, M1.i_2.e)
                    val setCompositeKeyHash: Function2<*, *, *> = M1.i_2.i
                    if (r.S || r.L() != compositeKeyHash) {
                        A7.d_2.t(compositeKeyHash, r, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.y_2.C(composer, materialized, M1.i_2.c)
                    val smallTopAppBarLambda = (guidanceTextState as a0_2<*>).value
                    animatedContentWithDefaults(
                        smallTopAppBarLambda,
                        null,
                        null,
                        null,
                        "UserGuidanceText",
                        null,
                        j1.i_2.d(1958585785, ScanGuidanceTitleContent(configuration as DocumentDataExtractorScreenConfiguration, 2), composer),
                        composer,
                        1597440,
                        46
                    )
                    r.p(true)
                } else {
                    r.R()
                }
                return Unit
            }
        }
    }
}
