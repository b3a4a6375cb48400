/*
 * createIntent and parseResult sit at the two ends of one launch. The first packs the
 * configuration for TextPatternScannerActivity. The second reads the parcel that the screen puts
 * back under rtuResult, and otherwise hands the intent to the shared failure parser.
 */
package app.textpattern

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.base.ScanResultFailureParser
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.textpattern.TextPatternScannerActivity
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerUiResult

/**
 * Starts the text-pattern screen with its configuration (in a Bundle under CUSTOM_CONFIGURATION, as
 * the other screens) and maps its result to a Success, the failure it reports, or UnknownError.
 */
internal abstract class TextPatternScannerContract :
    ActivityResultContract<TextPatternScannerScreenConfiguration, Result<TextPatternScannerUiResult>>() {

    /**
     * The configuration sits two levels deep: the extra is a Bundle, and inside it the Parcelable
     * uses the same key.
     */
    override fun createIntent(context: Context, input: TextPatternScannerScreenConfiguration): Intent =
        Intent(context, TextPatternScannerActivity::class.java)
            .putExtra("CUSTOM_CONFIGURATION", Bundle().apply { putParcelable("CUSTOM_CONFIGURATION", input) })

    override fun parseResult(resultCode: Int, intent: Intent?): Result<TextPatternScannerUiResult> {
        // A result counts only with RESULT_OK and an intent; a parcel of another type becomes null
        // through the safe cast instead of throwing.
        val scanResult = if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra<Parcelable>("rtuResult") as? TextPatternScannerUiResult
        } else null
        return when {
            // With no intent, or a parse that gives null, the result is UnknownError, as for a
            // screen that closes without returning an intent.
            scanResult != null -> Result.Success(scanResult)
            else -> intent?.let { ScanResultFailureParser.parse(it) } ?: Result.UnknownError("No result available")
        }
    }
}
