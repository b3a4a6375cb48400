package app.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import io.gallero.common.Result

/**
 * Base of the ready-to-use screens. onCreate hands over to performOnCreate, which runs the screen's
 * create; create reads the configuration and calls super.onCreate itself.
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
}
