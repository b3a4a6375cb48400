package io.gallero.sdk.common

import android.os.Parcelable
import io.gallero.common.toMap
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Serialization configuration for objects.
 * The configuration allows to specify whether the image data should be serialized or not and
 * how it should be serialized.
 */
@Parcelize
data class ToJsonConfiguration(
    /**
     * Controls whether objects containing images should be serialized including the image data or not.
     */
    val serializeImages: Boolean = true,
    /**
     * Image serialization mode.
     */
    val imageSerializationMode: ImageSerializationMode = ImageSerializationMode.REFERENCE
) : Parcelable {
    // Creates an instance from a map of JSON values; missing keys take the default values.
    constructor(source: Map<String, Any?>) : this(
        serializeImages = if (source.containsKey("serializeImages"))
            source["serializeImages"] as Boolean
        else true,
        imageSerializationMode = if (source.containsKey("imageSerializationMode"))
            ImageSerializationMode.fromJson(source["imageSerializationMode"] as String)
        else ImageSerializationMode.REFERENCE
    )
    // Creates an instance from a JSON object.
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Both fields are a Boolean and an enum, so copying them field by field gives a fully
     * independent instance.
     */
    fun clone() = ToJsonConfiguration(
        serializeImages = serializeImages,
        imageSerializationMode = imageSerializationMode
    )

    /**
     * Converts this object to JSON format.
     */
    fun toJson(config: ToJsonConfiguration = default()): JSONObject {
        // Keys match those the map constructor reads, so a key left out here falls back to its
        // default when read back.
        val json = JSONObject()
        json.put("serializeImages", serializeImages)
        // The mode is written in its toJson form, the same String form the map constructor passes
        // to ImageSerializationMode.fromJson.
        json.put("imageSerializationMode", imageSerializationMode.toJson())
        return json
    }

    /**
     * default() is the no-argument constructor: images serialized, in REFERENCE mode.
     */
    companion object {
        /** Default serialization configuration for all objects. */
        @Suppress("UNUSED")
        @JvmStatic
        fun default(): ToJsonConfiguration = ToJsonConfiguration()
    }
}
