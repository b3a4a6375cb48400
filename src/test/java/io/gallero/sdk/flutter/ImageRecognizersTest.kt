package io.gallero.sdk.flutter

import app.bridge.BridgeCommand
import app.dispatch.DispatchTask
import io.gallero.example.FlutterHost
import io.gallero.sdk.genericdocument.CommonFieldType
import io.gallero.sdk.genericdocument.Field
import io.gallero.sdk.genericdocument.FieldType
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentType
import io.gallero.sdk.genericdocument.OcrResult
import io.gallero.sdk.ui_v2.pngFile
import io.gallero.sdk.ui_v2.textPage
import io.gallero.sdk_wrapper.document.SBDWrapper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The still-image recognizers, document verification and barcode document parsing: Dart's call answers the licence error (2), then the code behind the check replies. */
@RunWith(RobolectricTestRunner::class)
class ImageRecognizersTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    @Before
    fun initialize() {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    /** Dart's [method] on a PNG page of [lines] answers 2; then the recognizer's BridgeCommand [opcode], which runFunction runs behind the check, replies. */
    private fun recognize(method: String, opcode: Int, vararg lines: String): JSONObject {
        val args = hashMapOf("image" to hashMapOf("imageFileUri" to host.pngFile("$method.png", textPage(*lines))))
        assertEquals("2", host.call("gallero_sdk", method, args, 10000).code)
        val reply = host.awaitReply { BridgeCommand(opcode, it, JSONObject(args as Map<*, *>)).invoke() }
        assertEquals(reply.toString(), "success", reply.first)
        return JSONObject(reply.second as String)
    }

    /** The text of a generic document's field. */
    private fun JSONObject.field(name: String) = getJSONArray("fields").let { f -> List(f.length()) { f.getJSONObject(it) } }
        .single { it.getJSONObject("type").getString("name") == name }.getJSONObject("value").getString("text")

    private val mrz = arrayOf("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", "L898902C36UTO7408122F1204159ZE184226B<<<<<10")

    @Test
    fun mrzIsReadFromTheImage() {
        val out = recognize("scanMrzFromImage", 4, *mrz)
        assertTrue(out.getBoolean("success"))
        assertEquals("L898902C3", out.getJSONObject("document").field("DocumentNumber"))
    }

    @Test
    fun creditCardIsReadFromTheImage() {
        val out = recognize("scanCreditCardFromImage", 2, "4111 1111 1111 1111", "12/29", "JOHN SMITH")
        assertEquals("SUCCESS", out.getString("scanningStatus"))
        assertEquals("4111111111111111 12/29", with(out.getJSONObject("creditCard")) { field("CardNumber") + " " + field("ExpiryDate") })
    }

    @Test
    fun checkIsReadFromTheImage() {
        // The code line is read in the bottom quarter.
        val out = recognize("scanCheckFromImage", 1, "PAY TO THE ORDER OF", "", "", "", "", "", "", "011000015 123456789 1001")
        assertEquals("SUCCESS", out.getString("status"))
        assertEquals("123456789", out.getJSONObject("check").field("AccountNumber"))
    }

    @Test
    fun documentDataIsExtractedFromTheImage() {
        val out = recognize("extractDocumentDataFromImage", 3, *mrz)
        assertEquals("OK", out.getString("status"))
        assertEquals("ERIKSSON", out.getJSONObject("document").field("Surname"))
    }

    private fun part(surname: String) = GenericDocument(GenericDocumentType("MRZ", "MRZ", "MRZ"), listOf(Field(FieldType("Surname",
        "MRZ.Surname", "MRZ.Surname", CommonFieldType.SURNAME), OcrResult(surname, 1.0), polygonInRoot = emptyList())),
        emptyList(), emptyList(), emptyList()).toJson()

    @Test
    fun documentPartsAreVerifiedAndAnEmptyListIsRefused() {
        val parts = listOf(part("ERIKSSON"), part("ERIKSON"))
        assertEquals("2", host.call("gallero_sdk", "verifyDocument", hashMapOf("documentParts" to parts.map(FlutterHost::fromJson)), 10000).code)
        // The body that SBDDocumentDataExtractor.verifyDocument hands to runFunction.
        val report = JSONObject(host.awaitReply { behindCheck(it) { DispatchTask.verifyDocument(parts, it) } }.second as String)
        assertEquals("OK_WITH_WARNINGS", report.getString("overallVerificationStatus"))
        assertEquals("INCONSISTENT", report.getJSONObject("consistencyVerificationReport").getString("overallConsistency"))
        assertEquals("error 4" to "documentParts list is empty", host.awaitReply { behindCheck(it) { DispatchTask.verifyDocument(emptyList(), it) } })
    }

    @Test
    fun gs1TextIsParsedIntoItsElements() {
        val args = hashMapOf("rawText" to "(01)09501101530003(17)251231(10)ABC123", "acceptedFormats" to listOf("GS1"))
        assertEquals("2", host.call("gallero_sdk", "parseBarcodeDocument", args, 10000).code)
        // The body that SBBarcodeDocumentParser.parseDocument hands to runFunction, with the parser it is given.
        val body = runFunctionBody(Class.forName("io.gallero.sdk_wrapper.barcode.operations.parsing.SBBarcodeDocumentParser"), "parseDocument")
        val reply = host.awaitReply { behindCheck(it) { body.invoke(null, JSONObject(args as Map<*, *>), SBDWrapper.barcodeDocumentParser, it) } }
        val document = JSONObject(reply.second as String).getJSONObject("data").getJSONObject("parsedDocument")
        assertEquals("GS1", document.getJSONObject("type").getString("name"))
        val elements = document.getJSONArray("children")
        assertEquals(listOf("09501101530003", "251231", "ABC123"), List(elements.length()) { elements.getJSONObject(it).field("RawValue") })
    }
}
