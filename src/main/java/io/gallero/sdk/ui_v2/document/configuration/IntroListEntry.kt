/*
 * Pairs an intro image with styled text to form one entry of an intro list. By default the entry
 * has no image and a "?"-prefixed description key whose color is given by a "?"-prefixed key.
 * Entries are read from a map or a JSON object and copied with clone. They are written to JSON
 * under "image" and "text" and parceled field by field in that same order.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

data class IntroListEntry(
    var image: IntroImage = NoIntroImage(),
    var text: StyledText = StyledText(
        text = "?cameraIntroDescription",
        color = GalleroColor("?sbColorOnSurface", false)
    )
) : Parcelable {
    /**
     * Each key is optional, and a missing one falls back to the same default as the primary
     * constructor. A present value that is not a map throws ClassCastException. An image map with
     * an unknown "_type" throws IllegalArgumentException from IntroImage.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String,Any?>): this(
        if (source.containsKey("image")) {
            IntroImage(source["image"] as Map<String, Any?>)
        } else {
            NoIntroImage()
        },
        if (source.containsKey("text")) {
            StyledText(source["text"] as Map<String, Any?>)
        } else {
            StyledText(
                text = "?cameraIntroDescription",
                color = GalleroColor("?sbColorOnSurface", false)
            )
        }
    )

    constructor(json: JSONObject): this(json.toMap())

    /**
     * Builds a new entry from what each field's clone returns rather than sharing the original
     * references.
     */
    fun clone(): IntroListEntry {
        return IntroListEntry(
            this.image.clone(),
            this.text.clone()
        )
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val result = JSONObject()
        result.put(
            "image",
            this.image.toJson(config)
        )
        result.put(
            "text",
            this.text.toJson(config)
        )
        return result
    }

    @Suppress("DEPRECATION")
    class Creator : Parcelable.Creator<IntroListEntry> {
        /**
         * Reads in the same order that writeToParcel writes, image then text. The !! turns a null
         * read into a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): IntroListEntry {
            return IntroListEntry(
                (parcel.readParcelable<IntroImage?>(IntroListEntry::class.java.classLoader))!!,
                (parcel.readParcelable<StyledText?>(IntroListEntry::class.java.classLoader))!!
            )
        }

        override fun newArray(size: Int): Array<IntroListEntry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * A Parcelable is Android specific class which allows you to read and write the
         * Parcelable object to and from parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<IntroListEntry> = Creator()

        @JvmStatic
        fun default() :IntroListEntry {
            return IntroListEntry()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.image, flags)
        dest.writeParcelable(this.text,  flags)
    }
}
