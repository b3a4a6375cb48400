package io.gallero.sdk.ui_v2.check

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.providers.CheckScannerSettings
import app.providers.screenViewModelFactory
import app.scanner.ui.CheckScannerContent
import app.scanner.ui.CheckScannerController
import io.gallero.common.Result
import io.gallero.sdk.check.CheckScanningResult
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerUiResult
import io.gallero.sdk.ui_v2.check.configuration.LocalCheckNativeConfiguration

/**
 * The check scanner activity's screen: the check view model that the SDK's locator builds for the
 * configuration, each result it delivers returned to the caller as RESULT_OK, a close (null result)
 * or a failure handed to the activity's cancel path.
 */
internal fun CheckScannerContent(activity: CheckScannerActivity): @Composable (Any?) -> Unit = { configuration ->
    CheckScannerHost(activity, configuration as CheckScannerScreenConfiguration)
}

@Composable
private fun CheckScannerHost(activity: CheckScannerActivity, configuration: CheckScannerScreenConfiguration) {
    val context = LocalContext.current
    val nativeConfiguration = LocalCheckNativeConfiguration.current
    val factory = remember(configuration) { screenViewModelFactory<CheckScannerController>(context, CheckScannerSettings(configuration, nativeConfiguration), configuration, nativeConfiguration, 2, 3, 0) }
    val viewModel: CheckScannerController = viewModel(factory = factory)
    // Failures come here too: the top bar's cancel and the failures the view model emits.
    val onResult: (Any?) -> Unit = { result ->
        if (result == null) {
            activity.onCancelScanning(Result.OperationCanceledError("Canceled by user"))
        } else if (result is Result.Failure) {
            activity.onCancelScanning(result)
        } else {
            result as CheckScanningResult
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("rtuResult", CheckScannerUiResult(result.status, result.croppedImage, result.check)))
            activity.finish()
        }
    }
    LaunchedEffect(viewModel) {
        viewModel.captureRequests.collect { result -> onResult(result) }
    }
    CheckScannerContent(Modifier.fillMaxSize(), onResult, viewModel)
}
