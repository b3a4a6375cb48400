/*
 * Every accelerometer event adds the change in acceleration magnitude to a sum that decays by 0.9
 * per event. shakeListener is called on each event while that sum exceeds 0.6, so one shake can
 * trigger several calls.
 */
package camera.autosnap

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Accelerometer listener that smooths the change of the acceleration magnitude
 * and calls [shakeListener] when the device is shaken.
 */
class ShakeSensorListener(context: Context) : SensorEventListener {

    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    var shakeListener: (() -> Unit)? = null

    private var smoothedAcceleration: Float = 0f
    /**
     * Both start at gravity, so the first event from a resting device gives a change near 0 rather
     * than about 9.8.
     */
    private var magnitude: Float = SensorManager.GRAVITY_EARTH
    private var previousMagnitude: Float = SensorManager.GRAVITY_EARTH

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val values = event.values.clone()
            val x = values[0]
            val y = values[1]
            val z = values[2]

            previousMagnitude = magnitude
            magnitude = sqrt((x * x + y * y).toDouble() + z * z).toFloat()

            val delta = magnitude - previousMagnitude
            // Example: on a resting device, a jump of 1.0 gives a sum of 1.0, which fires. Steady
            // events after that give 0.9, 0.81, 0.73 and 0.66, which all fire, and then 0.59,
            // which stops.
            smoothedAcceleration = 0.9f * smoothedAcceleration + delta

            val currentSmoothedAcceleration = smoothedAcceleration
            val listener = shakeListener
            if (listener != null && currentSmoothedAcceleration > 0.6f) {
                listener()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // do nothing
    }
}
