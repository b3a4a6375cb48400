/*
 * Holds a single glare threshold and converts it between several forms: a map or JSONObject read
 * in, a JSONObject written out tagged with _type, and an Android Parcel written by writeToParcel
 * and read back by CREATOR. A missing map key falls back to the same 0.5 that the primary
 * constructor uses, so an empty map gives the same value as default().
 */
package io.gallero.sdk.documentdata

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/** Glare detection configuration.
 *
 *  All fields are optional. The default values shown at init return the
 *  default configuration. */
data class GlareDetectionConfiguration @JvmOverloads constructor(
    public var glareDetectionThreshold: Double = 0.5
) : DocumentDataExtractorConfigurationElement(), Parcelable {

    override val _type: String = "GlareDetectionConfiguration"

    override fun clone(): GlareDetectionConfiguration {
        return GlareDetectionConfiguration(
            glareDetectionThreshold
        )
    }

	constructor(source: Map<String, Any?>) : this(
		glareDetectionThreshold = if (source.containsKey("glareDetectionThreshold")) {
			(source["glareDetectionThreshold"] as Number).toDouble()
		} else {
			0.5
		}
	)

	constructor(json: JSONObject): this(json.toMap())

	@Suppress("UNCHECKED_CAST")
	@Throws(JSONException::class)
	override fun toJson(config: ToJsonConfiguration): JSONObject {
		val map = JSONObject();
		map.put("_type", "GlareDetectionConfiguration");
		map.put("glareDetectionThreshold", glareDetectionThreshold);
		return map;
	}

	override fun describeContents(): Int {
		return 0;
	}

	/**
	 * Writes exactly one double. createFromParcel reads it back as its only value, so the two must
	 * change together.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeDouble(this.glareDetectionThreshold);
	}

	companion object {
		/** The default configuration. */
		@JvmStatic
		fun default(): GlareDetectionConfiguration {
			return GlareDetectionConfiguration()
		}

		@JvmField val CREATOR: Parcelable.Creator<GlareDetectionConfiguration> = object : Parcelable.Creator<GlareDetectionConfiguration> {
			override fun createFromParcel(parcel: Parcel): GlareDetectionConfiguration {
				return GlareDetectionConfiguration(
					parcel.readDouble()
				);
			}

			override fun newArray(size: Int): Array<GlareDetectionConfiguration?> {
				return arrayOfNulls(size);
			}
		}
	}
}
