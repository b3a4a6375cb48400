package io.gallero.sdk.flutter

import android.os.Bundle
import app.acknowledgement.AcknowledgementViewModel
import app.acknowledgement.DismissAction
import app.acknowledgement.SendActionCoroutine
import app.dispatch.DispatchTask
import app.zalrorel.StoredDocumentFlow
import io.gallero.example.FlutterHost
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.ui_v2.common.GalleroColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The analytics channel: behind the licence check of (un)subscribing, the SDK's events reach Dart or stop. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsChannelTest {
    private val plugin = GalleroSdkPlugin()
    private val host = FlutterHost(System.out).apply { attach(plugin) }

    /** The acknowledgement screen's retake, as it sends it, with the tracker the SDK gives its screens. */
    private fun retake(flow: StoredDocumentFlow, page: Int) {
        val viewModel = AcknowledgementViewModel(
            GalleroSDKImpl.sdkComponent!!.legacyProvider.get(), flow.session.configuration.screens.camera.acknowledgement,
            GalleroColor("#000000"), GalleroColor("#000000"), flow.session, Dispatchers.Unconfined,
            Bundle().apply { putString("pageIdArg", flow.stored.pageIds()[page]) })
        val job = MainScope().launch(block = SendActionCoroutine(viewModel, DismissAction))
        host.runUntil { job.isCompleted }
    }

    @Test
    fun eventsReachDartOnlyWhileSubscribed() {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
        val flow = StoredDocumentFlow(2)
        assertEquals("2", host.call("analytics", "setAnalyticsServiceCallback", null, 5000).code)
        // What AnalyticsCallbackCoroutine hands SBDAnalytics.subscribe, run as subscribe runs it behind the check.
        assertEquals("success" to null, host.awaitReply { DispatchTask(0, { json: JSONObject -> plugin.sendAnalyticsEvent(json) }, it).invoke() })
        retake(flow, 1)
        val event = host.dartCalls.single()
        assertTrue(event, event.startsWith("analytics.onAnalyticsEvent") && event.contains("retake_image"))

        assertEquals("2", host.call("analytics", "removeAnalyticsServiceCallback", null, 5000).code)
        assertEquals("success" to null, host.awaitReply { DispatchTask(0, null, it).invoke() })
        retake(flow, 0)
        assertEquals(1, host.dartCalls.size)
    }
}
