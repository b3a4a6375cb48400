/*
 * Exercises the cropping platform view through its method channel inside a Robolectric Flutter
 * host. Each test initializes the plugin, creates the view through its factory and lets the
 * licence check refuse. It then wires by hand what that check would otherwise guard: the document
 * scanner, the page processing, a collector that passes each item of the view's actions flow to
 * handlePolygonAction, and the view itself as the channel's method handler. Channel calls then run
 * against that wiring, and their replies are read as kind and value.
 */
package io.gallero.sdk.flutter.camera

import android.graphics.Bitmap
import android.util.Base64
import io.gallero.example.FlutterHost
import io.gallero.sdk.documentscanner.GalleroSdkDocumentScanner
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.runUntil
import io.gallero.sdk.image.ImageRef
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cropping view made by the plugin's factory, its actions joined behind its licence check as
 * initView joins them, driven over the view's own channel.
 */
@RunWith(RobolectricTestRunner::class)
class CroppingPlatformViewTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @Test
    fun croppingViewDetectsRotatesReportsCropsResetsAndDisposes() {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
        val page = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        page.eraseColor(0xFF202020.toInt())
        // A 400x300 page with a lighter 280x220 rectangle placed at (60, 40), so the rectangle
        // spans x 60 to 340 and y 40 to 260 and gives detection four clear edges against the
        // darker background.
        page.setPixels(IntArray(280 * 220) { 0xFFF0F0F0.toInt() }, 0, 280, 60, 40, 280, 220)
        // The page travels as PNG bytes in a temporary file, which is removed when the JVM exits.
        val png = File.createTempFile("page", ".png").apply { deleteOnExit() }
        png.outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // NO_WRAP keeps the Base64 text on one line; the same map is the view's creation parameter
        // and, through ImageRef.fromJson, the page that processPage stores.
        val image = hashMapOf<String, Any?>("buffer" to Base64.encodeToString(png.readBytes(), Base64.NO_WRAP))
        val view = host.createView("gallero_sdk_cropping", hashMapOf<String, Any>("documentImage" to image)) as GalleroCroppingPlatformView
        // The refused licence reaches Dart and leaves the channel without a handler.
        host.runFor(100)
        assertTrue(host.dartCalls.toString(), host.dartCalls.any { it.startsWith("gallero_sdk_cropping_0.onError ") })
        view.documentScanner = GalleroSdkDocumentScanner.create().getOrThrow()
        // The view is itself the coroutine scope, so processPage and the actions collector both
        // run as jobs in it.
        val processed = view.launch { view.processPage(ImageRef.fromJson(image)) }
        view.actions.onEach { view.handlePolygonAction(it) }.launchIn(view)
        view.croppingViewChannel.setMethodCallHandler(view)
        // The page is processed on the background dispatcher; detect needs it stored.
        host.runUntil { processed.isCompleted }

        assertEquals("success", host.call("gallero_sdk_cropping_0", "detect", null, 5000).value)
        assertEquals("success", host.call("gallero_sdk_cropping_0", "rotateCW", null, 5000).value)
        val result = JSONObject(host.call("gallero_sdk_cropping_0", "getPolygon", null, 5000).value as String)
        // One rotateCW before getPolygon shows up as imageRotation 1 in the polygon's JSON.
        assertEquals(1, result.getInt("imageRotation"))
        assertEquals(4, result.getJSONArray("polygon").length())
        // 0.15 is 60/400, the rectangle's left edge as a share of the page width; the 0.02
        // tolerance leaves room for detection's edge error.
        assertEquals(0.15, result.getJSONArray("polygon").getJSONObject(0).getDouble("x"), 0.02)
        val cropped = JSONObject(host.call("gallero_sdk_cropping_0", "crop", null, 5000).value as String)
        assertTrue(cropped.toString(), cropped.has("uniqueId"))
        assertEquals("success", host.call("gallero_sdk_cropping_0", "reset", null, 5000).value)
        assertEquals("success", host.call("gallero_sdk_cropping_0", "dispose", null, 5000).value)
    }

    @Test
    fun detectWithoutAnImageAnswersAnError() {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
        // Created without documentImage and with no scanner or processed page, the view still gets
        // its actions collector and channel handler, so detect reaches the view's own handling and
        // answers error.
        val view = host.createView("gallero_sdk_cropping", hashMapOf<String, Any>()) as GalleroCroppingPlatformView
        view.actions.onEach { view.handlePolygonAction(it) }.launchIn(view)
        view.croppingViewChannel.setMethodCallHandler(view)
        host.runFor(100)

        assertEquals("error", host.call("gallero_sdk_cropping_0", "detect", null, 5000).kind)
    }
}
