package io.gallero.sdk.flutter

import android.content.Intent

/** Receives the results of activities started for a result. */
interface ICoroutineActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
