package io.gallero.sdk.util.snap

import android.net.Uri

/**
 * Bleep and vibration feedback for a snap. The enable flags decide which engines setUp() prepares
 * and which ones playBleepSound() uses.
 */
interface SoundController {

    /**
     * Setup underlying sound engines: bleep sound (MediaPlayer) and vibration (device's Vibrator),
     * depending of enabled/disabled features.
     * Should be invoked after setting up controller's parameters with calls to setBleepEnabled() and setVibrationEnabled().
     */
    fun setUp()

    /**
     * Enabling sets the engine up at once. Disabling releases it.
     */
    fun setBleepEnabled(enable: Boolean)
    fun setVibrationEnabled(enable: Boolean)

    /**
     * Set bleep sound file (.wav) from any accessible via File API location, like for example:
     * file:///storage/sdcard0/myapp/some_bleep_sound.wav
     */
    fun setBleepUri(uri: Uri)

    /**
     * Set bleep sound resource from app's raw resources:
     * like for example: R.raw.my_bleep_sound
     */
    fun setBleepResId(resId: Int)

    /**
     * Play bleep sound.
     *
     * If device's vibration is enabled - perform one short vibration.
     * If "bleep" sound generation enabled - plays bleep sound from sound engine.
     * Note: no vibration will be performed if the underlying device's Vibrator member
     * is lost due to call to @SoundController.release()
     */
    suspend fun playBleepSound()

    /**
     * Release underlying sound resources, such as device's Vibrator and MediaPlayer instances.
     */
    fun release()
}
