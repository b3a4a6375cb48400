/*
 * Holds whether the Live Barcode AR Overlay draws its polygon, plus one polygon style for the
 * deselected state and one for the selected state. The JSON constructor turns the object into a
 * map and hands it to the map constructor. A missing key falls back to the same default that the
 * primary constructor uses, and toJson writes the three values back under the same keys. The
 * parcel form is written in a fixed order: the visibility flag, the deselected style, then the
 * selected style. Creator reads them back in that same order.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.PolygonStyle
import io.gallero.sdk.ui_v2.common.GalleroColor

import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration for polygon rendering in Live Barcode AR Overlay.
 */
data class ArOverlayPolygonConfiguration(
	/** Determines if the polygon shall be rendered or not.*/
	var visible: Boolean  = true,
	/** Style properties definition for deselected polygon. */
	var deselected: PolygonStyle  = PolygonStyle(
		GalleroColor("?sbColorSurface", false),
		GalleroColor("#00000000", false),
		2.0,
		2.0
	),
	/** Style properties definition for selected polygon. */
	var selected: PolygonStyle  = PolygonStyle(
		GalleroColor("?sbColorPositive", false),
		GalleroColor("#00000000", false),
		2.0,
		2.0
	)
) : Parcelable {

	/**
	 * Runs each style through its own clone instead of reusing the references held here; visible
	 * is a Boolean, so it is copied by value.
	 */
	fun clone(): ArOverlayPolygonConfiguration {
		return ArOverlayPolygonConfiguration(
			this.visible,
			this.deselected.clone(),
			this.selected.clone(),
		)
	}

	/**
	 * Converts the properties of this object into a JSON object.
	 */
	@Suppress("UNUSED_ANONYMOUS_PARAMETER", "unused")
	@Throws(JSONException::class)
	fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
			put("visible", this@ArOverlayPolygonConfiguration.visible)
			// The same ToJsonConfiguration is passed down to each nested style.
			put("deselected", this@ArOverlayPolygonConfiguration.deselected.toJson(config))
			put("selected", this@ArOverlayPolygonConfiguration.selected.toJson(config))
	}

	/**
	 * Instantiates an object from its JSON representation.
	 */
	constructor(json: JSONObject) : this(
		toMap(json)
	)

	/**
	 * Only containsKey is checked, so a key that is present but holds null or a value of the wrong
	 * type makes the cast throw instead of falling back to the default.
	 */
	constructor(source: Map<String, Any?>) : this(
		if (source.containsKey("visible")) source["visible"] as Boolean else true,
		if (source.containsKey("deselected")) PolygonStyle(source["deselected"] as Map<String, Any?>) else PolygonStyle(
		GalleroColor("?sbColorSurface", false),
		GalleroColor("#00000000", false),
		2.0,
		2.0),
		if (source.containsKey("selected")) PolygonStyle(source["selected"] as Map<String, Any?>) else PolygonStyle(
		GalleroColor("?sbColorPositive", false),
		GalleroColor("#00000000", false),
		2.0,
		2.0)
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The Boolean is stored as an int, 1 or 0, and createFromParcel treats any nonzero value
		// as true.
		dest.writeInt(if (visible) 1 else 0)
		// The two styles must stay in this order, deselected then selected, because
		// createFromParcel reads them positionally.
		dest.writeParcelable(deselected, flags)
		dest.writeParcelable(selected, flags)
	}

	class Creator : Parcelable.Creator<ArOverlayPolygonConfiguration> {
		override fun createFromParcel(parcel: Parcel): ArOverlayPolygonConfiguration {
			// Reads the fields in exactly the order writeToParcel wrote them, and the !! throws if
			// a style comes back null.
			return ArOverlayPolygonConfiguration(
				parcel.readInt() != 0,
				parcel.readParcelable(ArOverlayPolygonConfiguration::class.java.classLoader)!!,
				parcel.readParcelable(ArOverlayPolygonConfiguration::class.java.classLoader)!!
			)
		}

		override fun newArray(size: Int): Array<ArOverlayPolygonConfiguration?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ArOverlayPolygonConfiguration> = Creator()

		/**
		 * Returns the default configuration.
		 */
		@JvmStatic
		fun default(): ArOverlayPolygonConfiguration {
			return ArOverlayPolygonConfiguration()
		}
	}
}
