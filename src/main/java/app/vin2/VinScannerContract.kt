/*
 * Activity result contract that launches the scanner activity with a screen configuration and
 * turns its reply back into a Result. The configuration travels as a Parcelable inside a Bundle
 * under the CUSTOM_CONFIGURATION extra. The reply is read from the rtuResult extra, or else parsed
 * as a failure.
 */
package app.vin2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.base.ScanResultFailureParser
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.vin.VinScannerActivity
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerUiResult

class VinScannerContract : ActivityResultContract<VinScannerScreenConfiguration, Result<VinScannerUiResult>>() {

    final override fun createIntent(context: Context, input: VinScannerScreenConfiguration): Intent {
        with(input) {
            val bundle = Bundle().apply {
                // The Bundle is stored under the same key as the configuration inside it, so the
                // receiver must read the Bundle first and then the Parcelable.
                putParcelable("CUSTOM_CONFIGURATION", this@with)
            }
            return Intent(context, VinScannerActivity::class.java).apply {
                putExtra("CUSTOM_CONFIGURATION", bundle)
            }
        }
    }

    final override fun parseResult(resultCode: Int, intent: Intent?): Result<VinScannerUiResult> {
        val resultData = if (resultCode == Activity.RESULT_OK && intent != null) {
            // With RESULT_OK and an intent, a missing rtuResult extra gives null and falls through
            // to the failure branches.
            intent.getParcelableExtra<Parcelable>("rtuResult") as VinScannerUiResult?
        } else null

        // Failure details are parsed from any returned intent, whatever the result code; a null
        // intent gives no failure.
        val failure = intent?.let(ScanResultFailureParser::parse)

        // A valid OK result takes priority over a parsed failure; for example, RESULT_CANCELED
        // with no intent yields UnknownError "No result available".
        return when {
            resultCode == Activity.RESULT_OK && resultData != null -> Result.Success(resultData)
            failure != null -> failure
            else -> Result.UnknownError("No result available")
        }
    }
}
