package app.base

import android.content.Intent
import io.gallero.common.Result

/** Reads back the failure that a ready-to-use screen puts in its result intent when it ends without a result. */
object ScanResultFailureParser {
    const val FAILURE_EXTRA = "rtuFailure"

    @JvmStatic
    fun parse(intent: Intent): Result.Failure? = intent.getSerializableExtra(FAILURE_EXTRA) as? Result.Failure
}
