/*
 * A composable that embeds the barcode scanner in a caller's own layout. It reads the current
 * Context, remembers one GalleroSDKImpl built from that Context, and remembers a factory lambda
 * that creates a scanner from the given configuration. Every display option, the slots and the
 * factory are then forwarded to BarcodeScannerCustomUIInternal.
 */
package io.gallero.sdk.ui_v2.barcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.ui.style.LayerPosition
import app.ui.style.ScaleMode
import app.camera.ui.FinderConfiguration
import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.ui_v2.barcode.components.BarcodeScannerCamera
import io.gallero.sdk.ui_v2.barcode.components.BarcodeScannerCustomUIInternal
import androidx.compose.ui.Modifier

@Composable
fun BarcodeScannerCustomUI(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    childLayer: LayerPosition = LayerPosition.BACK,
    scaleMode: ScaleMode = ScaleMode.FILL_IN,
    fixVisible: Boolean = false,
    keepScreenOn: Boolean = false,
    debugOverlay: Boolean = false,
    aspectRatio: Float = 1.0f,
    actualBarcodeAspectRatio: Boolean = true,
    configuration: BarcodeScannerConfiguration = BarcodeScannerConfiguration(),
    finderConfiguration: FinderConfiguration = FinderConfiguration(),
    content: @Composable (BarcodeScannerCamera) -> Unit = {},
    overlay: @Composable () -> Unit = {},
    onResult: (Result<BarcodeScannerResult>) -> Unit = remember { {} }
) {
    val context = LocalContext.current
    // remember has no keys here, so the SDK instance survives recompositions and is not rebuilt if
    // the Context changes.
    val sdk = remember { GalleroSDKImpl(context) }
    // A new factory is made only when sdk or configuration changes. The scanner itself is created
    // only when the internal composable invokes this lambda.
    val createBarcodeScanner = remember(sdk, configuration) {
        { sdk.createBarcodeScanner(configuration) }
    }

    // Arguments are passed by position, so their order must match the internal function's
    // parameter list. The configuration reaches it only through the factory.
    BarcodeScannerCustomUIInternal(
        modifier,
        enabled,
        childLayer,
        scaleMode,
        fixVisible,
        keepScreenOn,
        debugOverlay,
        aspectRatio,
        actualBarcodeAspectRatio,
        finderConfiguration,
        content,
        overlay,
        createBarcodeScanner,
        onResult
    )
}
