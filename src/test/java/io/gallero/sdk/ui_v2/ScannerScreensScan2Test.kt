/*
 * Runs the VIN, text pattern and document data extractor screens end to end in a Robolectric
 * Flutter host. scan draws the given lines onto the mock camera's frames, grants the camera
 * permission, initializes the plugin and starts a screen through its wrapper with a result
 * delegate. It then steps the host clock while the screen runs, calling a per-test hook that reads
 * the Compose semantics tree and clicks, pauses or resumes as the test needs. Each test checks the
 * delegate's reply to Dart together with what its hook saw.
 */
package io.gallero.sdk.ui_v2

import android.Manifest
import android.app.Activity
import android.app.Instrumentation
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import io.gallero.sdk_wrapper.document.rtuui.document_data_extractor.SBDRtuUiDDE
import io.gallero.sdk_wrapper.document.rtuui.text_pattern_scanner.SBDRtuUiTextPatternScanner
import io.gallero.sdk_wrapper.document.rtuui.vin_scanner.SBDRtuUiVinScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The VIN, text pattern and document data extractor screens, started as the wrapper starts them behind
 * the licence check and run in the host, read the text of the mock camera's frames and return their
 * results to Dart.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerScreensScan2Test {
    /**
     * JUnit makes a new instance for each test, so each test runs in its own host with the plugin
     * attached.
     */
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @After
    fun restoreCamera() {
        // CameraFactoryHolder's factory is shared state, so it is set back to CameraXConfig after
        // each test.
        CameraFactoryHolder.factory = CameraXConfig()
    }

    /**
     * Makes the mock camera's frames show these lines in the OCR stand-in's 5x7 dot font, black on
     * white, starts the screen and runs it until it finishes (meanwhile handing it to onScreen); returns
     * the reply that Dart gets.
     */
    private fun scan(lines: List<String>, onScreen: (Activity) -> Unit = {}, start: (Activity, SBResultDelegate) -> Unit): Pair<String, Any?> {
        // Dots 4 pixels wide, a fixed 1200x700 page and text placed at (60, 300) give every test
        // the same frame size, whatever the line lengths, unlike feedText's defaults.
        host.feedText(*lines.toTypedArray(), dot = 4, left = 60, top = 300, width = 1200, height = 700)
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
        // awaitReply hands in the delegate whose answer becomes the returned kind and value.
        return host.awaitReply { delegate ->
            start(host.activity, delegate)
            val screen = host.launchStarted()!!
            // At most 400 steps of 25 ms, so 10 seconds of host time; once the screen is
            // finishing, the remaining steps do nothing, and until then onScreen sees the screen
            // after every step.
            repeat(400) {
                if (!screen.isFinishing) {
                    host.runFor(25)
                    onScreen(screen)
                }
            }
            // Gives the finishing screen up to 5000 ms more.
            host.awaitScreen(5000)
        }
    }

    private fun nodes(screen: Activity) = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).nodes()

    /** A node's texts and descriptions. */
    private fun labels(node: LayoutNode) = node.semantics.getOrNull(SemanticsProperties.Text).orEmpty().map { it.toString() } +
        node.semantics.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts and descriptions that the screen's node tree shows. */
    private fun texts(screen: Activity) = nodes(screen).flatMap(::labels)

    /** Clicks the node that shows [label], or the clickable node around it. */
    private fun click(screen: Activity, label: String) {
        val nodes = nodes(screen)
        val at = nodes.indexOfFirst { label in labels(it) }
        // Only the nodes up to the label's node are searched, from the last backwards, so the
        // clicked node is the label's own or the closest preceding clickable one. If no node shows
        // the label, at is -1, the list is empty and last throws.
        nodes.subList(0, at + 1).last { it.semantics.getOrNull(SemanticsActions.OnClick) != null }.semantics[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun vinScannerReturnsTheVinOfTheFramesToDart() {
        val (kind, json) = scan(listOf("1M8GDM9AXKP042788")) { activity, delegate ->
            SBDRtuUiVinScanner(JSONObject(), delegate).also { SBDRtuUi.vinScanner = it }.start(activity)
        }
        assertEquals("success", kind)
        assertTrue(json.toString().contains("1M8GDM9AXKP042788"))
    }

    @Test
    fun textPatternScannerReturnsTheTextOfTheFramesToDart() {
        val (kind, json) = scan(listOf("AB 1234")) { activity, delegate ->
            SBDRtuUiTextPatternScanner(JSONObject(), delegate).also { SBDRtuUi.textPatternScanner = it }.start(activity)
        }
        assertEquals("success", kind)
        assertTrue(json.toString().contains("AB 1234"))
    }

    @Test
    fun textPatternScreenShowsItsIntroByItselfAndFromItsTopBarButtonBesideTheFinderAndGuidance() {
        var step = 0
        val (kind, json) = scan(emptyList(), { screen ->
            val texts = texts(screen)
            when {
                // step advances once per stage, so each branch acts only once, however many frames
                // show the same texts: first the intro, then the finder with its guidance, then
                // the intro again, opened from the top bar.
                step == 0 && "How to scan text" in texts -> { step++; click(screen, "Start Scanning") }
                step == 1 && "How to scan text" !in texts && texts.containsAll(listOf("Locate the text you are looking for", "Scanning for text pattern...")) -> {
                    step++
                    click(screen, "Open introduction screen.")
                }
                // Backing out of the reopened intro ends the screen, and the reply carries
                // CANCELED.
                step == 2 && "How to scan text" in texts -> { step++; screen.onBackPressed() }
            }
        }) { activity, delegate ->
            SBDRtuUiTextPatternScanner(JSONObject().put("introScreen", JSONObject().put("showAutomatically", true)), delegate)
                .also { SBDRtuUi.textPatternScanner = it }.start(activity)
        }
        // A final step of 3 shows that all three stages happened, in order.
        assertEquals(3, step)
        assertTrue(json.toString(), kind == "success" && json.toString().contains("CANCELED"))
    }

    @Test
    fun vinScreenShowsItsIntroByItselfThenTheFinderAndCustomGuidanceAndTheVinInItsDialog() {
        val configuration = JSONObject().put("introScreen", JSONObject().put("showAutomatically", true))
            .put("topUserGuidance", JSONObject().put("title", JSONObject().put("text", "Find the VIN"))).put("confirmationAlertDialogEnabled", true)
        var step = 0
        var dialog = emptyList<String>()
        val (kind, json) = scan(listOf("1M8GDM9AXKP042788"), { screen ->
            val texts = texts(screen)
            when {
                step == 0 && "How to scan a VIN" in texts -> { step++; click(screen, "Start Scanning") }
                // The texts are captured while the dialog shows, so the custom title and the
                // finder's guidance are checked as still present beside the dialog.
                step == 1 && "Submit" in texts -> { step++; dialog = texts; click(screen, "Submit") }
            }
        }) { activity, delegate -> SBDRtuUiVinScanner(configuration, delegate).also { SBDRtuUi.vinScanner = it }.start(activity) }
        assertEquals(2, step)
        assertTrue(dialog.toString(), dialog.containsAll(listOf("Find the VIN", "Looking for VIN...", "VIN detected", "1M8GDM9AXKP042788")))
        assertTrue(kind == "success" && json.toString().contains("1M8GDM9AXKP042788"))
    }

    /** The VIN screen's confirmation dialog is submitted in the intro test above. */
    @Test
    fun textPatternConfirmationDialogReturnsTheResultOnSubmit() {
        var submitted = false
        // submitted keeps the dialog from being clicked again on later frames.
        val (kind, json) = scan(listOf("AB 1234"), { screen ->
            if (!submitted && "Submit" in texts(screen)) { submitted = true; click(screen, "Submit") }
        }) { activity, delegate ->
            SBDRtuUiTextPatternScanner(JSONObject().put("confirmationAlertDialogEnabled", true), delegate)
                .also { SBDRtuUi.textPatternScanner = it }.start(activity)
        }
        assertTrue(submitted)
        assertEquals("success", kind)
        assertTrue(json.toString().contains("AB 1234"))
    }

    /** Paused, the VIN screen turns its preview off, so the scanned VIN's confirmation goes; resumed, it is back. */
    @Test
    fun pausingTheVinScreenHidesItsConfirmationUntilItResumes() {
        val instrumentation = Instrumentation()
        val shown = mutableListOf<Boolean>()
        val (kind, _) = scan(listOf("1M8GDM9AXKP042788"), { screen ->
            val confirming = "Submit" in texts(screen)
            // Each change of the confirmation, from its first showing on.
            if (shown.lastOrNull() != confirming && (confirming || shown.isNotEmpty())) {
                shown += confirming
                // The first showing pauses the screen, the hiding that follows resumes it, and the
                // confirmation's return is submitted, which finishes the scan.
                when (shown.size) {
                    1 -> instrumentation.callActivityOnPause(screen)
                    2 -> instrumentation.callActivityOnResume(screen)
                    3 -> click(screen, "Submit")
                }
            }
        }) { activity, delegate ->
            SBDRtuUiVinScanner(JSONObject().put("confirmationAlertDialogEnabled", true), delegate).also { SBDRtuUi.vinScanner = it }.start(activity)
        }
        // Only the first three changes are compared, since the confirmation may change again after
        // Submit.
        assertEquals(listOf(true, false, true), shown.take(3))
        assertEquals("success", kind)
    }

    @Test
    fun documentDataExtractorReturnsThePassportOfTheFramesToDart() {
        val texts = mutableSetOf<String>()
        // These two lines are laid out like a passport's machine-readable zone; the hook gathers
        // every node's text on every step into a set, so guidance that shows only early in the
        // scan still counts.
        val (kind, json) = scan(listOf("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", "L898902C36UTO7408122F1204159ZE184226B<<<<<10"), { screen ->
            (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).nodes().mapNotNullTo(texts) { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() }
        }) { activity, delegate ->
            SBDRtuUiDDE(JSONObject(), delegate).also { SBDRtuUi.documentDataExtractor = it }.start(activity)
        }
        assertEquals("success", kind)
        assertTrue(json.toString().contains("ERIKSSON"))
        // The top user guidance and the finder's guidance text.
        assertTrue(texts.toString(), texts.containsAll(listOf("Point the camera at the ID document", "Looking for document...")))
    }
}
