/*
 * Base activity for a barcode scanner screen that passes its configuration through an Intent and
 * hands back results through a repository. newIntentInternal copies the configuration, stores the
 * item mapper's class on its own and parcels the rest into a nested bundle. create reads that
 * bundle back, rebuilds the mapper from its class, then sets the Compose content. On finish, the
 * result goes into resultsRepository and only its id goes into the result Intent.
 * InternalResultContract reads that id back, while subclasses supply the repositories, the view
 * and forceClose.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.base.BaseDocumentActivity
import app.base.ScanResultFailureParser
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import io.gallero.common.Result
import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiResultInternal
import io.gallero.sdk.ui.result.ResultRepository
import io.gallero.sdk.ui_v2.barcode.common.mappers.toInternal
import io.gallero.sdk.ui_v2.barcode.common.mappers.toV2
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode

abstract class BaseBarcodeScannerActivity : BaseDocumentActivity() {

    /**
     * When null, buildResultIntent still returns an Intent, but its "rtuResult" id is null, so the
     * contract yields no result.
     */
    abstract var resultsRepository: ResultRepository<BarcodeScannerUiResultInternal>?

    abstract val createView: Function3<BarcodeScannerScreenConfiguration, Composer, Int, Any?>

    abstract override fun forceClose()

    companion object {

        @JvmStatic
        fun <A> newIntentInternal(
            context: Context,
            activityClass: Class<A>,
            scannerConfiguration: BarcodeScannerScreenConfiguration
        ): Intent {
            val intent = Intent(context, activityClass)

            val customBundle = Bundle()
            val configuration = scannerConfiguration.copy(useCase = scannerConfiguration.useCase.clone())

            // handle mapper serialization

            when (val useCase = configuration.useCase) {
                is MultipleScanningMode -> {
                    // Only the mapper's class goes into the intent. The instance is then cleared
                    // from a copy of the use case before parceling, so the caller's own
                    // configuration keeps its mapper.
                    useCase.barcodeInfoMapping?.let { mapping ->
                        customBundle.putSerializable(BARCODE_ITEM_MAPPER, mapping.barcodeItemMapper?.javaClass)
                    }
                    useCase.barcodeInfoMapping?.barcodeItemMapper = null
                }
                is SingleScanningMode -> {
                    // Handled the same way as MultipleScanningMode, so both modes restore their
                    // mapper in create.
                    useCase.barcodeInfoMapping?.let { mapping ->
                        customBundle.putSerializable(BARCODE_ITEM_MAPPER, mapping.barcodeItemMapper?.javaClass)
                    }
                    useCase.barcodeInfoMapping?.barcodeItemMapper = null
                }
                else -> {}
            }

            // Both the parcelable and the outer bundle use the same key, and create reads both
            // levels with it.
            customBundle.putParcelable(CUSTOM_CONFIGURATION_KEY, configuration)
            intent.putExtra(CUSTOM_CONFIGURATION_KEY, customBundle)
            return intent
        }
    }

    /**
     * super.onCreate is called from create, after the configuration has been restored, rather than
     * here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        performOnCreate(savedInstanceState)
    }

    override fun create(savedInstanceState: Bundle?) {

        // Stays null when the intent has no configuration bundle, and that null is then passed on
        // to BarcodeScannerComposable.
        var configuration: BarcodeScannerScreenConfiguration? = null
        intent.getBundleExtra(CUSTOM_CONFIGURATION_KEY)?.let { bundle ->
            configuration = bundle.getParcelable(CUSTOM_CONFIGURATION_KEY)

            // handle mapper deserialization

            val mapperClass = bundle.getSerializable(BARCODE_ITEM_MAPPER) as Class<out BarcodeItemMapper>?
            configuration?.useCase?.let { useCase ->
                when(useCase) {
                    is MultipleScanningMode -> {
                        useCase.barcodeInfoMapping?.let {
                            // The mapper is rebuilt by reflection, so a mapper class needs a
                            // no-argument constructor, or getDeclaredConstructor throws. If no
                            // class was stored, the mapper stays null.
                            it.barcodeItemMapper = mapperClass?.getDeclaredConstructor()?.newInstance()
                        }
                    }

                    is SingleScanningMode -> {
                        useCase.barcodeInfoMapping?.let {
                            it.barcodeItemMapper = mapperClass?.getDeclaredConstructor()?.newInstance()
                        }
                    }
                    else -> {}
                }
            }

        }

        // Runs after the configuration is restored and before setContent.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent(content = BarcodeScannerComposable(this, configuration, 1) as @Composable () -> Unit)
    }

    /**
     * The result must be set before finish so that it reaches the caller.
     */
    fun finishWithResult(barcodeScanningResult: BarcodeScannerUiResult) {
        returnSuccessResult(barcodeScanningResult)
        finish()
    }

    private fun returnSuccessResult(barcodeScanningResult: BarcodeScannerUiResult) {
        setResult(RESULT_OK, buildResultIntent(barcodeScanningResult))
    }

    private fun buildResultIntent(barcodeScanningResult: BarcodeScannerUiResult): Intent {
        val resultRepository = resultsRepository
        // The full result stays in the repository, and only its id travels in the Intent.
        val resultWrapper = resultRepository?.addResult(barcodeScanningResult.toInternal())

        val resultIntent = Intent()
        resultIntent.putExtra("rtuResult", resultWrapper?.resultId)
        return resultIntent
    }

    abstract class InternalResultContract<R : Result<BarcodeScannerUiResult>>(
        private val activityClass: Class<*>,
    ) : ActivityResultContract<BarcodeScannerScreenConfiguration, R>() {
        /**
         * Holds the context most recently passed to createIntent.
         */
        var appContext: Context? = null

        override fun createIntent(context: Context, input: BarcodeScannerScreenConfiguration): Intent {
            appContext = context
            return newIntentInternal(context, activityClass, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): R {
            val stringResultWrapperId = intent?.getStringExtra("rtuResult")

            // A lookup happens only for RESULT_OK with an id present, so a cancel or a missing id
            // gives a null result.
            val resultWrapper = if (resultCode == Activity.RESULT_OK
                && stringResultWrapperId != null
            ) {
                resultsRepository?.getResultAndErase(stringResultWrapperId)
            } else {
                null
            }
            val scanningResult = resultWrapper?.toV2()
            // The error is parsed from any returned intent, whatever the result code, so
            // instantiateResult may get a result, an error, both or neither.
            val error = intent?.let { ScanResultFailureParser.parse(it) }
            return instantiateResult(resultCode, scanningResult, error)
        }

        /**
         * Subclasses build their concrete Result type from these three values.
         */
        abstract fun instantiateResult(
            resultCode: Int,
            result: BarcodeScannerUiResult?,
            error: Result.Failure?,
        ): R

        /**
         * For the id written by buildResultIntent to be found, this must be the same repository
         * the activity stored into.
         */
        abstract val resultsRepository: ResultRepository<BarcodeScannerUiResultInternal>?
    }
}
