/*
 * Holds the quality, optimize flag, encryption mode and an optional encrypter used when saving an
 * image, builds them from a map or JSON object, writes them to JSON and moves them through an
 * Android Parcel. Only the first three fields take part in map, JSON and Parcel conversion; the
 * encrypter is set through the primary constructor or its property and comes back null from the
 * other paths.
 */
package io.gallero.sdk.image

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.persistence.fileio.CoreStreamProvider
import org.json.JSONObject

/**
 * Default image quality: equals to `-1`
 * Default optimize value: `false`
 * Default encryption mode: [EncryptionMode.AUTO]
 */
data class SaveImageOptions(var quality: Int = -1, var optimize: Boolean = false, var encryptionMode: EncryptionMode = EncryptionMode.AUTO, var encrypter: CoreStreamProvider? = null): Parcelable {

    constructor(source: Map<String, Any>) : this(
        parseQuality(source),
        parseOptimize(source),
        parseEncryptionMode(source)
    )

    constructor(json: JSONObject) : this(json.toMap() as Map<String, Any>)

    fun duplicate(): SaveImageOptions {
        // The encrypter reference is passed along as is, so the duplicate uses the same encrypter
        // object.
        return SaveImageOptions(quality, optimize, encryptionMode, encrypter)
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("quality", quality)
        json.put("optimize", optimize)
        json.put("encryptionMode", encryptionMode.toJson())
        return json
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaveImageOptions) return false

        if (quality != other.quality) return false
        if (optimize != other.optimize) return false
        if (encryptionMode != other.encryptionMode) return false
        // Because the encrypter is compared here, an options object that went through a Parcel or
        // JSON round trip with an encrypter set is not equal to its source.
        if (encrypter != other.encrypter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = quality.hashCode()
        result = 31 * result + optimize.hashCode()
        result = 31 * result + encryptionMode.hashCode()
        result = 31 * result + (encrypter?.hashCode() ?: 0)
        return result
    }

    // The encrypter is not written to the parcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quality)
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (optimize) 1 else 0)
        dest.writeString(encryptionMode.name)
    }

    class Creator : Parcelable.Creator<SaveImageOptions> {
        override fun createFromParcel(parcel: Parcel): SaveImageOptions = SaveImageOptions(
            parcel.readInt(),
            parcel.readInt() != 0,
            EncryptionMode.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<SaveImageOptions?> = arrayOfNulls(size)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SaveImageOptions> = Creator()

        @JvmStatic
        fun default(): SaveImageOptions = SaveImageOptions()

        private fun parseQuality(
            env: Map<String, Any>
        ): Int {
            return if (env.containsKey("quality")){
                (env["quality"] as Number).toInt()
            } else -1
        }

        private fun parseOptimize(
            env: Map<String, Any>
        ): Boolean {
            return if (env.containsKey("optimize")) {
                // The value must be an actual Boolean; a string such as "true" makes the cast
                // throw.
                env["optimize"] as Boolean
            } else false
        }

        private fun parseEncryptionMode(
            env: Map<String, Any>
        ): EncryptionMode {
            return if (env.containsKey("encryptionMode")) {
                EncryptionMode.fromJson(env["encryptionMode"] as String)
            } else {
                EncryptionMode.AUTO
            }
        }
    }
}
