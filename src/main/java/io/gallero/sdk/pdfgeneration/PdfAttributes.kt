/*
 * Holds five text metadata fields for a generated PDF and moves them between this object, a
 * string-keyed map, a JSONObject and an Android Parcel. JSON input goes through toMap into the map
 * constructor. toJson writes the keys that constructor reads, so its output reads back.
 */
package io.gallero.sdk.pdfgeneration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * PDF file metadata.
 *
 * @param author custom author
 * @param creator custom creator
 * @param title custom title
 * @param subject custom subject
 * @param keywords custom keywords
 */
data class PdfAttributes(
        var author: String = "Created with Gallero SDK",
        var creator: String = "",
        var title: String = "",
        var subject: String = "",
        var keywords: String = ""
) : Parcelable {
    /**
     * Only an absent key takes the default, and a present key must hold a String; {"title": "A"}
     * gives title "A" with the default author.
     */
    constructor(src: Map<String, Any?>) : this(
            if (src.containsKey("author")) src["author"] as String else "Created with Gallero SDK",
            if (src.containsKey("creator")) src["creator"] as String else "",
            if (src.containsKey("title")) src["title"] as String else "",
            if (src.containsKey("subject")) src["subject"] as String else "",
            if (src.containsKey("keywords")) src["keywords"] as String else ""
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * @return copy of this object
     */
    fun duplicate(): PdfAttributes {
        // The fields are var, so a separate instance lets either copy change without affecting the
        // other.
        return PdfAttributes(author, creator, title, subject, keywords)
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("author", author)
            put("creator", creator)
            put("title", title)
            put("subject", subject)
            put("keywords", keywords)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(author)
        dest.writeString(creator)
        dest.writeString(title)
        dest.writeString(subject)
        dest.writeString(keywords)
    }

    class Creator : Parcelable.Creator<PdfAttributes> {
        override fun createFromParcel(parcel: Parcel): PdfAttributes {
            return PdfAttributes(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PdfAttributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android looks up a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PdfAttributes> = Creator()

        /**
         * @return default PDF metadata
         */
        @JvmStatic fun default(): PdfAttributes {
            // Relies on the primary constructor defaults, so only author is non-empty.
            return PdfAttributes()
        }
    }
}
