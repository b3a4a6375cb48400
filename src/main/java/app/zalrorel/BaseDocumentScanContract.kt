/*
 * Bridges an activity-result launcher and the scanner screen. createIntent stores the application
 * context and packs the scanning flow into a bundle. parseResult turns the returned intent into a
 * Result holding either a loaded Document or a failure. Because parseResult reuses the stored
 * context, calling createIntent first lets parsing work even when the SDK holder has no context.
 */
package app.zalrorel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import app.base.ScanResultFailureParser
import license.GalleroSdkHolder
import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.ui_v2.document.DocumentScannerActivity
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow

abstract class BaseDocumentScanContract : ActivityResultContract<DocumentScanningFlow, Result<Document>>() {

    @JvmField
    var appContext: Context? = null

    final override fun createIntent(context: Context, input: DocumentScanningFlow): Intent {
        appContext = context.applicationContext
        // The scanning flow configuration is passed to the scanner screen inside a bundle
        val intent = Intent(context, DocumentScannerActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("CUSTOM_CONFIGURATION", input)
        intent.putExtra("CUSTOM_CONFIGURATION", bundle)
        return intent
    }

    final override fun parseResult(resultCode: Int, intent: Intent?): Result<Document> {
        // Only a successful result that comes with an intent can carry the raw result string;
        // every other combination leaves it null.
        val rtuResultRaw = if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra("rtuResult")
        } else {
            null
        }
        // The failure is parsed from any intent, successful ones included, but it is returned only
        // when no raw result was read.
        val failure = intent?.let { ScanResultFailureParser.parse(it) }
        return if (resultCode == Activity.RESULT_OK && rtuResultRaw != null) {
            val context = appContext
                ?: GalleroSdkHolder.appContext
                ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer or BarcodeGalleroSDKInitializer for the first SDK initialization.")
            // The created instance is not kept; the next line reads the companion's sdkComponent
            // instead.
            GalleroSDKImpl(context)
            val sdkComponent = GalleroSDKImpl.sdkComponent
                ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            sdkComponent.documentApi().loadDocument(rtuResultRaw)
                ?: Result.UnknownError("No result available")
        } else {
            failure ?: Result.UnknownError("No result available")
        }
    }
}
