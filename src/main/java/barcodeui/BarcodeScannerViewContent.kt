package barcodeui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerActivity
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerView
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import java.lang.ref.WeakReference

/**
 * The barcode activity's screen: the barcode view, whose result finishes the activity, whose
 * failure or cancel ends it as canceled, and whose view model the activity's force close reaches.
 */
@Suppress("UNCHECKED_CAST")
class BarcodeScannerViewContent(activity: BarcodeScannerActivity) :
    Function3<BarcodeScannerScreenConfiguration, Composer, Int, Unit> by
    (content(activity) as Function3<BarcodeScannerScreenConfiguration, Composer, Int, Unit>)

private fun content(activity: BarcodeScannerActivity): @Composable (BarcodeScannerScreenConfiguration) -> Unit =
    { configuration ->
        BarcodeScannerView(
            configuration = configuration,
            onResult = activity::finishWithResult,
            onFailure = activity::onCancelScanning,
            onEvent = { activity.forceCloseCallback = WeakReference(it) },
        )
    }
