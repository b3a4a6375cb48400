/*
 * Launches the document data extractor activity and turns its answer into a Result. createIntent
 * passes the screen configuration in a nested Bundle. parseResult gives Success only when the code
 * is RESULT_OK and the "rtuResult" extra is present. Otherwise it returns a failure decoded from
 * the intent, or else an unknown error.
 */
package app.documentdata

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import app.base.ScanResultFailureParser

import io.gallero.common.Result
import io.gallero.sdk.ui_v2.documentdata.DocumentDataExtractorActivity
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult

// Contract
@Suppress("DEPRECATION")
class DocumentDataExtractorContract : ActivityResultContract<DocumentDataExtractorScreenConfiguration, Result<DocumentDataExtractorUiResult>>() {

    final override fun createIntent(context: Context, input: DocumentDataExtractorScreenConfiguration): Intent {
        val intent = Intent(context, DocumentDataExtractorActivity::class.java)
        val bundle = Bundle()
        // The same "CUSTOM_CONFIGURATION" key names both the bundle entry and the intent extra
        // that holds the bundle.
        bundle.putParcelable("CUSTOM_CONFIGURATION", input)
        intent.putExtra("CUSTOM_CONFIGURATION", bundle)
        return intent
    }

    final override fun parseResult(resultCode: Int, intent: Intent?): Result<DocumentDataExtractorUiResult> {
        val data = if (resultCode == Activity.RESULT_OK && intent != null) {
            // With RESULT_OK and an intent, a missing "rtuResult" extra gives null here.
            intent.getParcelableExtra<Parcelable>("rtuResult") as DocumentDataExtractorUiResult?
        } else {
            null
        }

        // A failure is parsed from any returned intent, even with RESULT_OK, but it is used only
        // when no success data was found.
        val error = intent?.let { ScanResultFailureParser.parse(it) }

        return if (resultCode == Activity.RESULT_OK && data != null) {
            Result.Success(data)
        } else {
            error ?: Result.UnknownError("No result available")
        }
    }
}
