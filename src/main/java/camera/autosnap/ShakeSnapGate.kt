package camera.autosnap

import android.content.Context
import android.hardware.SensorManager
import android.os.SystemClock

class ShakeSnapGate(context: Context) : SnapPredicate<Unit> {

    var shakeCallback: (() -> Unit)? = null
    /**
     * Starts at construction time, so snapping is blocked for the first two seconds.
     */
    private var lastShakeTime: Long = SystemClock.elapsedRealtime()

    val sensorListener = ShakeSensorListener(context.applicationContext)

    /**
     * When false, isSnapAllowed always returns true.
     */
    var shakeDetectionEnabled: Boolean = true

    /** Records the time of a shake and forwards it to [shakeCallback]. */
    val shakeListenerCallback: () -> Unit = {
        lastShakeTime = SystemClock.elapsedRealtime()
        shakeCallback?.invoke()
    }

    init {
        // Shakes reach shakeListenerCallback until the listener is unregistered.
        sensorListener.shakeListener = shakeListenerCallback
        sensorListener.sensorManager.registerListener(sensorListener, sensorListener.accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    // Snapping stays blocked for two seconds after the last shake.
    override fun isSnapAllowed(param: Unit): Boolean {
        return !shakeDetectionEnabled || SystemClock.elapsedRealtime() - lastShakeTime > 2000
    }
}
