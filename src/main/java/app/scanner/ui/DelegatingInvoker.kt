/*
 * Dispatches a bound call to one of 29 numbered branches or a fallback, chosen by kind, and each
 * branch casts the receiver to the type it needs. Kinds 0 and 2 to 25, and any kind outside 0 to
 * 28, act on view models: they set flags, reset detection state, forward actions, launch
 * coroutines, rotate or reset a crop, or finish page reordering. Kinds 1 and 26 to 28 return a
 * value instead: a view's session or null, or a check on the current thread. The cast depends only
 * on kind, so pairing a kind with a receiver of another type throws ClassCastException.
 */
package app.scanner.ui

import app.camera.ui.SingletonStrategies
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.lifecycle.viewModelScope
import app.creditcard.scan.CreditCardScanViewModelBase
import app.documentdata.DocumentDataExtractorViewModel
import app.documentdata.DocumentDataExtractorViewModelImpl
import app.documentdata.emitCancelledResult
import app.documentdata.EmptyDetectionState
import app.camera5.ModeOptions
import app.documentdata.ResultState
import app.documentdata.ScanningState
import app.cropping.CroppingViewModel
import app.cropping.DetectionSource
import app.cropping.LaunchDetectionCoroutine
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.util.PolygonHelper
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import app.reorder.ReorderPagesViewModel

// Bound function reference; kind selects which member of the receiver is invoked.
class DelegatingInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    /**
     * Returns Unit for the action kinds, the session result or null for kind 1, a Boolean for kind
     * 28, and whether the thread name has the prefix for kinds 26 and 27.
     */
    public override fun invoke(): Any? {
        // Each branch returns on its own and none falls through. A new kind needs its own branch
        // before else, because else would otherwise catch it.
        when (kind) {
            0 -> {
                (receiver as CheckScannerViewModel).autoCaptureEnabled.value = true
                return Unit
            }
            1 -> {
                // Content capture session of the view, where the platform offers one.
                val view = receiver as View
                val sdkInt = Build.VERSION.SDK_INT
                // The two version checks are separate. On API 30 and later both run, on API 29
                // only the second runs, and below 29 the method returns null without touching the
                // view.
                if (sdkInt >= 30) {
                    F2.c_2.i(view)
                }
                if (sdkInt >= 29) {
                    val session = I2.b_2.d(view)
                    // A missing session also yields null, so callers must handle null both on old
                    // platforms and for views without a session.
                    if (session != null) {
                        return Q1.b_2(session, view)
                    }
                }
                return null
            }
            2 -> {
                (receiver as CreditCardScanViewModelBase).isPaused.value = true
                return Unit
            }
            3 -> {
                (receiver as DocumentDataExtractorViewModel).detectionState.value = EmptyDetectionState
                return Unit
            }
            4 -> {
                (receiver as DocumentDataExtractorViewModel).onAction(SingletonStrategies.second)
                return Unit
            }
            5 -> {
                (receiver as DocumentDataExtractorViewModel).onAction(ModeOptions.third)
                return Unit
            }
            6 -> {
                val receiver = receiver as DocumentDataExtractorViewModel
                val screenState = receiver.detectionState
                // The action is forwarded only while the state is ScanningState or ResultState; in
                // any other state the call does nothing.
                if (screenState.value is ScanningState || screenState.value is ResultState) {
                    receiver.onAction(ModeOptions.first)
                }
                return Unit
            }
            7 -> {
                (receiver as DocumentDataExtractorViewModel).onAction(ModeOptions.fourth)
                return Unit
            }
            8 -> {
                (receiver as DocumentDataExtractorViewModel).detectionState.value = EmptyDetectionState
                return Unit
            }
            9 -> {
                (receiver as DocumentDataExtractorViewModel).onAction(SingletonStrategies.second)
                return Unit
            }
            10 -> {
                (receiver as DocumentDataExtractorViewModel).onAction(ModeOptions.third)
                return Unit
            }
            11 -> {
                val receiver = receiver as DocumentDataExtractorViewModel
                val screenState = receiver.detectionState
                if (screenState.value is ScanningState || screenState.value is ResultState) {
                    receiver.onAction(ModeOptions.first)
                }
                return Unit
            }
            12 -> {
                (receiver as DocumentDataExtractorViewModel).onAction(ModeOptions.fourth)
                return Unit
            }
            13 -> {
                (receiver as DocumentDataExtractorViewModel).previewVisibleState.value = false
                return Unit
            }
            14 -> {
                val receiver = receiver as DocumentDataExtractorViewModel
                // The emission runs in the view model's scope, so invoke returns before it
                // finishes. The cast to the Impl type happens inside the coroutine, not at invoke.
                receiver.viewModelScope.launch { (receiver as DocumentDataExtractorViewModelImpl).emitCancelledResult() }
                return Unit
            }
            15 -> {
                (receiver as DocumentDataExtractorViewModelImpl).let { it.viewModelScope.launch { it.emitCancelledResult() } }
                return Unit
            }
            16 -> {
                (receiver as DocumentDataExtractorViewModelImpl).let { it.viewModelScope.launch { it.emitCancelledResult() } }
                return Unit
            }
            17 -> {
                (receiver as DocumentDataExtractorViewModelImpl).let { it.viewModelScope.launch { it.emitCancelledResult() } }
                return Unit
            }
            18 -> {
                (receiver as DocumentDataExtractorViewModel).onAction(ModeOptions.second)
                return Unit
            }
            19 -> {
                val receiver = receiver as CroppingViewModel
                // Detection runs asynchronously in the view model's scope, and invoke returns Unit
                // at once.
                receiver.viewModelScope.launch(block = LaunchDetectionCoroutine(receiver, null))
                return Unit
            }
            20 -> {
                val rotation = (receiver as CroppingViewModel).croppingState.rotation
                // This adds 90 degrees. From 0 the old value is not positive, so 90 % 360 gives
                // 90. From 270, 360 is kept because it is not above 360. From 360, 450 % 360 gives
                // 90. After the first turn the value cycles through 90, 180, 270 and 360.
                val i = (rotation.value as Number).toInt() + 90
                if (((rotation.value as Number).toInt()) > 0 && i <= 360) {
                    rotation.value = i
                } else {
                    rotation.value = i % 360
                }
                return Unit
            }
            21 -> {
                (receiver as CroppingViewModel).croppingState.updatePolygon(PolygonHelper.getFullPolygon(), null, DetectionSource.RESET)
                return Unit
            }
            22 -> {
                (receiver as CroppingViewModel).saveCrop()
                return Unit
            }
            23 -> {
                (receiver as CroppingViewModel).saveCrop()
                return Unit
            }
            24 -> {
                (receiver as ReorderPagesViewModel).onDoneClicked()
                return Unit
            }
            25 -> {
                (receiver as ReorderPagesViewModel).onDoneClicked()
                return Unit
            }
            26 -> {
                val threadName = Thread.currentThread().getName()
                // Returns whether the current thread's name starts with the fixed prefix.
                return threadName.startsWith("Firebase Background Thread #")
            }
            27 -> {
                val threadName = Thread.currentThread().getName()
                return threadName.startsWith("Firebase Blocking Thread #")
            }
            28 -> {
                // This is true when called off the main thread and false on it.
                return !Looper.getMainLooper().isCurrentThread()
            }
            else -> {
                (receiver as FindAndPickUseCaseViewModel).onCancelBarcodeCounter()
                return Unit
            }
        }
    }
}
