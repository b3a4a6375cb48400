/*
 * Checks that SBImageInput, parsed from JSON by the wrapper's Gson, yields an image reference from
 * a file URI, a base64 buffer or a serialized reference. All three decode to the same 6×4 bitmap,
 * and an object with none of these keys throws DecodingError. A PNG is written to the cache first
 * so that every source points at one known image.
 */
package io.gallero.sdk_wrapper.arguments

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The image input that every image job of the wrapper decodes from its JSON arguments: a file URI,
 * a serialized image reference or a base64 buffer, and nothing else.
 */
@RunWith(RobolectricTestRunner::class)
class SBImageInputTest {

    private fun imageOf(json: JSONObject) = SBWrapper.gson.fromJson(json.toString(), SBImageInput::class.java).imageRef

    @Test
    fun imageInputReadsEachSourceAndRejectsAnEmptyOne() {
        val application = RuntimeEnvironment.getApplication()
        SBWrapper.application = application
        val file = File(application.cacheDir, "input.png")
        // PNG is lossless, so the 100 quality argument has no effect and the decoded size stays
        // 6×4.
        file.outputStream().use { Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val fromFile = imageOf(JSONObject().put("imageFileUri", Uri.fromFile(file).toString()))
        val fromBuffer = imageOf(JSONObject().put("buffer", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
        // This case needs fromFile first, since its uniqueId is that reference's serialized form.
        val fromId = imageOf(JSONObject().put("uniqueId", fromFile.serialize()))

        for (image in listOf(fromFile, fromBuffer, fromId)) {
            val bitmap = image.toBitmap().getOrThrow()
            assertEquals(6, bitmap.width)
            assertEquals(4, bitmap.height)
        }
        // An empty object carries no source key at all.
        assertThrows(SBWrapperError.DecodingError::class.java) { imageOf(JSONObject()) }
    }
}
