/*
 * Holds the settings for detecting MSI Plessey one-dimensional barcodes and moves them between
 * three forms: an Android Parcel, a key-value map or JSONObject, and JSON output. The map
 * constructor and the primary constructor share the same defaults, so a missing key behaves like
 * an omitted argument. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, because the parcel carries no field names. equals, hashCode, toString
 * and clone are written out by hand over all eleven fields, so a new field must be added to each
 * of them as well as to both serialization paths.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONObject

/**
 * Configuration for parsing MSI Plessey barcodes.
 *
 * @property regexFilter When the barcode has a regex attached, only barcodes passing the filter will be detected.
 * @property minimumSizeScore The minimum size score filters out very small barcodes. The filter is turned off by default.
 * @property addAdditionalQuietZone If set to true, the barcode scanner will expect extra space around the barcode.
 * @property minimum1DQuietZoneSize Set the minimum size of the blank space around the barcode.
 * @property minimumNumberOfRequiredFramesWithEqualRecognitionResult The required number of frames where results should be 100 percent identical
 * @property oneDConfirmationMode - Set the confirmation mode of the barcode detection engine.
 * @property stripCheckDigits Indicating if the barcodes check digit should be stripped.
 * @property minimumTextLength The minimum length of the expected text content.
 * @property maximumTextLength The maximum length of the expected text content.
 * @property enableOneDBlurScanner Enables "One D Blur Scanner" detection strategy for this barcode.
 * @property checksumAlgorithms The MSI Plessey checksum algorithms for this.
 */

