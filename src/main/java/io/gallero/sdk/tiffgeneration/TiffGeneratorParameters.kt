/*
 * Holds TIFF output settings and converts them between three forms: a string-keyed map or
 * JSONObject read by the secondary constructors, a JSONObject written by toJson, and an Android
 * Parcel written by writeToParcel and read by Creator. User fields and the optional binarization
 * filter serialize themselves, so every form hands those parts to UserField and ParametricFilter.
 * clone copies these nested objects instead of sharing them.
 */
package io.gallero.sdk.tiffgeneration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.imageprocessing.ParametricFilter

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class TiffGeneratorParameters(
  var compression: CompressionMode = defaultCompression,
  var jpegQuality: Int = 80,
  var zipCompressionLevel: Int = 6,
  var dpi: Int = 72, // Dots per inch
  var userFields: List<UserField> = emptyList(),
  var binarizationFilter: ParametricFilter? = null
) : Parcelable {

    /**
     * Every key is optional, and a missing key gets the primary constructor's default. Numbers may
     * be any Number, so a dpi of 300.0 becomes 300. A key that is present but holds the wrong type
     * fails with a cast exception.
     */
    constructor(source: Map<String, Any?>) : this(
        compression = if (source.containsKey("compression")) CompressionMode.fromJson(source["compression"] as String) else CompressionMode.LZW,
        jpegQuality = if (source.containsKey("jpegQuality")) (source["jpegQuality"] as Number).toInt() else 80,
        zipCompressionLevel = if (source.containsKey("zipCompressionLevel")) (source["zipCompressionLevel"] as Number).toInt() else 6,
        dpi = if (source.containsKey("dpi")) (source["dpi"] as Number).toInt() else 72,
        userFields = if (source.containsKey("userFields")) (source["userFields"] as List<Any?>).map { UserField(it as Map<String, Any?>) }.toMutableList() else emptyList(),
        // A missing value and an explicit JSON null both mean "no filter"
        binarizationFilter = if (source.containsKey("binarizationFilter") && (source["binarizationFilter"] ?: JSONObject.NULL) != JSONObject.NULL) ParametricFilter.invoke(source["binarizationFilter"] as Map<String, Any?>) else null
    )

    constructor(json: JSONObject) : this(json.toMap())

    companion object {
        @JvmStatic
        val defaultCompression = CompressionMode.LZW
        @JvmStatic
        val binaryDocumentOptimizedCompression = CompressionMode.CCITT_T6

        @JvmStatic
        fun default() = TiffGeneratorParameters()

        // This is a static field because Android's Parcelable machinery looks up a static CREATOR
        // on the class.
        @JvmField
        val CREATOR: Parcelable.Creator<TiffGeneratorParameters> = Creator()
    }

    /**
     * This is a deep copy, so changing the copy's user fields or filter leaves this instance
     * unchanged. A data-class copy() would share those objects.
     */
    fun clone(): TiffGeneratorParameters {
        return TiffGeneratorParameters(
            compression = compression,
            jpegQuality = jpegQuality,
            zipCompressionLevel = zipCompressionLevel,
            dpi = dpi,
            userFields = userFields.map { it.clone() },
            binarizationFilter = binarizationFilter?.clone()
        )
    }

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("compression", compression.toJson())
        json.put("jpegQuality", jpegQuality)
        json.put("zipCompressionLevel", zipCompressionLevel)
        json.put("dpi", dpi)
        json.put("userFields", JSONArray().apply {
            userFields.forEach { put(it.toJson(config)) }
        })
        // A null filter is written as JSONObject.NULL, so the key is always present, and the map
        // constructor reads that value back as no filter.
        json.put("binarizationFilter", binarizationFilter?.toJson(config) ?: JSONObject.NULL)
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in Creator.createFromParcel exactly, because a
     * Parcel has no keys. With two user fields, the parcel holds the compression name, three ints,
     * the count 2, each field's tag, name and value, and then the filter.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(compression.name)
        dest.writeInt(jpegQuality)
        dest.writeInt(zipCompressionLevel)
        dest.writeInt(dpi)
        // Count followed by the fields themselves, without per-item markers
        dest.writeInt(userFields.size)
        for (field in userFields) {
            field.writeToParcel(dest, flags)
        }
        // writeParcelable stores the class name with the object, so the reader must pass a class
        // loader. A null filter is written as null and read back as null.
        dest.writeParcelable(binarizationFilter, flags)
    }

    class Creator : Parcelable.Creator<TiffGeneratorParameters> {
        override fun createFromParcel(source: Parcel): TiffGeneratorParameters {
            val compression = CompressionMode.valueOf(source.readString()!!)
            val jpegQuality = source.readInt()
            val zipCompressionLevel = source.readInt()
            val dpi = source.readInt()
            val userFieldCount = source.readInt()
            val userFields = ArrayList<UserField>(userFieldCount)
            for (i in 0 until userFieldCount) {
                // This reads through UserField's creator directly, because the writer stored no
                // class name for each item.
                userFields.add(UserField.CREATOR.createFromParcel(source))
            }
            return TiffGeneratorParameters(
                compression = compression,
                jpegQuality = jpegQuality,
                zipCompressionLevel = zipCompressionLevel,
                dpi = dpi,
                userFields = userFields,
                binarizationFilter = source.readParcelable(TiffGeneratorParameters::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TiffGeneratorParameters?> {
            return arrayOfNulls(size)
        }
    }
}
