/*
 * Composes the whole credit card scanning screen inside one box layout node, from the opening a0()
 * to the closing p(true). It reads the Android context, the inspection flag and
 * viewModel.previewState, and sends back presses to FlagToggleAction(viewModel, 0). It then
 * branches on camera permission, which counts as granted in inspection mode. With permission it
 * builds a top bar, an action bar and camera content for ScannerScaffold, blurs them while
 * detectionResult holds a value, and adds a completion overlay and the intro sheet; without
 * permission it shows only the permission overlay. Each callback kept through L() and h0 is
 * rebuilt only when its check returns true or the slot holds the empty marker l_2.a.
 */
package app.creditcard.scan

import app.scanner.ui.ResultCallbackAction
import app.scanner.ui.CheckScannerContent
import app.ui.style.TopBarMode
import app.camera.ui.ScannerScaffold
import N1.D0_2
import N1.r0_2
import app.ui.withEnabledState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import app.ui.components.CreditCardIntroSheet
import app.device.showCompletionOverlay
import androidx.activity.compose.BackHandler
import app.permission.rememberCameraPermissionState
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.W_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerIntroScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import u1.L_2

/**
 * onPermissionResult goes to TopBarContent when permission is granted and otherwise into the close
 * action of the permission overlay. The modifier is wrapped for the box, but the permission
 * overlay gets it unwrapped.
 */
