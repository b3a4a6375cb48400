package app.document.scanner

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.document.DocumentScannerActivity
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow

/**
 * Both the scan-result and finish callbacks close the activity: the result with the stored
 * document's uuid, the finish with the flow's failure. Queued UI actions run on its main thread.
 */
@Suppress("FunctionName")
fun ScanFlowRouteContent(
    activity: DocumentScannerActivity,
): @Composable (DocumentScanningFlow) -> Unit = {
    ScanFlowScreen(
        Modifier.fillMaxSize(),
        it,
        { uuid ->
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("rtuResult", uuid as String))
            activity.finish()
        },
        { failure -> activity.onCancelScanning(failure as Result.Failure) },
        { action -> activity.runOnUiThread(action) },
    )
}
