/*
 * Hosts the cropping screen. It reads a parcelled CroppingConfiguration from a bundle extra and
 * hands it to CroppingScreen as Compose content. On a forced close it reports RESULT_CANCELED
 * before finishing.
 */
package io.gallero.sdk.ui_v2.document

import android.os.Bundle
import app.base.BaseDocumentActivity
import app.base.TerminateCondition
import app.document.scanner.CroppingContentFactory
import d.n_2
import e.e_2
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import app.compose.state.d_2
import app.zalrorel.CroppingScreen
import app.base.TerminateConditionState

class CroppingActivity : BaseDocumentActivity() {

    override val terminateCondition: TerminateCondition = TerminateConditionState(1)

    override fun forceClose() {
        // setResult must come before finish() for the cancel code to reach the caller.
        setResult(RESULT_CANCELED)
        finish()
    }

    // Composable lambda built from (key, block, tracked)
    internal val content: d_2 =
        d_2(-2125177467, CroppingContentFactory(this), true)

    // Reads the configuration passed with the intent and sets the Compose content
    override fun create(bundle: Bundle?) {
        val bundledConfiguration = intent.getBundleExtra("CUSTOM_CONFIGURATION")
        // The outer extra and the inner parcelable share the key "CUSTOM_CONFIGURATION"; if either
        // is absent, the screen receives a null configuration.
        val flowConfiguration =
            bundledConfiguration?.getParcelable<CroppingConfiguration>("CUSTOM_CONFIGURATION")

        // This resolves to the base class's onCreate, not the override below, so it does not
        // recurse into performOnCreate.
        super.onCreate(bundle)

        n_2.a(this)
        e_2.a(this, d_2(584452425, CroppingScreen(this, flowConfiguration, 1), true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        performOnCreate(savedInstanceState)
    }
}
