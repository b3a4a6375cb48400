package app.base

import android.content.Intent
import io.gallero.common.Result

/** Carries a screen's failure in its result intent and reads it back. */
object ScanResultFailureParser {
    private const val FAILURE_KEY = "rtuFailure"

    @JvmStatic
    fun toIntent(failure: Result.Failure): Intent = Intent().putExtra(FAILURE_KEY, failure)

    @JvmStatic
    fun parse(intent: Intent): Result.Failure? = intent.getSerializableExtra(FAILURE_KEY) as? Result.Failure
}