data class BarcodeFormatMsiPlesseyConfiguration(
		override var regexFilter: String = "",
		override var minimumSizeScore: Double = 0.0,
		override var addAdditionalQuietZone: Boolean = false,
		override var minimum1DQuietZoneSize: Int = 6,
		override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
		override var oneDConfirmationMode : OneDConfirmationMode = OneDConfirmationMode.THOROUGH,

		var stripCheckDigits : Boolean = false,
        var minimumTextLength : Int = 1,
        var maximumTextLength : Int = 0,
        var enableOneDBlurScanner: Boolean = true,
        var checksumAlgorithms : List<MsiPlesseyChecksumAlgorithm> = listOf(
            MsiPlesseyChecksumAlgorithm.MOD_10
        )
) : BarcodeFormatOneDConfigurationBase(), Parcelable {

	/**
	 * Type tag written as the first entry of toJson output under the key "_type"; it is not read
	 * back by either constructor.
	 */
	override val _type = "BarcodeFormatMSIPlesseyConfiguration"

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<BarcodeFormatMsiPlesseyConfiguration> {

			// Reads the values in the exact order writeToParcel wrote them. Booleans arrive as
			// ints, where any non-zero value means true. Enums arrive as constant names, so
			// valueOf throws IllegalArgumentException for a name the enum lacks, and !! throws if
			// a string was null.
			override fun createFromParcel(parcel: Parcel): BarcodeFormatMsiPlesseyConfiguration {

				return BarcodeFormatMsiPlesseyConfiguration(

						regexFilter = parcel.readString()!!,
						minimumSizeScore = parcel.readDouble(),
						addAdditionalQuietZone = parcel.readInt() != 0,
						minimum1DQuietZoneSize = parcel.readInt(),
						minimumNumberOfRequiredFramesWithEqualRecognitionResult = parcel.readInt(),
						oneDConfirmationMode = OneDConfirmationMode.valueOf(parcel.readString()!!),

						stripCheckDigits = parcel.readInt() != 0,
                        minimumTextLength = parcel.readInt(),
                        maximumTextLength = parcel.readInt(),
                        enableOneDBlurScanner = parcel.readInt() != 0,
                        checksumAlgorithms = (0 until parcel.readInt()).map {
                            // The range bound is read once, before map runs, so the count written
                            // by writeToParcel comes first and then that many names follow. For
                            // example, a count of 2 reads two strings, and a count of 0 yields an
                            // empty list.
                            MsiPlesseyChecksumAlgorithm.valueOf(parcel.readString()!!)
                        }
				)
			}

			// Returns an array of the requested size with every slot null, as Parcelable.Creator
			// expects.
			override fun newArray(size: Int): Array<BarcodeFormatMsiPlesseyConfiguration?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun default() = BarcodeFormatMsiPlesseyConfiguration()

	}

	// Builds the configuration from a map of values; missing keys fall back to the defaults
	internal constructor(source: Map<String, Any?>) : this(

		regexFilter =if (source.containsKey("regexFilter")) source.get("regexFilter") as String else "",
		minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source.get("minimumSizeScore") as Number).toDouble() else 0.0,
		addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source.get("addAdditionalQuietZone") as Boolean else false,
		minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) (source.get("minimum1DQuietZoneSize") as Number).toInt() else 6,
		minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source.get("minimumNumberOfRequiredFramesWithEqualRecognitionResult") as Number).toInt() else 1,
		oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) OneDConfirmationMode.fromJson(source.get("oneDConfirmationMode") as String) else OneDConfirmationMode.THOROUGH,
		
		stripCheckDigits = if (source.containsKey("stripCheckDigits")) source.get("stripCheckDigits") as Boolean else false,
        minimumTextLength = if (source.containsKey("minimumTextLength")) (source.get("minimumTextLength") as Number).toInt() else 1,
        maximumTextLength = if (source.containsKey("maximumTextLength")) (source.get("maximumTextLength") as Number).toInt() else 0,
        enableOneDBlurScanner = if (source.containsKey("enableOneDBlurScanner")) source.get("enableOneDBlurScanner") as Boolean else true,
        checksumAlgorithms = if (source.containsKey("checksumAlgorithms"))
            (source.get("checksumAlgorithms") as List<Any?>).map {
              // A key that is present is not checked for null, so a null list or a non-string
              // element makes the cast throw. Each entry is decoded with fromJson, not valueOf, so
              // this path expects the JSON spelling that toJson writes.
              MsiPlesseyChecksumAlgorithm.fromJson(it as String)
            }.toList()
        else
            listOf(MsiPlesseyChecksumAlgorithm.MOD_10)
    )

	/**
	 * Converts the JSONObject to a map and reuses the map constructor. Numeric fields are cast to
	 * Number and then narrowed, so a JSON value of 6.7 for minimum1DQuietZoneSize becomes 6.
	 */
	constructor(json: JSONObject) : this(json.toMap())

	/**
	 * Writes the same keys that the map constructor reads, so the output can be passed back
	 * through the JSONObject constructor.
	 */
	override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
		put("_type", _type)
		put("regexFilter", regexFilter)
		put("minimumSizeScore", minimumSizeScore)
		put("addAdditionalQuietZone", addAdditionalQuietZone)
		put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
		put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
		// Uses the enum's JSON form here, whereas the parcel path stores the constant's name; the
		// two encodings are not interchangeable.
		put("oneDConfirmationMode", oneDConfirmationMode.toJson())

		put("stripCheckDigits", stripCheckDigits)
		put("minimumTextLength", minimumTextLength)
		put("maximumTextLength", maximumTextLength)
		put("enableOneDBlurScanner", enableOneDBlurScanner)
	    // Builds one array element per algorithm, in list order; an empty list produces an empty
	    // array.
	    put("checksumAlgorithms", JSONArray().also { json ->
		    checksumAlgorithms.forEach { algorithm ->
			    json.put(algorithm.toJson())
		    }
	    })
	}

	/**
	 * Lists every field in declaration order, including the full checksum list.
	 */
	override fun toString() : String = "BarcodeFormatMsiPlesseyConfiguration(" + 
	"regexFilter=$regexFilter, "+
	"minimumSizeScore=$minimumSizeScore, "+
	"addAdditionalQuietZone=$addAdditionalQuietZone, "+
	"minimum1DQuietZoneSize=$minimum1DQuietZoneSize, "+
	"minimumNumberOfRequiredFramesWithEqualRecognitionResult=$minimumNumberOfRequiredFramesWithEqualRecognitionResult, "+
	"oneDConfirmationMode=$oneDConfirmationMode, "+
	"stripCheckDigits=$stripCheckDigits, "+
	"minimumTextLength=$minimumTextLength, "+
	"maximumTextLength=$maximumTextLength, "+
	"enableOneDBlurScanner=$enableOneDBlurScanner, "+
	"checksumAlgorithms=$checksumAlgorithms)"

	/**
	 * Combines the fields with the usual multiply-by-31 scheme, in the same order equals compares
	 * them, so equal objects get equal hashes.
	 */
	override fun hashCode() : Int {
		var result = regexFilter.hashCode()
		result = 31 * result + minimumSizeScore.hashCode()
		result = 31 * result + addAdditionalQuietZone.hashCode()
		result = 31 * result + minimum1DQuietZoneSize.hashCode()
		result = 31 * result + minimumNumberOfRequiredFramesWithEqualRecognitionResult.hashCode()
		result = 31 * result + oneDConfirmationMode.hashCode()
		result = 31 * result + stripCheckDigits.hashCode()
		result = 31 * result + minimumTextLength.hashCode()
		result = 31 * result + maximumTextLength.hashCode()
		result = 31 * result + enableOneDBlurScanner.hashCode()
		result = 31 * result + checksumAlgorithms.hashCode()
		return result
	}

	/**
	 * Writes in the order that createFromParcel reads; reordering or adding a field here without
	 * the same change there shifts every later value.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(regexFilter)
		dest.writeDouble(minimumSizeScore)
		// Booleans are stored as 1 or 0, since createFromParcel reads them back with readInt.
		dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
		dest.writeInt(minimum1DQuietZoneSize)
		dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
		dest.writeString(oneDConfirmationMode.name)

		dest.writeInt(if (stripCheckDigits) 1 else 0)
		dest.writeInt(minimumTextLength)
        dest.writeInt(maximumTextLength)
        dest.writeInt(if (enableOneDBlurScanner) 1 else 0)
        // The size goes first so the reader knows how many names follow.
        dest.writeInt(checksumAlgorithms.size)
		checksumAlgorithms.forEach { dest.writeString(it.name) }
	}

	/**
	 * Compares the fields one by one and returns false at the first difference.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is BarcodeFormatMsiPlesseyConfiguration) return false
		if (regexFilter != other.regexFilter) return false
		// compareTo is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
		// matches how Double.hashCode treats those values.
		if (minimumSizeScore.compareTo(other.minimumSizeScore) != 0) return false
		if (addAdditionalQuietZone != other.addAdditionalQuietZone) return false
		if (minimum1DQuietZoneSize != other.minimum1DQuietZoneSize) return false
		if (minimumNumberOfRequiredFramesWithEqualRecognitionResult != other.minimumNumberOfRequiredFramesWithEqualRecognitionResult) return false
		if (oneDConfirmationMode != other.oneDConfirmationMode) return false
		if (stripCheckDigits != other.stripCheckDigits) return false
		if (minimumTextLength != other.minimumTextLength) return false
		if (maximumTextLength != other.maximumTextLength) return false
		if (enableOneDBlurScanner != other.enableOneDBlurScanner) return false
		// List equality is element by element and depends on order, so [MOD_10, X] differs from
		// [X, MOD_10].
		if (checksumAlgorithms != other.checksumAlgorithms) return false
		return true
	}

	/**
	 * Returns 0 because no file descriptors are written to the parcel.
	 */
	override fun describeContents(): Int = 0


	/**
	 * Creates a new instance with the same values. The checksum list is copied through map, so
	 * changing the list held by the clone does not change the original's list.
	 */
	override fun clone() : BarcodeFormatMsiPlesseyConfiguration =	BarcodeFormatMsiPlesseyConfiguration(
        regexFilter = regexFilter,
        minimumSizeScore = minimumSizeScore,
        addAdditionalQuietZone = addAdditionalQuietZone,
        minimum1DQuietZoneSize  = minimum1DQuietZoneSize,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult  = minimumNumberOfRequiredFramesWithEqualRecognitionResult,
        oneDConfirmationMode = oneDConfirmationMode,

        stripCheckDigits = stripCheckDigits,
        minimumTextLength = minimumTextLength,
        maximumTextLength = maximumTextLength,
        enableOneDBlurScanner = enableOneDBlurScanner,
        checksumAlgorithms = checksumAlgorithms.map { it }
    )
}
