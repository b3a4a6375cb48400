/*
 * Keeps the image URI and the page JSON exactly as received, then derives a bitmap, a Page and a
 * JSONObject lazily, so each conversion runs at most once and only when read.
 */
package io.gallero.sdk_wrapper.document.operations.legacy_page

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.extensions.toBitmap
import io.gallero.sdk_wrapper.extensions.toValidUri
import org.json.JSONObject

@Keep
data class SBDSetDocumentImageArgs(
    private val imageFileUri: String = "",
    @SerializedName("page") private val pageAsGsonObject: JsonObject = JsonObject()
) {
    @delegate:Transient
    val imageAsBitmap: Bitmap by lazy { imageFileUri.toValidUri().toBitmap() }

    @delegate:Transient
    val page: Page by lazy {
        SBWrapper.gson.fromJson(pageAsGsonObject, Page::class.java)
    }

    @delegate:Transient
    val pageAsJson: JSONObject by lazy { JSONObject(pageAsGsonObject.toString()) }
}
