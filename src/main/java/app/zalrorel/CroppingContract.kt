/*
 * Connects the cropping screen to the activity-result API: createIntent wraps the configuration in
 * a nested bundle, and parseResult maps the returned code and intent to a success, a parsed
 * failure or an unknown error.
 */
package app.zalrorel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import app.base.ScanResultFailureParser
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.document.CroppingActivity
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk.ui_v2.document.configuration.CroppingResult

abstract class CroppingContract : ActivityResultContract<CroppingConfiguration, Result<CroppingResult>>() {
    override fun createIntent(context: Context, input: CroppingConfiguration): Intent {
        val intent = Intent(context, CroppingActivity::class.java)
        val bundle = Bundle()
        // The configuration goes inside a Bundle stored under the same key, so it is read by
        // taking the extra as a bundle first.
        bundle.putParcelable("CUSTOM_CONFIGURATION", input)
        intent.putExtra("CUSTOM_CONFIGURATION", bundle)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<CroppingResult> {
        // The result extra may be missing, even on success.
        val result = if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra<CroppingResult>("rtuResult")
        } else {
            intent?.getParcelableExtra<CroppingResult>("rtuResult")
        }
        val failure = intent?.let { ScanResultFailureParser.parse(it) }
        return when {
            // Success needs both RESULT_OK and a result, so RESULT_OK without the extra falls to
            // the failure parser, then UnknownError.
            resultCode == Activity.RESULT_OK && result != null -> Result.Success(result)
            failure == null -> Result.UnknownError("No result available")
            else -> failure
        }
    }
}
