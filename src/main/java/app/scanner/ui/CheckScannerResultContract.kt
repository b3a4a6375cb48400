/*
 * Starts CheckScannerActivity with a check scanner screen configuration and turns its reply into a
 * Result. parseResult returns Success only when the code is RESULT_OK and the intent carries a
 * "rtuResult" parcelable. In every other case it returns what ScanResultFailureParser.parse made
 * of the intent, or UnknownError when that is null or there is no intent.
 */
package app.scanner.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.base.ScanResultFailureParser
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.check.CheckScannerActivity
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerUiResult

class CheckScannerResultContract : ActivityResultContract<CheckScannerScreenConfiguration, Result<CheckScannerUiResult>>() {
    final override fun createIntent(context: Context, input: CheckScannerScreenConfiguration): Intent {
        val customConfiguration = ScannerActivityBase.FLAG_B
        val intent = Intent(context, CheckScannerActivity::class.java)
        val bundle = Bundle()
        // The configuration is nested one level deep: the extra under "CUSTOM_CONFIGURATION" is a
        // Bundle, and the Parcelable sits inside it under the same key.
        bundle.putParcelable("CUSTOM_CONFIGURATION", input)
        intent.putExtra("CUSTOM_CONFIGURATION", bundle)
        return intent
    }

    final override fun parseResult(resultCode: Int, intent: Intent?): Result<CheckScannerUiResult> {
        var result: CheckScannerUiResult? = null
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // An OK result whose intent lacks "rtuResult" leaves result null.
            val parcelable = intent.getParcelableExtra<Parcelable>("rtuResult")
            // A parcelable of another type makes this cast throw ClassCastException instead of
            // reaching the failure path.
            result = parcelable as CheckScannerUiResult?
        }
        val parse = intent?.let { ScanResultFailureParser.parse(it) }
        return if (resultCode == Activity.RESULT_OK && result != null) {
            Result.Success(result)
        } else {
            // A cancelled result with no intent has nothing to parse, so it becomes
            // UnknownError("No result available").
            if (parse != null) parse else Result.UnknownError("No result available")
        }
    }
}
