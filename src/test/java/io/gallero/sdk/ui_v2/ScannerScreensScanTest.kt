package io.gallero.sdk.ui_v2

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk.flutter.ignoredReply
import io.gallero.sdk.flutter.runUntil
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenTextLocalization
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import io.gallero.sdk_wrapper.document.rtuui.check_recognizer.SBDRtuUiCheckScanner
import io.gallero.sdk_wrapper.document.rtuui.credit_card_scanner.SBDRtuUiCreditCardScanner
import io.gallero.sdk_wrapper.document.rtuui.document_data_extractor.SBDRtuUiDDE
import io.gallero.sdk_wrapper.document.rtuui.mrz_scanner.SBDRtuUiMrzScanner
import io.gallero.sdk_wrapper.document.rtuui.text_pattern_scanner.SBDRtuUiTextPatternScanner
import io.gallero.sdk_wrapper.document.rtuui.vin_scanner.SBDRtuUiVinScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject
import org.junit.After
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
 * check and run in the host with the mock camera feeding text in the OCR stand-in's font; the
 * cancel and wrong-configuration cases of these and the VIN, text pattern and data extractor screens.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerScreensScanTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @Before
    fun initialize() {
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    /** The SBDRtuUi.start* bodies behind the licence check: build the wrapper's screen, store it, start it. */
    private fun mrz(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.mrzScanner = SBDRtuUiMrzScanner(json, it).also { s -> s.start(host.activity) } }
    private fun creditCard(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.creditCardScanner = SBDRtuUiCreditCardScanner(json, it).also { s -> s.start(host.activity) } }
    private fun check(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.checkScanner = SBDRtuUiCheckScanner(json, it).also { s -> s.start(host.activity) } }
    private fun vin(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.vinScanner = SBDRtuUiVinScanner(json, it).also { s -> s.start(host.activity) } }
    private fun textPattern(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.textPatternScanner = SBDRtuUiTextPatternScanner(json, it).also { s -> s.start(host.activity) } }
    private fun dataExtractor(json: JSONObject = JSONObject()): (SBResultDelegate) -> Unit =
        { SBDRtuUi.documentDataExtractor = SBDRtuUiDDE(json, it).also { s -> s.start(host.activity) } }

    /** Starts a screen with [delegate] and runs its activity until it composed and took frames; returns the activity. */
    private fun open(start: (SBResultDelegate) -> Unit, delegate: SBResultDelegate): Activity {
        start(delegate)
        val screen = host.launchStarted()
        assertNotNull(screen)
        host.runFor(300)
        assertTrue((screen!!.window.decorView.findViewById<ViewGroup>(android.R.id.content))!!.childCount > 0)
        return screen
    }

    /** Runs [job] with a delegate until the delegate's reply comes; returns it as "success value" or "error code message". */
    private fun reply(job: (SBResultDelegate) -> Unit) = host.awaitReply(job).toList().joinToString(" ")

    /** Starts a screen and runs it until it finishes; returns the start's reply. */
    private fun scan(start: (SBResultDelegate) -> Unit) = reply {
        val screen = open(start, it)
        repeat(400) { if (!screen.isFinishing) host.runFor(25) }
        assertTrue(host.awaitScreen(5000))
    }

    @Test
    fun mrzScannerReturnsTheMockCamerasReadZoneToDart() {
        // The document number's check digit is wrong (5, not 6): only the test's configuration accepts the zone.
        host.feedText("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", "L898902C35UTO7408122F1204159ZE184226B<<<<<10")
        val reply = scan(mrz(JSONObject().put("scannerConfiguration", JSONObject().put("incompleteResultHandling", "ACCEPT"))))
        assertTrue(reply, reply.startsWith("success ") && reply.contains("ERIKSSON"))
    }

    @Test
    fun creditCardScannerReturnsTheMockCamerasCardToDart() {
        host.feedText("4111 1111 1111 1111", "12/29", "JOHN SMITH")
        val reply = scan(creditCard())
        assertTrue(reply, reply.startsWith("success ") && reply.contains("4111111111111111"))
    }

    @Test
    fun checkScannerReturnsTheMockCamerasCodeLineToDart() {
        // The scanner reads the code line in the bottom quarter.
        host.feedText("PAY TO THE ORDER OF", "", "", "", "", "", "", "011000015 123456789 1001")
        val reply = scan(check())
        assertTrue(reply, reply.startsWith("success ") && reply.contains("123456789"))
    }

    private fun nodes(screen: Activity) = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).nodes()

    /** The texts that the screen's node tree shows. */
    private fun texts(screen: Activity) = nodes(screen).mapNotNull { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** Clicks the button labelled [label] (its localized text), or the clickable node around that text. */
    private fun click(screen: Activity, label: String = "Cancel") {
        val nodes = nodes(screen)
        val at = nodes.indexOfFirst { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() == label }
        nodes.subList(0, at + 1).last { it.semantics.getOrNull(SemanticsActions.OnClick) != null }.semantics[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun checkAndMrzScreensShowTheirTopUserGuidanceAndTheFinderWithItsGuidance() {
        host.feedText("NOTHING TO READ")
        // The MRZ finder shows the lines of its example overlay (by default the two-line preset).
        val shown = listOf(check() to listOf("Scan the front of the check", "Looking for a check..."),
            mrz() to listOf("Scan your Identity Document", "Scan the MRZ", "I<USASMITH<<JACK<<<<<<<<<<<<<<<<<<<<", "2342353464USA9602300M2904076<<<<<<<2"))
        for ((start, guidance) in shown) {
            val screen = open(start, ignoredReply)
            val texts = texts(screen)
            assertTrue(texts.toString(), texts.containsAll(guidance))
            screen.onBackPressed()
            assertTrue(host.awaitScreen(5000))
        }
    }

    @Test
    fun checkScreenShowsItsIntroThenItsNoCheckFoundDialog() {
        host.feedText("NOTHING TO READ")
        val screen = open(check(JSONObject().put("noCheckFoundTimeout", 200).put("introScreen", JSONObject().put("showAutomatically", true))), ignoredReply)
        val intro = with(CheckScannerScreenTextLocalization()) { listOf(introScreenTitle, introScreenText, introScreenDoneButton) }
        assertTrue(texts(screen).toString(), texts(screen).containsAll(intro))
        click(screen, "Start Scanning")
        // The dialog's state is not the content's picture: the screen keeps composing with it.
        host.runUntil { "No check found" in texts(screen) }
        assertTrue(texts(screen).toString(), "No check found" in texts(screen))
        screen.onBackPressed()
        assertTrue(host.awaitScreen(5000))
    }

    @Test
    fun backPressAndTheCancelButtonOfEachScreenComeBackToDartAsCanceled() {
        // A blank page: the text pattern scanner would read any text.
        host.mockFrames(whitePage(1200, 700))
        // The data extractor's back (ViewModelCallback kind 0) starts a detection over only once something is
        // detected; with nothing in view it ends the screen.
        for (start in listOf(mrz(), creditCard(), check(), vin(), textPattern(), dataExtractor())) for (cancel in listOf<(Activity) -> Unit>({ it.onBackPressed() }, { click(it) })) {
            val reply = reply { cancel(open(start, it)); assertTrue(host.awaitScreen(5000)) }
            assertTrue(reply, reply.startsWith("success ") && reply.contains("CANCELED"))
        }
    }

    @Test
    fun configurationsWithAWrongValueAreRefusedWithoutAScreen() {
        val wrong = listOf(
            mrz(JSONObject().put("mrzExampleOverlay", JSONObject().put("_type", "FourLineMRZFinderLayoutPreset"))) to "Unknown child class name",
            check(JSONObject().put("scannerConfiguration", JSONObject().put("documentDetectionMode", "SOMETIMES"))) to "SOMETIMES",
            vin(JSONObject().put("introScreen", JSONObject().put("image", JSONObject().put("_type", "VinIntroPhoto")))) to "VinIntroPhoto",
            textPattern(JSONObject().put("scannerConfiguration", JSONObject().put("validator", JSONObject().put("_type", "RegexValidator")))) to "RegexValidator",
            dataExtractor(JSONObject().put("scannerConfiguration", JSONObject().put("documentTrustMode", "SOMETIMES"))) to "SOMETIMES")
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
