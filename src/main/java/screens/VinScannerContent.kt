/*
 * Builds the VIN scanner screen for an activity. A composable remembers a view model factory per
 * configuration, and the factory wires the SDK context, a service locator and a ScannerProvider
 * into a DefaultVinScannerViewModel. Two effects keyed on that view model turn its outputs into
 * activity calls: a scan result becomes RESULT_OK plus finish, and a failure goes to
 * onCancelScanning. GalleroSDKImpl.sdkComponent must already be set when the factory first runs.
 */
package screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dispatchers.DispatchersProvider
import app.inject.InstanceProvider
import app.providers.ScannerProvider
import app.providers.VinConfigHolder
import app.vin2.DefaultVinScannerViewModel
import app.vin2.VinScannerComposables
import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKContextImpl
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.ui_v2.vin.VinScannerActivity
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerUiResult
import scanner.ServiceLocator
import scanner.VinFactoryProvider

/**
 * The VIN scanner activity's screen: the view model that the SDK's providers build for the
 * configuration, its result returned to the caller as RESULT_OK, its failures and cancellation
 * handed to the activity's cancel path.
 */
internal fun VinScannerContent(activity: VinScannerActivity): @Composable (Any?) -> Unit = { configuration ->
    VinScannerHost(activity, configuration as VinScannerScreenConfiguration)
}

@Composable
private fun VinScannerHost(activity: VinScannerActivity, configuration: VinScannerScreenConfiguration) {
    val context = LocalContext.current
    // Keyed on the configuration. viewModel() calls the factory only while the activity's
    // ViewModelStore holds no DefaultVinScannerViewModel, so the model outlives recomposition.
    val factory = remember(configuration) { vinViewModelFactory(context, configuration) }
    val viewModel: DefaultVinScannerViewModel = viewModel(factory = factory)
    // Each collected result sets the activity result, carrying the result under "rtuResult", and
    // finishes the activity. The cast throws for anything that is not a VinScannerUiResult.
    LaunchedEffect(viewModel) {
        viewModel.scanResults.collect { result ->
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("rtuResult", result as VinScannerUiResult))
            activity.finish()
        }
    }
    // Only Result.Failure items on the frame channel end the scan. Other items are ignored.
    LaunchedEffect(viewModel) {
        viewModel.frameChannel.collect { failure -> if (failure is Result.Failure) activity.onCancelScanning(failure) }
    }
    // A cancel reason that is a Result.Failure is passed on unchanged. Any other reason, null
    // included, becomes an OperationCanceledError.
    VinScannerComposables.VinScannerScreen(Modifier.fillMaxSize(), { reason ->
        activity.onCancelScanning(reason as? Result.Failure ?: Result.OperationCanceledError("Canceled by user"))
    }, viewModel)
}

private fun vinViewModelFactory(context: Context, configuration: VinScannerScreenConfiguration) = viewModelFactory {
    initializer {
        // Constructed with the application context before the locator is read. The instance itself
        // is not kept.
        GalleroSDKContextImpl(context.applicationContext)
        // The !! throws a NullPointerException when the SDK component is unset.
        val locator = ServiceLocator(GalleroSDKImpl.sdkComponent!!)
        // The configuration goes in twice, once wrapped in VinConfigHolder and once as a plain
        // instance. Two VinFactoryProviders share one locator. The product of get() is cast, so
        // any other type throws.
        ScannerProvider(
            VinConfigHolder(configuration),
            instance(configuration),
            VinFactoryProvider(locator, 0),
            instance(DispatchersProvider()),
            VinFactoryProvider(locator, 1),
            1,
        ).get() as DefaultVinScannerViewModel
    }
}

/**
 * Wraps a fixed value, so every get() returns that same object.
 */
private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}
