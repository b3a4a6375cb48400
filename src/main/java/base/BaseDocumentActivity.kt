package base

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.base.ScanResultFailureParser
import io.gallero.common.Result
import scannerscreen.ForceCloseLauncher

/**
 * Base of the ready-to-use screens. A screen's onCreate calls [performOnCreate], whose [create] reads
 * the configuration, calls super.onCreate and sets the content. A screen that ends without a result
 * answers its start with RESULT_CANCELED and the failure (see [ScanResultFailureParser]); an intent
 * from [ForceCloseLauncher] reaches the running screen as [forceClose] or [submitCurrentResult].
 */
abstract class BaseDocumentActivity : ComponentActivity() {

    abstract val terminateCondition: TerminateCondition

    abstract fun create(savedInstanceState: Bundle?)

    abstract fun forceClose()

    open fun submitCurrentResult() {}

    fun performOnCreate(savedInstanceState: Bundle?) {
        create(savedInstanceState)
    }

    fun onCancelScanning(failure: Result.Failure) {
        setResult(RESULT_CANCELED, Intent().putExtra(ScanResultFailureParser.FAILURE_EXTRA, failure))
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra(ForceCloseLauncher.KEEP_RESULT)) {
            if (intent.getBooleanExtra(ForceCloseLauncher.KEEP_RESULT, false)) submitCurrentResult() else forceClose()
        }
    }
}
