/*
 * Holds two optional allow-lists, countries as strings and MRZ document types, and converts them
 * between map or JSON input, JSON output tagged with _type, and an Android Parcel. Empty lists are
 * the defaults, both in the primary constructor and when a map key is missing. Document types go
 * out to JSON through MrzDocumentType.toJson and come back through fromJson, but in a Parcel they
 * travel as enum names read back with valueOf.
 */
package io.gallero.sdk.documentdata

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.mrz.MrzDocumentType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** MRZ fallback extraction configuration.
 *
 *  All fields are optional. The default values shown at init return the
 *  default configuration. */
data class MrzFallbackConfiguration(
    public var acceptedCountries: List<String> = emptyList(),
    public var acceptedMRZTypes: List<MrzDocumentType> = emptyList()
) : DocumentDataExtractorConfigurationElement(), Parcelable {

    override val _type: String = "MRZFallbackConfiguration"

    /**
     * map { it } builds new lists that hold the same elements, so the copy does not share list
     * objects with the original.
     */
    override fun clone(): MrzFallbackConfiguration {
        return MrzFallbackConfiguration(
            acceptedCountries.map { it },
            acceptedMRZTypes.map { it }
        )
    }

	/**
	 * Every element must be a String, or the cast throws. In acceptedMRZTypes, each string is then
	 * handed to MrzDocumentType.fromJson.
	 */
	constructor(source: Map<String, Any?>) : this(
		acceptedCountries = if (source.containsKey("acceptedCountries")) {
			(source["acceptedCountries"] as List<Any?>).map {it as String}.toList()
		} else {
			emptyList()
		},
		acceptedMRZTypes = if (source.containsKey("acceptedMRZTypes")) {
			(source["acceptedMRZTypes"] as List<Any?>).map {MrzDocumentType.fromJson(it as String)}.toList()
		} else {
			emptyList()
		}
	)

	constructor(json: JSONObject): this(json.toMap())

	@Suppress("UNCHECKED_CAST")
	@Throws(JSONException::class)
	override fun toJson(config: ToJsonConfiguration): JSONObject {
		val map = JSONObject();
		map.put("_type", "MRZFallbackConfiguration");

		var array = JSONArray();
		for (item in acceptedCountries) {
			array.put(item);
		}
		map.put("acceptedCountries", array);
		// A fresh array is needed here because the first one is already stored under
		// acceptedCountries. Appending to it would also put the document types into that entry.
		array = JSONArray();

		for (item in acceptedMRZTypes) {
			array.put(item.toJson());
		}
		map.put("acceptedMRZTypes", array);
		return map;
	}

	/**
	 * Layout is the country string list, then a count, then one enum name per type.
	 * createFromParcel must read the values in this same order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest. writeStringList(this.acceptedCountries);
		dest.writeInt(acceptedMRZTypes.size);
		for (item in acceptedMRZTypes) {
			dest.writeString(item.name);
		}
	}

	override fun describeContents(): Int {
		return 0;
	}

	companion object {
		/** The default configuration. */
		@JvmStatic
		fun default(): MrzFallbackConfiguration {
			return MrzFallbackConfiguration()
		}

		@JvmField val CREATOR: Parcelable.Creator<MrzFallbackConfiguration> = object : Parcelable.Creator<MrzFallbackConfiguration> {
			override fun createFromParcel(parcel: Parcel): MrzFallbackConfiguration {
				return MrzFallbackConfiguration(
					parcel.createStringArrayList() as List<String>,
					(0 until parcel.readInt())
						.map { MrzDocumentType.valueOf(parcel.readString()!!) });
			}

			override fun newArray(size: Int): Array<MrzFallbackConfiguration?> {
				return arrayOfNulls(size);
			}
		}
	}
}
