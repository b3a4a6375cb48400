/*
 * Routes a screen outcome back to DocumentDataExtractorActivity. Kind 0 puts the value in a
 * RESULT_OK intent as the rtuResult extra and finishes the activity. Any other kind passes the
 * value to onCancelScanning as a Result.Failure.
 */
package app.documentdata.ui

import android.app.Activity
import android.content.Intent
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.documentdata.DocumentDataExtractorActivity
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult

internal class DocumentDataResultCallback(
    private val activity: DocumentDataExtractorActivity,
    private val kind: Int
) : Function1<Any, Unit> {
    /**
     * A value that does not match the kind's type throws ClassCastException at the cast.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().apply { putExtra("rtuResult", value as DocumentDataExtractorUiResult) }
                )
                activity.finish();
            }
            else -> {
                activity.onCancelScanning(value as Result.Failure);
            }
        }
    }
}
