package app.document.scanner

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.gallero.sdk.ui_v2.document.DocumentScannerActivity
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow

/**
 * Both the scan-result and finish callbacks close the activity, and queued UI actions run on its
 * main thread.
 */
@Suppress("FunctionName")
fun ScanFlowRouteContent(
    activity: DocumentScannerActivity,
): @Composable (DocumentScanningFlow) -> Unit = {
    ScanFlowScreen(
        Modifier.fillMaxSize(),
        it,
        { activity.finish() },
        { activity.finish() },
        { action -> activity.runOnUiThread(action) },
    )
}
