/*
 * Hands the activity a composable that casts its argument to the screen configuration and hosts
 * the scanner in it. The host builds the view model through a factory remembered per
 * configuration. It then starts two collectors keyed on that view model, one returning results and
 * one routing failures. Finally it draws ScannerContent with the same failure callback it gives
 * the error collector.
 */
package app.creditcard

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.creditcard.scan.CreditCardScannerController
import app.creditcard.scan.ScannerContent
import app.providers.CreditCardScreenArgs
import app.providers.screenViewModelFactory
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.creditcard.CreditCardScannerActivity
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerUiResult
import io.gallero.sdk.ui_v2.creditcard.configuration.LocalCreditCardNativeConfiguration
import kotlinx.coroutines.CoroutineScope

/**
 * The credit card scanner activity's screen: the credit card view model that the SDK's locator
 * builds for the configuration, its result returned to the caller as RESULT_OK, its failures and a
 * close handed to the activity's cancel path; ScannerContent gives the screen its localized texts.
 */
fun CreditCardScannerContent(activity: CreditCardScannerActivity): @Composable (Any?) -> Unit = { configuration ->
    CreditCardScannerHost(activity, configuration as CreditCardScannerScreenConfiguration)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun CreditCardScannerHost(activity: CreditCardScannerActivity, configuration: CreditCardScannerScreenConfiguration) {
    val context = LocalContext.current
    val nativeConfiguration = LocalCreditCardNativeConfiguration.current
    // A new configuration makes a new factory, but viewModel() returns the model already stored
    // for the owner and uses the factory only when it creates one.
    val factory = remember(configuration) { screenViewModelFactory<CreditCardScannerController>(context, CreditCardScreenArgs(configuration, nativeConfiguration), configuration, nativeConfiguration, 4, 5, 1) }
    val viewModel: CreditCardScannerController = viewModel(factory = factory)
    // Puts the result under the "rtuResult" extra and finishes the activity with RESULT_OK.
    val onResult: (CreditCardScannerUiResult) -> Unit = { result ->
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("rtuResult", result))
        activity.finish()
    }
    // Anything other than a Result.Failure, null included, is reported as OperationCanceledError,
    // so a plain close counts as a user cancel.
    val onFailure: (Any?) -> Unit = { failure ->
        activity.onCancelScanning(failure as? Result.Failure ?: Result.OperationCanceledError("Canceled by user"))
    }
    // Both collectors run in the composition's scope and are cancelled when the host leaves the
    // composition.
    LaunchedEffect(viewModel, CreditCardFlowCollector(viewModel, onResult, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(viewModel, CreditCardErrorCollector(viewModel, onFailure, null) as suspend CoroutineScope.() -> Unit)
    ScannerContent(Modifier.fillMaxSize(), onFailure, viewModel)
}
