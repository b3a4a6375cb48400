/*
 * Hosts the barcode scanner screen and exposes static entry points that callers use around it. In
 * onCreate the activity constructs GalleroSDKImpl and then fetches the result repository.
 * createView supplies the composable content, built from this activity. submitCurrentResult and
 * forceClose pass their calls to a weakly held DocumentScannerController. The companion builds the
 * launch intent, starts a force close, and parses the returned result through ResultContract.
 * ResultContract looks up the same repository from an app context, either its own or the one held
 * by GalleroSdkHolder.
 */
package io.gallero.sdk.ui_v2.barcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composer
import barcodeui.BarcodeScannerViewContent
import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiResultInternal
import io.gallero.sdk.ui.result.ResultRepository
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeScannerActivity
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult
import java.lang.ref.WeakReference
import annotations.ExperimentalZoomApi
import app.base.DocumentScannerController
import scannerscreen.ForceCloseLauncher
import app.base.TerminateCondition
import app.base.TerminateConditionState
import license.GalleroSdkHolder

/**
 * This activity is a simple UI-activity that uses
 * the Gallero Barcode-Scanner.
 */
class BarcodeScannerActivity : BaseBarcodeScannerActivity() {

    /**
     * This stays null until onCreate assigns it, so reading it earlier gives null.
     */
    override var resultsRepository: ResultRepository<BarcodeScannerUiResultInternal>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is created only for the side effects of its construction
        GalleroSDKImpl(applicationContext)
        // The lookup follows the GalleroSDKImpl construction, which is the same order
        // ResultContract uses.
        resultsRepository = GalleroSDKImpl.barcodeScannerResultRepository()
    }

    // Display of v2 UI
    override val createView: Function3<BarcodeScannerScreenConfiguration, Composer, Int, Any?> =
        j1.d_2(1733993392, BarcodeScannerViewContent(this), true)

    /**
     * This starts out empty, so submitCurrentResult and forceClose do nothing until something sets
     * a controller here. Because the reference is weak, the activity does not keep the controller
     * alive.
     */
    var forceCloseCallback: WeakReference<DocumentScannerController> = WeakReference(null)

    override val terminateCondition: TerminateCondition =
        TerminateConditionState(1)

    override fun submitCurrentResult() {
        // The safe call turns this into a no-op when the controller was never set or has already
        // been collected.
        forceCloseCallback.get()?.submitCurrentResult()
    }

    override fun forceClose() {
        forceCloseCallback.get()?.forceClose()
    }

    companion object {

        @JvmStatic
        fun forceClose(context: Context, keepResult: Boolean = false) {
            // keepResult defaults to false whenever a caller omits it.
            ForceCloseLauncher.launch(context, BarcodeScannerActivity::class.java, keepResult)
        }

        @JvmStatic
        fun extractResult(resultCode: Int, data: Intent?): Result<BarcodeScannerUiResult> {
            // Each call creates a fresh contract, so the outcome depends only on resultCode, data
            // and instantiateResult.
            return ResultContract().parseResult(resultCode, data)
        }

        /**
         * Creates [Intent] that starts the [BarcodeScannerActivity].
         *
         * @param context Android [Context] for creating the [Intent].
         * @param scannerConfiguration Configuration parameters for the BarcodeScannerActivity.
         *
         * @see BarcodeScannerScreenConfiguration
         */
        @JvmStatic
        @ExperimentalZoomApi
        fun newIntent(
            context: Context,
            scannerConfiguration: BarcodeScannerScreenConfiguration
        ): Intent {
            // Passing this class makes the built intent target BarcodeScannerActivity rather than
            // another subclass.
            return BaseBarcodeScannerActivity.newIntentInternal(
                context,
                BarcodeScannerActivity::class.java,
                scannerConfiguration
            )
        }
    }

    class ResultContract : BaseBarcodeScannerActivity.InternalResultContract<Result<BarcodeScannerUiResult>>(
        BarcodeScannerActivity::class.java
    ) {
        override val resultsRepository: ResultRepository<BarcodeScannerUiResultInternal>?
            get() {
                // The contract's own appContext is tried first and GalleroSdkHolder's second. When
                // both are null, an IllegalStateException is thrown before any repository lookup
                // happens.
                val context = appContext ?: GalleroSdkHolder.appContext
                    ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer or BarcodeGalleroSDKInitializer for the first SDK initialization.")
                // The instance is created only for the side effects of its construction
                GalleroSDKImpl(context)
                return GalleroSDKImpl.barcodeScannerResultRepository()
            }

        /**
         * For example, RESULT_OK with a non-null result gives Success(result). RESULT_OK with a
         * null result and a null error gives UnknownError("No result available"). A cancelled code
         * with a non-null error returns that error unchanged.
         */
        override fun instantiateResult(
            resultCode: Int,
            result: BarcodeScannerUiResult?,
            error: Result.Failure?,
        ): Result<BarcodeScannerUiResult> =
            if (resultCode == Activity.RESULT_OK && result != null) Result.Success(result)
            else error ?: Result.UnknownError("No result available")
    }
}
