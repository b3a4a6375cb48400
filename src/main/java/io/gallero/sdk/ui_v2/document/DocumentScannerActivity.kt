/*
 * Hosts the document scanner screen and passes it a DocumentScanningFlow read from a bundle extra.
 * Close and submit requests go to a DocumentScannerController that scannerRef holds only weakly.
 * Those requests do nothing until a controller is stored there, or after it has been collected.
 * Key presses go first to keyCodeRegister and only then to the base activity.
 */
package io.gallero.sdk.ui_v2.document

import android.os.Bundle
import android.view.KeyEvent
import app.base.BaseDocumentActivity
import app.base.DocumentScannerController
import app.base.TerminateCondition
import app.document.scanner.ScanFlowRouteContent
import d.n_2
import e.e_2
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk.ui_v2.document.configuration.KeyCodeLocalRegister
import app.compose.state.d_2
import java.lang.ref.WeakReference
import app.zalrorel.DocumentScannerScreen
import app.base.TerminateConditionState

class DocumentScannerActivity : BaseDocumentActivity() {

    val keyCodeRegister = KeyCodeLocalRegister()
    override val terminateCondition: TerminateCondition = TerminateConditionState(1)

    var scannerRef: WeakReference<DocumentScannerController?> = WeakReference(null)
    override fun forceClose() { scannerRef.get()?.forceClose()}
    override fun submitCurrentResult() { scannerRef.get()?.submitCurrentResult() }

    // Composable lambda built from (key, block, tracked)
    internal val content: d_2 =
        d_2(-1181939765, ScanFlowRouteContent(this), true)

    // Reads the scanning flow passed with the intent and sets the Compose content
    override fun create(bundle: Bundle?) {
        val bundledConfiguration = intent.getBundleExtra("CUSTOM_CONFIGURATION")
        // This uses the same nested key as the outer extra; a missing extra or missing entry
        // yields a null flow.
        val scanningFlow =
            bundledConfiguration?.getParcelable<DocumentScanningFlow>("CUSTOM_CONFIGURATION")

        // This resolves to the base class's onCreate, not the override below, so it does not loop
        // back into performOnCreate.
        super.onCreate(bundle)

        n_2.a(this)
        e_2.a(this, d_2(1961001179, DocumentScannerScreen(this, scanningFlow, 1), true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        performOnCreate(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the register consumes the event, super.onKeyDown is skipped. A null event goes
        // straight to the base handler.
        if ((event != null && keyCodeRegister.onKeyCode(event)) ||
            super.onKeyDown(keyCode, event)) return true
        return false
    }
}
