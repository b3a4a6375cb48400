/*
 * Decides when a camera view takes a picture on its own. trySnap runs the predicates and, when
 * they pass, sets snapping and posts snapRunnable to a main-looper handler, which calls
 * takePicture unless the auto-snapping callback returns true. A shake while snapping drops posted
 * work and restores continuous focus. The picture listener shares handler and snapping, and clears
 * them once a picture arrives. cleanup removes the camera callbacks registered in init and
 * detaches the shake sensor listener.
 */
package camera.autosnap

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.camera.autosnap.AutoSnapListener
import io.gallero.sdk.ui.camera.IGalleroCameraView
import java.util.concurrent.atomic.AtomicBoolean

abstract class AutoSnapController<T>(private val cameraView: IGalleroCameraView) {
    val handler = Handler(Looper.getMainLooper())
    val snapping = AtomicBoolean(false)

    /**
     * On a shake while resumed and snapping, removeCallbacksAndMessages(null) drops every post on
     * this handler, including a pending snapRunnable. Clearing snapping lets a later trySnap start
     * again.
     */
    private val shakeGate = ShakeSnapGate((cameraView as View).context).apply {
        shakeCallback = {
            if (isResumed.get() && snapping.get()) {
                cameraView.continuousFocus()
                handler.removeCallbacksAndMessages(null)
                snapping.set(false)
            }
        }
    }

    private val autoSnapTimer = CameraHost()

    private val snapPredicates = listOf(shakeGate, autoSnapTimer)

    private var autoSnappingCallbackValue: AutoSnapListener = CameraStateCallback

    open var stateListener: AutoSnappingCallback = NoOpStateListener
        set(value) {
            autoSnapTimer.listener = value
            field = value
        }

    open fun resetPredicates() {
        autoSnapTimer.isCountingDown = false
        autoSnapTimer.listener.onAutoSnappingCanceled()
    }

    open fun runPredicates(param: T): Boolean {
        if (shakeGate.isSnapAllowed(Unit)) {
            // The first allowed call starts the countdown, a later one snaps once the delay has passed.
            val delay = autoSnapTimer.delay
            if (!autoSnapTimer.isCountingDown) {
                autoSnapTimer.isCountingDown = true
                autoSnapTimer.countdownStart = SystemClock.elapsedRealtime()
                autoSnapTimer.listener.onAutoSnappingIn(delay.get())
            } else if (SystemClock.elapsedRealtime() - autoSnapTimer.countdownStart > delay.get()) {
                autoSnapTimer.isCountingDown = false
                return true
            }
            return false
        }
        // When the gate is closed by a recent shake, the countdown stops and cancel is reported on
        // every such call, even when no countdown is running.
        autoSnapTimer.isCountingDown = false
        autoSnapTimer.listener.onAutoSnappingCanceled()
        return false
    }

    val isResumed = AtomicBoolean(false)

    var isEnabled: Boolean = true
        set(value) {
            if (field && !value) { // from true to false
                snapping.set(false)
                handler.removeCallbacksAndMessages(null)
                resetPredicates()
            }
            field = value
        }

    fun setShakeDetectionEnabled(enabled: Boolean) {
        shakeGate.shakeDetectionEnabled = enabled
    }


    open fun trySnap(parameter: T) {
        // Short-circuit order keeps the countdown frozen while disabled or snapping. Setting
        // snapping before post stops a second post before the runnable runs.
        if (isEnabled && !snapping.get() && runPredicates(parameter)) {
            snapping.set(true)
            handler.post(snapRunnable)
        }
    }

    private val snapRunnable = Runnable {
        // isEnabled is checked again because it may turn false between post and run. After
        // takePicture, snapping stays true until a picture arrives or a shake clears it.
        if (isEnabled && !autoSnappingCallbackValue.onAutoSnapping()) {
            cameraView.takePicture(forceAutofocus, true)
        } else {
            snapping.set(false)
        }
    }

    private var forceAutofocus: Boolean = FORCE_AUTOFOCUS_BEFORE_SNAP_DEFAULT

    val cameraStateCallback = CameraStateListener(this)
    val takePictureCallback = SnapTakePictureListener(this)
    val pictureCallback = AutoSnapPictureListener(this)

    /**
     * This block sits after the callback properties because Kotlin runs initializers in textual
     * order; placed above them, it would register nulls.
     */
    init {
        initInternal()
    }

    fun initInternal() {
        cameraView.addPictureCallback(pictureCallback)
        cameraView.addCameraStateCallback(cameraStateCallback)
        cameraView.addTakePictureCallback(takePictureCallback)
    }

    companion object {
        @Deprecated("Use setForceAutofocusBeforeSnap() instead.")
        const val FORCE_AUTOFOCUS_BEFORE_SNAP_DEFAULT = false
    }

    fun cleanup() {
        cameraView.removePictureCallback(pictureCallback)
        cameraView.removeCameraStateCallback(cameraStateCallback)
        cameraView.removeTakePictureCallback(takePictureCallback)
        val sensorListener = shakeGate.sensorListener
        sensorListener.shakeListener = null
        sensorListener.sensorManager.unregisterListener(sensorListener)
    }

    fun setAutoSnappingCallback(callback: AutoSnapListener?) {
        autoSnappingCallbackValue = callback ?: CameraStateCallback
    }

    fun setForceAutofocusBeforeSnap(forceAutofocus: Boolean) {
        this.forceAutofocus = forceAutofocus
    }

    fun setSensitivity(sensitivity: Float) {
        autoSnapTimer.setThreshold(sensitivity)
    }
}
