/*
 * Configures the barcode info bottom sheet: an optional item mapper, the sheet, divider and
 * overlay colors, a loading message and the error state. JSON works in both directions, but toJson
 * never writes barcodeItemMapper and the map constructor always sets it to null, so a mapper is
 * lost on a JSON round trip. The parcel form does keep the mapper, because it is written as a
 * Serializable. After the mapper come four Parcelables, and then the error state is written inline
 * by calling its own writeToParcel. Creator must read these pieces back in the same order and the
 * same way.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText

import kotlinx.parcelize.parcelableCreator
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration holder of barcode info mappings.
 */
data class BarcodeInfoMapping(
	/** Resolves the data source for the barcode info bottom sheet. */
	var barcodeItemMapper: BarcodeItemMapper?  = null,
	/** Background color of the bottom sheet. */
	var sheetColor: GalleroColor = GalleroColor("?sbColorSurface", false),
	/** Color of the divider. */
	var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
	/** Color of the modal overlay of the bottom sheet. */
	var modalOverlayColor: GalleroColor = GalleroColor("?sbColorModalOverlay", false),
	/** Displayed message while the data source is being resolved. */
	var loadingMessage: StyledText = StyledText(
		text = "Loading message for barcode info mapping.",
		color = GalleroColor("?sbColorPrimary", false)
	),
	/** Error state configuration. */
	var errorState: BarcodeItemErrorState = BarcodeItemErrorState()
) : Parcelable {

	/**
	 * Both branches of the mapper check return the same reference, so the clone shares its mapper
	 * with this object. The colors are rebuilt from their value through the one-argument
	 * GalleroColor constructor. The text and error state go through their own clone.
	 */
	fun clone(): BarcodeInfoMapping {
		val clone = BarcodeInfoMapping(
			if (this.barcodeItemMapper == null) null else this.barcodeItemMapper,
			GalleroColor(this.sheetColor.value),
			GalleroColor(this.dividerColor.value),
			GalleroColor(this.modalOverlayColor.value),
			this.loadingMessage.clone(),
			this.errorState.clone(),
		)
		return clone
	}

	/**
	 * Converts the properties of this object into a JSON object.
	 */
	@Suppress("UNUSED_ANONYMOUS_PARAMETER", "unused")
	@Throws(JSONException::class)
	fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
			// Colors are serialized with no ToJsonConfiguration, while the nested text and error
			// state receive the caller's config.
			put("sheetColor", this@BarcodeInfoMapping.sheetColor.toJson())
			put("dividerColor", this@BarcodeInfoMapping.dividerColor.toJson())
			put("modalOverlayColor", this@BarcodeInfoMapping.modalOverlayColor.toJson())
			put("loadingMessage", this@BarcodeInfoMapping.loadingMessage.toJson(config))
			put("errorState", this@BarcodeInfoMapping.errorState.toJson(config))
	}

	/**
	 * Instantiates an object from its JSON representation.
	 */
	constructor(json: JSONObject) : this(
		toMap(json)
	)

	/**
	 * The mapper is always null here, whatever the map contains. Each color key must hold a
	 * String, and the nested objects must hold maps, or the cast throws.
	 */
	constructor(source: Map<String, Any?>) : this(
		null,
		if (source.containsKey("sheetColor")) GalleroColor(source["sheetColor"] as String, false) else GalleroColor("?sbColorSurface", false),
		if (source.containsKey("dividerColor")) GalleroColor(source["dividerColor"] as String, false) else GalleroColor("?sbColorOutline", false),
		if (source.containsKey("modalOverlayColor")) GalleroColor(source["modalOverlayColor"] as String, false) else GalleroColor("?sbColorModalOverlay", false),
		if (source.containsKey("loadingMessage")) StyledText(source["loadingMessage"] as Map<String, Any?>) else StyledText(
		text = "Loading message for barcode info mapping.",
		color = GalleroColor("?sbColorPrimary", false)),
		if (source.containsKey("errorState")) BarcodeItemErrorState(source["errorState"] as Map<String, Any?>) else BarcodeItemErrorState()
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// writeSerializable takes a nullable value, so a missing mapper is written as null and
		// read back as null.
		dest.writeSerializable(barcodeItemMapper)
		dest.writeParcelable(sheetColor, flags)
		dest.writeParcelable(dividerColor, flags)
		dest.writeParcelable(modalOverlayColor, flags)
		dest.writeParcelable(loadingMessage, flags)
		// The error state is written inline with no type header, so the reader has to call
		// BarcodeItemErrorState's creator directly; readParcelable would not work here.
		errorState.writeToParcel(dest, flags)
	}

	class Creator : Parcelable.Creator<BarcodeInfoMapping> {
		override fun createFromParcel(parcel: Parcel): BarcodeInfoMapping {
			// Mirrors writeToParcel step by step: the mapper, then the four Parcelables with !! on
			// each, then the inline error state. Reordering either side breaks the other.
			return BarcodeInfoMapping(
				parcel.readSerializable() as BarcodeItemMapper?,
				parcel.readParcelable(BarcodeInfoMapping::class.java.classLoader)!!,
				parcel.readParcelable(BarcodeInfoMapping::class.java.classLoader)!!,
				parcel.readParcelable(BarcodeInfoMapping::class.java.classLoader)!!,
				parcel.readParcelable(BarcodeInfoMapping::class.java.classLoader)!!,
				parcelableCreator<BarcodeItemErrorState>().createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<BarcodeInfoMapping?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BarcodeInfoMapping> = Creator()

		/**
		 * Returns the default configuration.
		 */
		@JvmStatic
		fun default(): BarcodeInfoMapping {
			// Every field takes its constructor default, with the mapper left null.
			return BarcodeInfoMapping()
		}
	}
}