class CreditCardScreenContent2(
    val viewModel: CreditCardScanViewModelBase,
    val modifier: n1.q_2,
    val screenConfiguration: CreditCardScannerScreenConfiguration,
    val onPermissionResult: Function1<Any?, Unit>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as m_2
        // Only the two lowest bits are tested. A value of 2 lets A() decide whether R() replaces
        // the whole screen, and 0, 1 or 3 always compose it: 6 and 3 is 2, while 7 and 3 is 3.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
            (composer as r_2).R()
        } else {
            val localContext = AndroidCompositionLocals_androidKt.b
            val composerImpl = composer as r_2
            val context = composerImpl.j(localContext) as Context
            val localInspectionMode = D0_2.a
            val inspectionMode = composerImpl.j(localInspectionMode) as Boolean
            val viewModel = this.viewModel
            // The value of previewState is checked at the end to choose a completion overlay, and
            // the same object is cast to MutableState for CheckScannerContent.
            val resultStatus = androidx.compose.runtime.y_2.k(viewModel.previewState, composerImpl)
            val keepScreenOn = screenConfiguration.keepScreenOn
            // keepScreenOn from the configuration reaches only this box modifier; the permission
            // overlay gets the caller's modifier without it.
            val boxModifier = (modifier as Modifier).withEnabledState(keepScreenOn)

            // Layout node of the box holding the whole screen
            val measurePolicy = L0.p_2.e(n1.c_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materializedModifier = n1.a_2.c(composerImpl, boxModifier)
            val constructor = M1.i_2.b
            // a0() starts the box node, and S chooses between k(constructor) and k0(). Everything
            // emitted before the final p(true) belongs to this node.
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.k0()
            }
            androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
            val setCompositeKeyHash = M1.i_2.i
            // The key hash is stored through A7.d_2.t only when S is true or the value from L()
            // differs from it.
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.y_2.C(composerImpl, materializedModifier, M1.i_2.c)

            // A scope built on EmptyCoroutineContext is created only when L() returns the empty
            // marker; otherwise the stored value is used.
            val rememberedScope = composerImpl.L()
            val empty: W_2 = androidx.compose.runtime.l_2.a
            val coroutineScope = (if (rememberedScope === empty) {
                A7.d_2.j(androidx.compose.runtime.y_2.l(kotlin.coroutines.EmptyCoroutineContext, composerImpl), composerImpl)
            } else {
                rememberedScope
            }) as androidx.compose.runtime.B_2

            // Each W(key) here is matched by the next p(false) at the same depth, and each use of
            // the key 5004770 wraps exactly one remembered callback.
            composerImpl.W(5004770)
            val viewModelChanged = composerImpl.h(viewModel)
            var backCallback = composerImpl.L()
            // The back callback, FlagToggleAction(viewModel, 0), is rebuilt only for a different
            // viewModel instance.
            if (viewModelChanged || backCallback === empty) {
                backCallback = FlagToggleAction(viewModel, 0)
                composerImpl.h0(backCallback)
            }
            val onBack = backCallback as Function0<Unit>
            composerImpl.p(false)
            (@Composable { BackHandler(true, onBack) } as (m_2, Int) -> Unit)(composerImpl, 0)

            val backgroundColor = screenConfiguration.backgroundColor.colorOrPalette_WaAFU9c(composerImpl, 0)
            // topBarOverlaps is true when the top bar colour has zero alpha or the mode is not
            // SOLID, so a SOLID bar with an opaque colour gives false; ScannerScaffold receives
            // the result.
            val topBarOverlaps = Color(screenConfiguration.topBar.backgroundColor.colorOrPalette_WaAFU9c(composerImpl, 0).toULong()).alpha == 0f ||
                screenConfiguration.topBar.mode != TopBarMode.SOLID

            // The camera permission is only checked outside of inspection mode
            composerImpl.W(28423546)
            val hasPermission: Boolean
            if (!inspectionMode) {
                // rememberCameraPermissionState is composed only outside inspection mode.
                val permissionState = (@Composable { rememberCameraPermissionState() } as (m_2, Int) -> PermissionState)(composerImpl, 0)
                composerImpl.W(-1633490746)
                val permissionInputsChanged = composerImpl.h(viewModel) or composerImpl.f(permissionState)
                var permissionCallback = composerImpl.L()
                if (permissionInputsChanged || permissionCallback === empty) {
                    // The callback ignores its argument and copies the current granted flag into
                    // viewModel.permissionEnabled; it is rebuilt when the viewModel or the
                    // permission state differs.
                    permissionCallback = { _: Any? -> viewModel.permissionEnabled.value = permissionState.status.isGranted }
                    composerImpl.h0(permissionCallback)
                }
                val onPermissionChecked = permissionCallback as Function1<Any?, Any?>
                composerImpl.p(false)
                // This group stays open across the permission request below and is closed by the
                // p(false) just before hasPermission is set, whether or not the request is
                // emitted.
                composerImpl.W(1632239860)
                val isGranted: Boolean? = permissionState.status.isGranted
                composerImpl.W(5004770)
                val callbackChanged = composerImpl.f(onPermissionChecked)
                var permissionEffect = composerImpl.L()
                if (callbackChanged || permissionEffect === empty) {
                    // The suspend block only calls onPermissionChecked, so it is rebuilt whenever
                    // that callback is.
                    val checkPermissionBlock: suspend CoroutineScope.() -> Unit = { onPermissionChecked(this) }
                    permissionEffect = checkPermissionBlock as Function2<Any?, Any?, Any?>
                    composerImpl.h0(permissionEffect)
                }
                val checkPermission = permissionEffect as Function2<Any?, Any?, Any?>
                composerImpl.p(false)
                // isGranted goes to y_2.e together with checkPermission, whose call chain ends in
                // the write to permissionEnabled.
                androidx.compose.runtime.y_2.e(composerImpl, isGranted, checkPermission)
                // A permission request is built only while the state equals
                // PermissionStatus.Denied(false), and launched once when that state is entered.
                if (permissionState.status == PermissionStatus.Denied(false) && !(composerImpl.j(localInspectionMode) as Boolean)) {
                    composerImpl.W(5004770)
                    val stateChanged = composerImpl.f(permissionState)
                    var permissionRequest = composerImpl.L()
                    if (stateChanged || permissionRequest === empty) {
                        permissionRequest = { permissionState.launchPermissionRequest() }
                        composerImpl.h0(permissionRequest)
                    }
                    val requestPermission = permissionRequest as Function0<Unit>
                    composerImpl.p(false)
                    androidx.compose.runtime.y_2.e(composerImpl, Unit) { requestPermission() }
                }
                composerImpl.p(false)
                // hasPermission reads the status after these calls. In inspection mode it is fixed
                // to true, so previews show the scanner rather than the permission overlay.
                hasPermission = permissionState.status.isGranted
            } else {
                hasPermission = true
            }
            composerImpl.p(false)

            val onResult = onPermissionResult
            if (hasPermission) {
                composerImpl.W(881996688)
                // detectionResult drives the blur below and also reaches CheckScannerContent as
                // pendingResult.
                val pendingResult = androidx.compose.runtime.y_2.k(viewModel.detectionResult, composerImpl)
                // Blur the content while a pending result is present
                val animatedBlur = F0.i_2.a(
                    if (pendingResult.value == null) 0.0f else 20.0f,
                    null,
                    "animatedBlur",
                    composerImpl,
                    3072,
                    22,
                )
                // Three MutableStates are created only when their slots are empty: snap button X
                // and Y start at 40f and the snapped button alpha at 0f, each wrapped in j2.f_2.
                // All three go to CheckScannerContent, and the alpha is read back for
                // ScannerScaffold.
                composerImpl.W(1849434622)
                val rememberedX = composerImpl.L()
                val snapButtonX = (if (rememberedX === empty) mutableStateOf<Any?>(j2.f_2(40f)).also { composerImpl.h0(it) } else rememberedX) as MutableState<Any?>
                val rememberedY = A7.d_2.m(composerImpl, false, 1849434622)
                val snapButtonY = (if (rememberedY === empty) mutableStateOf<Any?>(j2.f_2(40f)).also { composerImpl.h0(it) } else rememberedY) as MutableState<Any?>
                val rememberedAlpha = A7.d_2.m(composerImpl, false, 1849434622)
                val snappedButtonAlpha = (if (rememberedAlpha === empty) mutableStateOf<Any?>(j2.f_2(0f)).also { composerImpl.h0(it) } else rememberedAlpha) as MutableState<Any?>
                composerImpl.p(false)
                val density = composerImpl.j(r0_2.h) as j2.c_2
                // The content modifier adds the background colour and then the current blur value,
                // which lies between 0f and 20f, taken from animatedBlur.
                val contentModifier = S5.d0_2.a(
                    androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, backgroundColor, L_2.a),
                    (animatedBlur.value as Number).toFloat(),
                )
                val zeroDp = 0f
                val snappedButtonAlphaValue = (snappedButtonAlpha.value as j2.f_2).a
                // Each of the three slots is wrapped by j1.i_2.d under its own fixed integer key;
                // TopBarContent receives onPermissionResult, and ScannerScreen receives the plain
                // Modifier.
                val topBar = j1.i_2.d(-817652200, TopBarContent(screenConfiguration, onResult, viewModel), composerImpl)
                val actionBar = j1.i_2.d(364287835, @Composable { ScannerScreen(Modifier, screenConfiguration, viewModel) }, composerImpl)
                val cameraContent = j1.i_2.d(
                        -642151447,
                        CheckScannerContent(
                            snappedButtonAlpha,
                            snapButtonY,
                            screenConfiguration,
                            snapButtonX,
                            viewModel,
                            backgroundColor,
                            inspectionMode,
                            resultStatus as MutableState<Any?>,
                            context,
                            pendingResult,
                            density,
                            1,
                        ),
                        composerImpl,
                    )
                // The scaffold hands the camera content no padding of its own.
                (@Composable {
                    // zeroDp and the snapped button alpha are both converted with .dp, and the
                    // background colour is passed again as a Color, followed by Color.Transparent.
                    ScannerScaffold(
                    contentModifier,
                    topBar as @Composable () -> Unit,
                    topBarOverlaps,
                    actionBar as @Composable () -> Unit,
                    1,
                    zeroDp.dp,
                    snappedButtonAlphaValue.dp,
                    Color(backgroundColor.toULong()),
                    Color.Transparent,
                    ) { (cameraContent as (Any?, m_2, Int) -> Any?)(PaddingValues(0.dp), currentComposer as m_2, 0) }
                } as (m_2, Int) -> Unit)(composerImpl, 0)
                // Only a ScanResultState step shows an overlay, each in its own group key:
                // isIncomplete picks incompleteDataOverlay, and otherwise successOverlay is used.
                // Any other step, or null, shows nothing.
                val scannerResultStatus = resultStatus.value as CreditCardScanStep?
                composerImpl.W(28776475)
                if (scannerResultStatus is ScanResultState) {
                    if (scannerResultStatus.isIncomplete) {
                        composerImpl.W(892188651)
                        (@Composable { showCompletionOverlay(screenConfiguration.incompleteDataOverlay) } as (m_2, Int) -> Unit)(composerImpl, 48)
                        composerImpl.p(false)
                    } else {
                        composerImpl.W(892370001)
                        (@Composable { showCompletionOverlay(screenConfiguration.successOverlay) } as (m_2, Int) -> Unit)(composerImpl, 48)
                        composerImpl.p(false)
                    }
                }
                composerImpl.p(false)
                // introScreenVisible is passed as State to CreditCardIntroSheet together with the
                // configured intro screen.
                val introScreenVisible = androidx.compose.runtime.y_2.k(viewModel.introScreenVisible, composerImpl)
                val introScreen: CreditCardScannerIntroScreenConfiguration = screenConfiguration.introScreen
                composerImpl.W(5004770)
                val viewModelChangedForIntro = composerImpl.h(viewModel)
                var introCallback = composerImpl.L()
                if (viewModelChangedForIntro || introCallback === empty) {
                    // Dismissing the intro uses FlagToggleAction(viewModel, 1), which is rebuilt
                    // only for a different viewModel.
                    introCallback = FlagToggleAction(viewModel, 1)
                    composerImpl.h0(introCallback)
                }
                val onIntroDismiss = introCallback as Function0<Unit>
                composerImpl.p(false)
                (@Composable { CreditCardIntroSheet(introScreenVisible as State<Boolean>, introScreen, onIntroDismiss) } as (m_2, Int) -> Unit)(composerImpl, 0)
                composerImpl.p(false)
            } else {
                // Without permission, only ShowPermissionOverlay is composed, with zeroDp and the
                // unwrapped modifier. Its close action, ResultCallbackAction(5, onResult), is
                // rebuilt only when onResult differs.
                composerImpl.W(892883702)
                val zeroDp = 0f
                val cameraPermission: CameraPermissionScreen = screenConfiguration.cameraPermission
                composerImpl.W(5004770)
                val resultCallbackChanged = composerImpl.f(onResult)
                var closeCallback = composerImpl.L()
                if (resultCallbackChanged || closeCallback === empty) {
                    closeCallback = ResultCallbackAction(5, onResult)
                    composerImpl.h0(closeCallback)
                }
                val onClose = closeCallback as Function0<Unit>
                composerImpl.p(false)
                app.camera.ui.ShowPermissionOverlay(modifier, cameraPermission, zeroDp, onClose, composerImpl, 384)
                composerImpl.p(false)
            }
            // p(true) closes the box node after either branch.
            composerImpl.p(true)
        }
        return Unit
    }
}
