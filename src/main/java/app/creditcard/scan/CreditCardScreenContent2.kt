package app.creditcard.scan

import G9.N_2
import G9.c0_2
import G9.d0_2
import H9.TopBarMode
import L9.i1_2
import N1.D0_2
import N1.r0_2
import Q5.G4_2
import R5.A7_2
import R5.J_2
import R5.K_2
import R5.Q6_2
import R5.z7_2
import android.content.Context
import androidx.compose.runtime.W_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerIntroScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import u1.L_2

class CreditCardScreenContent2(
    val viewModel: CreditCardScanViewModelBase,
    val modifier: n1.q_2,
    val screenConfiguration: CreditCardScannerScreenConfiguration,
    val onPermissionResult: Function1<Any?, Unit>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as m_2
        // The whole screen is skipped only when the low two bits equal 2 and A() is true.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
            (composer as r_2).R()
        } else {
            val localContext = AndroidCompositionLocals_androidKt.b
            val composerImpl = composer as r_2
            val context = composerImpl.j(localContext) as Context
            val localInspectionMode = D0_2.a
            val inspectionMode = composerImpl.j(localInspectionMode) as Boolean
            val viewModel = this.viewModel
            val resultStatus = androidx.compose.runtime.y_2.k(viewModel.resultStatus, composerImpl)
            val keepScreenOn = screenConfiguration.keepScreenOn
            val boxModifier = G4_2.a(modifier, keepScreenOn)

            // Layout node of the box holding the whole screen
            val measurePolicy = L0.p_2.e(n1.c_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materializedModifier = n1.a_2.c(composerImpl, boxModifier)
            val constructor = M1.i_2.b
            // Exactly one of k(constructor) or k0() runs. The setters below then apply
            // measurePolicy, locals and modifier to that node.
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.k0()
            }
            androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
            val setCompositeKeyHash = M1.i_2.i
            // The key hash is written when S is set or when the stored value differs from
            // compositeKeyHash.
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.y_2.C(composerImpl, materializedModifier, M1.i_2.c)

            val rememberedScope = composerImpl.L()
            val empty: W_2 = androidx.compose.runtime.l_2.a
            // A stored scope is reused. A new one is built only when the slot is still empty.
            val coroutineScope = (if (rememberedScope === empty) {
                A7.d_2.j(androidx.compose.runtime.y_2.l(kotlin.coroutines.g_2.a, composerImpl), composerImpl)
            } else {
                rememberedScope
            }) as androidx.compose.runtime.B_2

            // Each W(...) group here must be closed by a matching p(false). Otherwise the
            // following groups misalign.
            composerImpl.W(5004770)
            val viewModelChanged = composerImpl.h(viewModel)
            var backCallback = composerImpl.L()
            // The back callback, ViewModelAction(viewModel, 0), is rebuilt only for a different
            // viewModel instance.
            if (viewModelChanged || backCallback === empty) {
                backCallback = ViewModelAction(viewModel, 0)
                composerImpl.h0(backCallback)
            }
            val onBack = backCallback as Function0<Unit>
            composerImpl.p(false)
            Q6_2.a(true, onBack, composerImpl, 0, 0)

            val backgroundColor = screenConfiguration.backgroundColor.colorOrPalette_WaAFU9c(composerImpl, 0)
            // The top bar overlaps the content when its background is transparent or its mode is
            // anything but SOLID.
            val topBarOverlaps = screenConfiguration.topBar.backgroundColor.isTransparent(composerImpl, 0) ||
                screenConfiguration.topBar.mode != TopBarMode.SOLID

            // The camera permission is only checked outside of inspection mode
            composerImpl.W(28423546)
            val hasPermission: Boolean
            // In inspection mode no permission state is read and hasPermission is forced true.
            // This means the scanner content always renders there.
            if (!inspectionMode) {
                val permissionState = z7_2.a(composerImpl)
                composerImpl.W(-1633490746)
                // Both inputs are or-ed without short-circuit, so both are recorded on every pass.
                val permissionInputsChanged = composerImpl.h(viewModel) or composerImpl.f(permissionState)
                var permissionCallback = composerImpl.L()
                if (permissionInputsChanged || permissionCallback === empty) {
                    permissionCallback = Ab.c_2(8, viewModel, permissionState)
                    composerImpl.h0(permissionCallback)
                }
                val onPermissionChecked = permissionCallback as Function1<Any?, Any?>
                composerImpl.p(false)
                composerImpl.W(1632239860)
                val isGranted: Boolean? = A7_2.b(permissionState.b())
                composerImpl.W(5004770)
                val callbackChanged = composerImpl.f(onPermissionChecked)
                var permissionEffect = composerImpl.L()
                // checkPermission changes only when onPermissionChecked changes. That in turn
                // changes only with viewModel or permissionState.
                if (callbackChanged || permissionEffect === empty) {
                    permissionEffect = G.v_2(
                        2,
                        onPermissionChecked,
                        kotlin.jvm.internal.r_2::class.java,
                        "suspendConversion0",
                        "checkPermission\$suspendConversion0(Lkotlin/jvm/functions/Function1;Lkotlinx/coroutines/CoroutineScope;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        0,
                        4,
                    )
                    composerImpl.h0(permissionEffect)
                }
                val checkPermission = permissionEffect as Function2<Any?, Any?, Any?>
                composerImpl.p(false)
                androidx.compose.runtime.y_2.e(composerImpl, isGranted, checkPermission)
                // A permission request is built and passed on only while the state equals
                // i5.d_2(false).
                if (permissionState.b() == i5.d_2(false) && !(composerImpl.j(localInspectionMode) as Boolean)) {
                    composerImpl.W(5004770)
                    val stateChanged = composerImpl.f(permissionState)
                    var permissionRequest = composerImpl.L()
                    if (stateChanged || permissionRequest === empty) {
                        permissionRequest = d0_2(permissionState, 1)
                        composerImpl.h0(permissionRequest)
                    }
                    val requestPermission = permissionRequest as Function0<Unit>
                    composerImpl.p(false)
                    androidx.compose.runtime.y_2.g(requestPermission, composerImpl)
                }
                composerImpl.p(false)
                // The state is read again here, after the request branch, to choose the screen.
                hasPermission = A7_2.b(permissionState.b())
            } else {
                hasPermission = true
            }
            composerImpl.p(false)

            val onResult = onPermissionResult
            // Without permission, the camera permission screen replaces the scanner. Its close
            // action is built from onPermissionResult.
            if (hasPermission) {
                composerImpl.W(881996688)
                val pendingResult = androidx.compose.runtime.y_2.k(viewModel.pendingResult, composerImpl)
                // Blur the content while a pending result is present
                val animatedBlur = F0.i_2.a(
                    if (pendingResult.value == null) 0.0f else 20.0f,
                    null,
                    "animatedBlur",
                    composerImpl,
                    3072,
                    22,
                )
                composerImpl.W(1849434622)
                val rememberedX = composerImpl.L()
                // Snap button X and Y are built from 40, and alpha from 0. Each is built only on
                // first composition and then reused.
                val snapButtonX = (if (rememberedX === empty) e9.a_2.e(40, composerImpl) else rememberedX) as a0_2
                val rememberedY = A7.d_2.m(composerImpl, false, 1849434622)
                val snapButtonY = (if (rememberedY === empty) e9.a_2.e(40, composerImpl) else rememberedY) as a0_2
                val rememberedAlpha = A7.d_2.m(composerImpl, false, 1849434622)
                val snappedButtonAlpha = (if (rememberedAlpha === empty) e9.a_2.e(0, composerImpl) else rememberedAlpha) as a0_2
                composerImpl.p(false)
                val density = composerImpl.j(r0_2.h) as j2.c_2
                val contentModifier = S5.d0_2.a(
                    androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, backgroundColor, L_2.a),
                    (animatedBlur.value as Number).toFloat(),
                )
                val zeroDp = 0f
                val snappedButtonAlphaValue = (snappedButtonAlpha.value as j2.f_2).a
                i1_2.b(
                    contentModifier,
                    null,
                    j1.i_2.d(-817652200, CreditCardTopBar(screenConfiguration, onResult, viewModel), composerImpl),
                    topBarOverlaps,
                    null,
                    j1.i_2.d(364287835, E9.c_2(6, screenConfiguration, viewModel), composerImpl),
                    1,
                    zeroDp,
                    0.0f,
                    snappedButtonAlphaValue,
                    false,
                    null,
                    0.0f,
                    0L,
                    0L,
                    zeroDp,
                    backgroundColor,
                    0L,
                    null,
                    j1.i_2.d(
                        -642151447,
                        c0_2(
                            snappedButtonAlpha,
                            snapButtonY,
                            screenConfiguration,
                            snapButtonX,
                            viewModel,
                            backgroundColor,
                            inspectionMode,
                            resultStatus,
                            context,
                            pendingResult,
                            density,
                            1,
                        ),
                        composerImpl,
                    ),
                    composerImpl,
                    12779904,
                    1572864,
                    851218,
                )
                val scannerResultStatus = resultStatus.value as ScanResultStatus?
                composerImpl.W(28776475)
                // Overlays appear only for Success. Incomplete data shows incompleteDataOverlay
                // with true, otherwise successOverlay with false.
                if (scannerResultStatus is Success) {
                    if (scannerResultStatus.dataIsIncomplete) {
                        composerImpl.W(892188651)
                        K_2.a(screenConfiguration.incompleteDataOverlay, true, composerImpl, 48)
                        composerImpl.p(false)
                    } else {
                        composerImpl.W(892370001)
                        K_2.a(screenConfiguration.successOverlay, false, composerImpl, 48)
                        composerImpl.p(false)
                    }
                }
                composerImpl.p(false)
                val introScreenVisible = androidx.compose.runtime.y_2.k(viewModel.introScreenVisible, composerImpl)
                val introScreen: CreditCardScannerIntroScreenConfiguration = screenConfiguration.introScreen
                composerImpl.W(5004770)
                val viewModelChangedForIntro = composerImpl.h(viewModel)
                var introCallback = composerImpl.L()
                if (viewModelChangedForIntro || introCallback === empty) {
                    // Dismissing the intro uses ViewModelAction(viewModel, 1), which is rebuilt
                    // only for a different viewModel.
                    introCallback = ViewModelAction(viewModel, 1)
                    composerImpl.h0(introCallback)
                }
                val onIntroDismiss = introCallback as Function0<Unit>
                composerImpl.p(false)
                J_2.a(introScreenVisible, introScreen, onIntroDismiss, composerImpl, 0)
                composerImpl.p(false)
            } else {
                composerImpl.W(892883702)
                val zeroDp = 0f
                val cameraPermission: CameraPermissionScreen = screenConfiguration.cameraPermission
                composerImpl.W(5004770)
                val resultCallbackChanged = composerImpl.f(onResult)
                var closeCallback = composerImpl.L()
                if (resultCallbackChanged || closeCallback === empty) {
                    closeCallback = N_2(5, onResult)
                    composerImpl.h0(closeCallback)
                }
                val onClose = closeCallback as Function0<Unit>
                composerImpl.p(false)
                L9.k.b(modifier, cameraPermission, zeroDp, onClose, composerImpl, 384)
                composerImpl.p(false)
            }
            // p(true) closes the node opened at a0(), so it must stay after both branches.
            composerImpl.p(true)
        }
        return Unit
    }
}
