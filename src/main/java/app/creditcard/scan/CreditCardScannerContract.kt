/*
 * Connects an activity-result launch to the credit card scanner: createIntent sends the screen
 * configuration to CreditCardScannerActivity, and parseResult turns the returned code and intent
 * into a Result. A success needs both RESULT_OK and a result parcel; otherwise a failure parsed
 * from the intent is returned, and without one an UnknownError.
 */
package app.creditcard.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.base.ScanResultFailureParser
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.creditcard.CreditCardScannerActivity
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerUiResult

abstract class CreditCardScannerContract :
    ActivityResultContract<CreditCardScannerScreenConfiguration, Result<CreditCardScannerUiResult>>() {

    override fun createIntent(context: Context, input: CreditCardScannerScreenConfiguration): Intent =
        Intent(context, CreditCardScannerActivity::class.java).apply {
            // The configuration sits in a Bundle stored under the same key it has inside that
            // Bundle, so the receiving side must unwrap both levels.
            val bundle = Bundle()
            bundle.putParcelable("CUSTOM_CONFIGURATION", input)
            putExtra("CUSTOM_CONFIGURATION", bundle)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<CreditCardScannerUiResult> {
        val result = if (resultCode == Activity.RESULT_OK && intent != null) {
            // On RESULT_OK, an intent without "rtuResult" gives null here and falls through to the
            // failure branch.
            intent.getParcelableExtra<Parcelable>("rtuResult") as CreditCardScannerUiResult?
        } else null

        // Parsed whenever an intent exists, even on RESULT_OK, but used only when no success
        // result was found.
        val failure: Result.Failure? = intent?.let {
            ScanResultFailureParser.parse(it)
        }

        return when {
            resultCode == Activity.RESULT_OK && result != null -> Result.Success(result)
            failure != null -> failure
            else -> Result.UnknownError("No result available")
        }
    }
}
