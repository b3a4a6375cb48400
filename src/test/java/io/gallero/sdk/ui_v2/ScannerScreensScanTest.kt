package io.gallero.sdk.ui_v2

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.camera6.ImagePathsProvider
import app.camera6.MockConfig
import engine.Ocr
import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import io.gallero.sdk_wrapper.document.rtuui.check_recognizer.SBDRtuUiCheckScanner
import io.gallero.sdk_wrapper.document.rtuui.credit_card_scanner.SBDRtuUiCreditCardScanner
import io.gallero.sdk_wrapper.document.rtuui.mrz_scanner.SBDRtuUiMrzScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The MRZ, credit-card and check screens, started as the wrapper starts them behind the licence
 * check and run in the host with the mock camera feeding text in the OCR stand-in's font.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerScreensScanTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    /** A delegate that keeps its reply, as "success value" or "error code message". */
    private class Replies {
        var reply: String? = null
        val delegate = GalleroSDKPluginResultDelegate(object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(code: String, message: String?, details: Any?) { reply = "error $code $message" }
            override fun notImplemented() { reply = "notImplemented" }
        })
    }

    @Before
    fun initialize() {
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    /** Feeds, as the mock camera's frames, a white page with the lines written in the 5x7 dot font of engine.Ocr.glyphs. */
    private fun feedText(vararg lines: String, dot: Int = 3) {
        val page = Bitmap.createBitmap(lines.maxOf { it.length } * 6 * dot + 60, lines.size * 10 * dot + 60, Bitmap.Config.ARGB_8888)
        page.eraseColor(0xFFFFFFFF.toInt())
        lines.forEachIndexed { row, line ->
            line.forEachIndexed { i, ch ->
                Ocr.glyphs[ch]?.forEachIndexed { r, bits ->
                    for (c in 0 until 5) if (bits and (16 shr c) != 0) {
                        for (y in 0 until dot) for (x in 0 until dot) page.setPixel(30 + (i * 6 + c) * dot + x, 30 + (row * 10 + r) * dot + y, 0xFF000000.toInt())
                    }
                }
            }
        }
        val frame = File(host.application.cacheDir, "frame.png")
        frame.outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
        CameraFactoryHolder.factory = MockConfig(object : ImagePathsProvider {
            override val frameImagePath = frame.absolutePath
            override val capturedImagePath = frame.absolutePath
        }, false)
    }

    /** The SBDRtuUi.start* bodies behind the licence check: build the wrapper's screen, store it, start it. */
    private fun mrz(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.mrzScanner = SBDRtuUiMrzScanner(json, it).also { s -> s.start(host.activity) } }
    private fun creditCard(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.creditCardScanner = SBDRtuUiCreditCardScanner(json, it).also { s -> s.start(host.activity) } }
    private fun check(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.checkScanner = SBDRtuUiCheckScanner(json, it).also { s -> s.start(host.activity) } }

    /** Starts a screen and runs its activity until it composed and took frames; returns the activity. */
    private fun open(start: (SBResultDelegate) -> Unit, started: Replies): Activity {
        start(started.delegate)
        val screen = host.launchStarted()
        assertNotNull(screen)
        host.runFor(300)
        assertTrue((screen!!.window.decorView.findViewById<ViewGroup>(android.R.id.content))!!.childCount > 0)
        return screen
    }

    /** Starts a screen and runs it until it finishes; returns the start's reply. */
    private fun scan(start: (SBResultDelegate) -> Unit): String? {
        val started = Replies()
        val screen = open(start, started)
        repeat(400) { if (!screen.isFinishing) host.runFor(25) }
        assertTrue(host.awaitScreen(5000))
        host.runFor(50)
        return started.reply
    }

    @Test
    fun mrzScannerReturnsTheMockCamerasReadZoneToDart() {
        // The document number's check digit is wrong (5, not 6): only the test's configuration accepts the zone.
        feedText("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", "L898902C35UTO7408122F1204159ZE184226B<<<<<10")
        val reply = scan(mrz(JSONObject().put("scannerConfiguration", JSONObject().put("incompleteResultHandling", "ACCEPT"))))
        assertTrue(reply.toString(), reply!!.startsWith("success ") && reply.contains("ERIKSSON"))
    }

    @Test
    fun creditCardScannerReturnsTheMockCamerasCardToDart() {
        feedText("4111 1111 1111 1111", "12/29", "JOHN SMITH")
        val reply = scan(creditCard())
        assertTrue(reply.toString(), reply!!.startsWith("success ") && reply.contains("4111111111111111"))
    }

    @Test
    fun checkScannerReturnsTheMockCamerasCodeLineToDart() {
        // The scanner reads the code line in the bottom quarter.
        feedText("PAY TO THE ORDER OF", "", "", "", "", "", "", "011000015 123456789 1001")
        val reply = scan(check())
        assertTrue(reply.toString(), reply!!.startsWith("success ") && reply.contains("123456789"))
    }

    /** Clicks the top bar's button labelled Cancel (its localized text). */
    private fun clickCancel(screen: Activity) {
        val view = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.nodes().first { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() == "Cancel" }
            .semantics[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun checkAndMrzScreensShowTheirTopUserGuidanceAndTheFinderWithItsGuidance() {
        feedText("NOTHING TO READ")
        val shown = listOf(check() to listOf("Scan the front of the check", "Looking for a check..."),
            mrz() to listOf("Scan your Identity Document", "Scan the MRZ"))
        for ((start, guidance) in shown) {
            val screen = open(start, Replies())
            val view = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            val texts = view.nodes().mapNotNull { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() }
            assertTrue(texts.toString(), texts.containsAll(guidance))
            screen.onBackPressed()
            assertTrue(host.awaitScreen(5000))
        }
    }

    @Test
    fun backPressAndTheCancelButtonOfEachScreenComeBackToDartAsCanceled() {
        feedText("NOTHING TO READ")
        for (start in listOf(mrz(), creditCard(), check())) for (cancel in listOf<(Activity) -> Unit>({ it.onBackPressed() }, ::clickCancel)) {
            val started = Replies()
            cancel(open(start, started))
            assertTrue(host.awaitScreen(5000))
            host.runFor(50)
            assertTrue(started.reply.toString(), started.reply!!.startsWith("success ") && started.reply!!.contains("CANCELED"))
        }
    }

    @Test
    fun forceCloseAnswersItsCallAndComesBackToDartAsCanceled() {
        feedText("NOTHING TO READ")
        val started = Replies()
        open(check(), started)
        // The SBDRtuUi.forceCloseCheckScanner body behind the licence check.
        val closed = Replies()
        SBDRtuUi.checkScanner?.forceClose(host.activity, closed.delegate)
        SBDRtuUi.checkScanner = null
        assertTrue(host.awaitScreen(5000))
        host.runFor(50)
        assertEquals("success null", closed.reply)
        assertTrue(started.reply.toString(), started.reply!!.startsWith("success ") && started.reply!!.contains("CANCELED"))
    }

    @Test
    fun configurationsWithAWrongValueAreRefusedWithoutAScreen() {
        val wrong = listOf(
            mrz(JSONObject().put("mrzExampleOverlay", JSONObject().put("_type", "FourLineMRZFinderLayoutPreset"))) to "Unknown child class name",
            check(JSONObject().put("scannerConfiguration", JSONObject().put("documentDetectionMode", "SOMETIMES"))) to "SOMETIMES")
        for ((start, why) in wrong) {
            // SBWrapper.runFunction hands what the start throws to the delegate as its failure.
            val reply = host.awaitReply { delegate ->
                try { start(delegate) } catch (error: Throwable) { SBResultDelegate.sendFailureOnMainThread(delegate, error) }
            }
            assertTrue(reply.toString(), reply.first.startsWith("error") && reply.second.toString().contains(why))
            assertNull(host.launchStarted())
        }
    }
}
