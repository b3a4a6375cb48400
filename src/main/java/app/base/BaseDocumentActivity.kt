package app.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import io.gallero.common.Result
import scannerscreen.ForceCloseLauncher

/**
 * Base of the ready-to-use screens. onCreate hands over to performOnCreate, which runs the screen's
 * create; create reads the configuration and calls super.onCreate itself. An intent from
 * [ForceCloseLauncher] reaches the running screen as [forceClose] or [submitCurrentResult].
 */
abstract class BaseDocumentActivity : ComponentActivity() {

    abstract val terminateCondition: TerminateCondition

    abstract fun create(savedInstanceState: Bundle?)

    abstract fun forceClose()

    open fun submitCurrentResult() = Unit

    fun performOnCreate(savedInstanceState: Bundle?) = create(savedInstanceState)

    /** Ends the screen with RESULT_CANCELED and the failure, which the contracts parse back. */
    fun onCancelScanning(failure: Result.Failure) {
        setResult(RESULT_CANCELED, ScanResultFailureParser.toIntent(failure))
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra(ForceCloseLauncher.KEEP_RESULT)) {
            if (intent.getBooleanExtra(ForceCloseLauncher.KEEP_RESULT, false)) submitCurrentResult() else forceClose()
        }
    }
}
