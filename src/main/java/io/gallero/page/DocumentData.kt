/*
 * Holds a document's id, creation time, pages, image size limit and PDF and TIFF URIs, and
 * converts it to and from a string-keyed map or JSONObject, a deep copy and a Parcel. Both
 * constructors go through the map constructor; the JSON one converts the object to a map first,
 * and each page is built from its own nested map. Parcel output writes the fields in a fixed
 * order, so reading must follow the same order.
 */
package io.gallero.page

import analytics.sink.ParcelCreatorFactory
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

data class DocumentData(

        var uuid: String,

        var creationTimestamp: Long,

        var pages: List<PageData>,

        var documentImageSizeLimit: Int = 0,

        var pdfURI: String,

        var tiffURI: String

) : Parcelable {

    /**
     * Required keys use getValue, which throws when a key is absent; only documentImageSizeLimit
     * is optional and falls back to 0. Values are cast through Number, so an Int or Double still
     * converts.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
            uuid = source.getValue("uuid") as String,
            creationTimestamp = (source.getValue("creationTimestamp") as Number).toLong(),
            pages = (source.getValue("pages") as List<Any?>).map { PageData(it as Map<String, Any?>) }.toMutableList(),
            documentImageSizeLimit = if (source.containsKey("documentImageSizeLimit")) (source["documentImageSizeLimit"] as Number).toInt() else 0,
            pdfURI = source.getValue("pdfURI") as String,
            tiffURI = source.getValue("tiffURI") as String
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Each page is cloned, so changing the copy's pages leaves the original's pages unchanged.
     */
    fun clone() = DocumentData(uuid, creationTimestamp, pages.map { it.clone() }, documentImageSizeLimit, pdfURI, tiffURI)

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("uuid", uuid)
        put("creationTimestamp", creationTimestamp)
        put("pages", JSONArray().also { array ->
            for (page in pages) {
                array.put(page.toJson(config))
            }
        })
        put("documentImageSizeLimit", documentImageSizeLimit)
        put("pdfURI", pdfURI)
        put("tiffURI", tiffURI)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeLong(creationTimestamp)
        // The page count precedes the pages
        dest.writeInt(pages.size)
        // Each page writes its own fields right after the count, before the remaining document
        // fields.
        pages.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(documentImageSizeLimit)
        dest.writeString(pdfURI)
        dest.writeString(tiffURI)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentData> = ParcelCreatorFactory<DocumentData>(11)
    }
}
