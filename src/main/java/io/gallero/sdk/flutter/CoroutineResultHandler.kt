package io.gallero.sdk.flutter

import android.content.Intent

/** The plugin's own activity results; the subplugins share them by delegation. */
abstract class CoroutineResultHandler : ICoroutineActivityResultHandler {
    /** No result is awaited here, so none is handled. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
