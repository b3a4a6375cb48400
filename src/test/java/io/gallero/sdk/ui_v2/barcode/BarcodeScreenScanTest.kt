package io.gallero.sdk.ui_v2.barcode

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.gallero.common.Result
import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.BarcodeLogicPlugin
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk.flutter.ignoredReply
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.ui_v2.mockFrames
import io.gallero.sdk.ui_v2.whitePage
import io.gallero.sdk_wrapper.barcode.helpers.SBRtuBarcodeScannerBarcodeItemMapper
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUi
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUiBarcodeScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The barcode screen, started as the wrapper starts it behind the licence check and run in the host,
 * scans the QR codes of the mock camera's frames and returns the result JSON to Dart.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeScreenScanTest {
    private val plugin = GalleroSdkPlugin()
    private val host = FlutterHost(System.out).apply { attach(plugin) }

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    @Test
    fun singleScanningReturnsTheMockCamerasQrCodeToDart() {
        val reply = scan(JSONObject().put("_type", "SingleScanningMode"), "Shelf 4 code") { screen -> runUntil { screen.isFinishing } }

        assertTrue(reply, reply.startsWith("success ") && reply.contains("Shelf 4 code"))
    }

    @Test
    fun multipleScanningReturnsEachCodeOnSubmit() {
        val reply = scan(JSONObject().put("_type", "MultipleScanningMode"), "Shelf 1", "Shelf 2") { screen ->
            runUntil { texts(screen).containsAll(listOf("Shelf 1", "Shelf 2")) }
            click(screen, "SUBMIT_BUTTON")
        }

        assertEquals(mapOf("Shelf 1" to 1, "Shelf 2" to 1), items(reply))
    }

    /** With the AR overlay on (manual selection, info below each code) each code in view gets its label; tapping both labels selects both. */
    @Test
    fun theArOverlayLabelsEachCodeAndItsTapsSelectThem() {
        val arOverlay = JSONObject().put("visible", true).put("automaticSelectionEnabled", false).put("barcodeItemInfoPosition", "BELOW")
        val reply = scan(JSONObject().put("_type", "MultipleScanningMode").put("arOverlay", arOverlay), "Shelf 1", "Shelf 2") { screen ->
            runUntil { texts(screen).containsAll(listOf("Shelf 1", "Shelf 2")) }
            clickText(screen, "Shelf 1")
            clickText(screen, "Shelf 2")
            click(screen, "SUBMIT_BUTTON")
        }

        assertEquals(mapOf("Shelf 1" to 1, "Shelf 2" to 1), items(reply))
    }

    /** Find and pick counts the expected codes only, and submit returns them with their counts. */
    @Test
    fun findAndPickReturnsTheExpectedItems() {
        val expected = JSONArray().put(JSONObject().put("barcodeValue", "Shelf 1")).put(JSONObject().put("barcodeValue", "Shelf 2").put("count", 1))
        val reply = scan(JSONObject().put("_type", "FindAndPickScanningMode").put("expectedBarcodes", expected), "Shelf 1", "Shelf 9", "Shelf 2") { screen ->
            runUntil { "2 items" in texts(screen) }
            click(screen, "SUBMIT_BUTTON")
        }

        assertEquals(mapOf("Shelf 1" to 1, "Shelf 2" to 1), items(reply))
    }

    /** Each scanned item goes to Dart's mapper on barcode_data_mapper, and Dart's answer is shown in the list. */
    @Test
    fun itemMapperMakesTheRoundTripToDart() {
        host.answer("barcode_data_mapper", "mapBarcodeItem", mapOf("title" to "Box of screws", "subtitle" to "Aisle 5", "barcodeImage" to "BARCODE_IMAGE"))
        val barcodePlugin = plugin.subplugins.filterIsInstance<BarcodeLogicPlugin>().single()
        val screen = start(JSONObject().put("_type", "MultipleScanningMode"), ignoredReply, "Shelf 5", mapper = barcodePlugin::mapBarcodeItem)
        runUntil { "Box of screws" in texts(screen) }

        assertTrue(host.dartCalls.toString(), host.dartCalls.single().startsWith("barcode_data_mapper.mapBarcodeItem") && "Shelf 5" in host.dartCalls.single())
    }

    /** The top bar's cancel button ends the screen as canceled. */
    @Test
    fun cancelComesBackAsCanceled() {
        val reply = scan(JSONObject().put("_type", "SingleScanningMode")) { screen ->
            host.runFor(200)
            click(screen, "Cancel")
        }
        assertEquals("CANCELED", JSONObject(reply.removePrefix("success ")).getString("status"))
    }

    /** A force close that keeps the result closes the screen as canceled when nothing was scanned. */
    @Test
    fun forceCloseKeepingTheResultOfAnEmptyListCancels() {
        val reply = scan(JSONObject().put("_type", "MultipleScanningMode")) {
            host.runFor(200)
            BarcodeScannerActivity.forceClose(host.activity, keepResult = true)
        }
        assertEquals("CANCELED", JSONObject(reply.removePrefix("success ")).getString("status"))
    }

    /** Launching twice with one configuration: the second launch still carries the item mapper's class. */
    @Test
    fun aSecondLaunchWithTheSameConfigurationKeepsTheItemMapper() {
        val configuration = BarcodeScannerScreenConfiguration(useCase = SingleScanningMode(barcodeInfoMapping = BarcodeInfoMapping(SBRtuBarcodeScannerBarcodeItemMapper())))
        val contract = BarcodeScannerActivity.ResultContract()
        contract.createIntent(host.activity, configuration)
        val second = contract.createIntent(host.activity, configuration).getBundleExtra("CUSTOM_CONFIGURATION")!!

        assertEquals(SBRtuBarcodeScannerBarcodeItemMapper::class.java, second.getSerializable("BARCODE_ITEM_MAPPER"))
    }

    /** The custom-UI composable, placed in an app's own screen, hands each code of the mock camera's frames to onResult. */
    @Test
    fun customUiHandsTheMockCamerasQrCodeToOnResult() {
        frames("Shelf 7")
        val codes = mutableListOf<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BarcodeScannerCustomUI(onResult = { result -> (result as? Result.Success)?.data?.barcodes?.forEach { codes += it.text } })
        }
        runUntil { "Shelf 7" in codes }
    }

    /** The returned items, text to count. */
    private fun items(reply: String): Map<String, Int> {
        val items = JSONObject(reply.removePrefix("success ")).getJSONObject("data").getJSONArray("items")
        return (0 until items.length()).map { items.getJSONObject(it) }.associate { it.getJSONObject("barcode").getString("text") to it.getInt("count") }
    }

    private fun start(useCase: JSONObject, delegate: SBResultDelegate, vararg codes: String, mapper: ((JSONObject) -> Unit)? = null): Activity {
        frames(*codes)
        SBRtuUiBarcodeScanner(JSONObject().put("useCase", useCase), delegate, BarcodeScannerActivity.ResultContract(), mapper)
            .also { SBRtuUi.activeScanner = it }.start(host.activity)
        val screen = host.launchStarted()
        assertNotNull(screen)
        return screen!!
    }

    /** Makes the mock camera's frames show these codes side by side, with the camera allowed and the SDK initialized. */
    private fun frames(vararg codes: String) {
        val page = whitePage(20 + 260 * codes.size, 300)
        codes.forEachIndexed { index, code ->
            val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200)
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                if (matrix.get(x, y)) page.setPixel(40 + 260 * index + x, 50 + y, 0xFF000000.toInt())
            }
        }
        host.mockFrames(page)
        // The screen opens its camera only with the permission granted.
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    /** Starts the screen on the frames of these codes, runs [run] on it and returns the start's reply ("success value" or "error code message") once the screen ended. */
    private fun scan(useCase: JSONObject, vararg codes: String, run: (Activity) -> Unit) =
        host.awaitReply { run(start(useCase, it, *codes)); assertTrue(host.awaitScreen(5000)) }.toList().joinToString(" ")

    private fun runUntil(done: () -> Boolean) {
        repeat(400) { if (!done()) host.runFor(25) }
        assertTrue(done())
    }

    private fun view(screen: Activity) = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView

    private fun texts(screen: Activity) = view(screen).nodes().mapNotNull { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** Clicks the clickable node at or above the first node that shows [text]. */
    private fun clickText(screen: Activity, text: String) {
        val nodes = view(screen).nodes()
        val shown = nodes.indexOfFirst { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
        nodes.subList(0, shown + 1).last { it.semantics.getOrNull(SemanticsActions.OnClick) != null }.semantics[SemanticsActions.OnClick].action!!()
        host.runFor(50)
    }

    /** Clicks the node with this test tag or content description. */
    private fun click(screen: Activity, label: String) {
        view(screen).nodes().first { it.semantics.getOrNull(SemanticsProperties.TestTag) == label || it.semantics.getOrNull(SemanticsProperties.ContentDescription) == listOf(label) }
            .semantics.getOrNull(SemanticsActions.OnClick)!!.action!!()
        host.runFor(50)
    }
}
