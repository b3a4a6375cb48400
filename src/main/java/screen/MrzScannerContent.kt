/*
 * Adapts the MRZ scanner activity to a composable that takes an untyped configuration, casts it
 * and hosts the scanner screen. A configuration of any other type throws ClassCastException. The
 * host builds a view model factory from that configuration and from the native configuration read
 * from the composition. It then starts two collectors on the view model, one for results and one
 * for failures, and routes both back to the activity.
 */
package screen

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.mrz.FailureFlowCollector
import app.mrz.MrzFlowCollector
import app.mrz.ui.MrzScannerScreen
import app.mrz.ui.MrzScannerViewModel
import app.providers.MrzConfigHolder
import app.providers.screenViewModelFactory
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.mrz.MrzScannerActivity
import io.gallero.sdk.ui_v2.mrz.configuration.LocalMrzNativeConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerUiResult
import kotlinx.coroutines.CoroutineScope

/**
 * The MRZ scanner activity's screen: the MRZ view model that the SDK's locator builds for the
 * configuration, its result returned to the caller as RESULT_OK, its failures and a close handed to
 * the activity's cancel path.
 */
internal fun MrzScannerContent(activity: MrzScannerActivity): @Composable (Any?) -> Unit = { configuration ->
    MrzScannerHost(activity, configuration as MrzScannerScreenConfiguration)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun MrzScannerHost(activity: MrzScannerActivity, configuration: MrzScannerScreenConfiguration) {
    val context = LocalContext.current
    val nativeConfiguration = LocalMrzNativeConfiguration.current
    // The factory is remembered per configuration instance. viewModel() uses it only when the
    // current store owner has no MrzScannerViewModel stored yet, so a later configuration does not
    // replace an existing view model.
    val factory = remember(configuration) { screenViewModelFactory<MrzScannerViewModel>(context, MrzConfigHolder(configuration, nativeConfiguration), configuration, nativeConfiguration, 25, 26, 6) }
    val viewModel: MrzScannerViewModel = viewModel(factory = factory)
    val onResult: (MrzScannerUiResult) -> Unit = { result ->
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("rtuResult", result))
        activity.finish()
    }
    val onFailure: (Result.Failure) -> Unit = { failure -> activity.onCancelScanning(failure) }
    LaunchedEffect(viewModel, MrzFlowCollector(viewModel, onResult, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(viewModel, FailureFlowCollector(viewModel, onFailure, null) as suspend CoroutineScope.() -> Unit)
    // The screen's close action goes through onFailure with a cancel error, so a user close and a
    // failure both end in onCancelScanning.
    MrzScannerScreen(Modifier.fillMaxSize(), { onFailure(Result.OperationCanceledError("Canceled by user")) }, viewModel)
}
