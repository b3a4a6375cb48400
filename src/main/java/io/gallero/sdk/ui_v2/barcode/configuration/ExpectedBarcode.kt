package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * A data class to represent an expected barcode.
 */
data class ExpectedBarcode(
    /**
     * The value of the barcode.
     */
    var barcodeValue: String,

    /**
     * The title used to represent the barcode.
     * Default is `null`.
     */
    var title: String? = null,

    /**
     * The image used to represent the barcode.
     * Default is `null`.
     */
    var image: String? = null,

    /**
     * The count of this barcode.
     * Defaults to 1 if not set.
     */
    var count: Int = 1
) : Parcelable {

    /**
     * Fields are written as barcodeValue, title, image, count. createFromParcel reads them back by
     * position, so both methods must keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(barcodeValue)
        dest.writeString(title)
        dest.writeString(image)
        dest.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * A missing barcodeValue fails the String cast. count takes any Number and truncates it, so
     * 2.7 becomes 2.
     */
    constructor(source: Map<String, Any?>) : this(
        source["barcodeValue"] as String,
        // A missing value and JSONObject.NULL both map to null
        title = if (source.containsKey("title") && (source["title"] ?: JSONObject.NULL) != JSONObject.NULL) source["title"] as String else null,
        image = if (source.containsKey("image") && (source["image"] ?: JSONObject.NULL) != JSONObject.NULL) source["image"] as String else null,
        count = if (source.containsKey("count")) (source["count"] as Number).toInt() else 1,
    )

    /**
     * Creates and initializes a new instance from the given JSON dictionary.
     * Will fail if the dictionary does not contain mapped values for all primitive properties.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * @suppress
     */
    fun clone(): ExpectedBarcode {
        return ExpectedBarcode(
            barcodeValue,
            title,
            image,
            count
        )
    }

    /**
     * Creates and returns the JSON representation of this object.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("barcodeValue", barcodeValue)
            // Null is stored as JSONObject.NULL so the key stays present. The map constructor
            // turns it back into null.
            put("title", title ?: JSONObject.NULL)
            put("image", image ?: JSONObject.NULL)
            put("count", count)
        }
    }

    /**
     * Interface to generated class's CREATOR object.
     */
    companion object CREATOR : Parcelable.Creator<ExpectedBarcode> {

        /**
         * @suppress
         */
        override fun createFromParcel(parcel: Parcel): ExpectedBarcode {
            // Reads in the order writeToParcel writes. barcodeValue is a non-null String when
            // written, so the !! on the first read holds.
            return ExpectedBarcode(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        /**
         * @suppress
         */
        override fun newArray(size: Int): Array<ExpectedBarcode?> {
            return arrayOfNulls(size)
        }
    }
}
