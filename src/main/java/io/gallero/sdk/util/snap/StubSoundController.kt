/*
 * Implements SoundController with empty bodies, so setup, enabling, source changes and release do
 * nothing, and playBleepSound returns at once without suspending.
 */
package io.gallero.sdk.util.snap

import android.net.Uri

internal class StubSoundController : SoundController {
    override fun setUp() {

    }

    override fun setBleepEnabled(enable: Boolean) {

    }

    override fun setVibrationEnabled(enable: Boolean) {

    }

    override fun setBleepUri(uri: Uri) {

    }

    override fun setBleepResId(resId: Int) {

    }

    override suspend fun playBleepSound() {

    }

    override fun release() {

    }
}
