/*
 * Holds the CODE128 scanning settings and converts them between constructor arguments, a
 * string-keyed map or JSONObject, JSON output and an Android Parcel. Input comes through the
 * primary constructor, the Map constructor, or the JSONObject constructor, which turns the object
 * into a map first. Output goes through toJson or writeToParcel. The Parcel reader in CREATOR must
 * read fields in the same order and encodings that writeToParcel writes them, because Parcel
 * values are read back by position.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Configuration settings for specific detection of the CODE128 barcode format.
 *
 * @property gs1Handling Defines if the GS1 data structure should be parsed or not.
 * By default, the value is Gs1Handling.PARSE
 * @property minimumTextLength Set the minimum length of the barcode text to be recognized.
 * By default, the value is 1.
 * @property maximumTextLength Set the maximum length of the barcode text to be recognized.
 * By default, the value is 0.
 * @property enableOneDBlurScanner Enables the blur resistant version of all 1D barcode recognizers.
 * By default, the flag is enabled.
 */
data class BarcodeFormatCode128Configuration(override var regexFilter: String = "",
                                             override var minimumSizeScore: Double = 0.0,
                                             override var addAdditionalQuietZone: Boolean = false,
                                             override var minimum1DQuietZoneSize: Int = 6,
                                             override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
                                             override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
                                             var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
                                             var minimumTextLength: Int = 1,
                                             var maximumTextLength: Int = 0,
                                             var enableOneDBlurScanner: Boolean = true) : BarcodeFormatOneDConfigurationBase(), Parcelable {

  companion object {
    @JvmStatic
    fun default() = BarcodeFormatCode128Configuration()

    @JvmField
    val CREATOR = object : Parcelable.Creator<BarcodeFormatCode128Configuration> {
        // Reads the ten values in writeToParcel's order. Any nonzero int becomes true. Enums are
        // rebuilt with valueOf from their constant name, so an unknown name throws
        // IllegalArgumentException, and a null string fails at the !! check.
        override fun createFromParcel(parcel: Parcel) = BarcodeFormatCode128Configuration(
            regexFilter = parcel.readString()!!,
            minimumSizeScore = parcel.readDouble(),
            addAdditionalQuietZone = parcel.readInt() != 0,
            minimum1DQuietZoneSize = parcel.readInt(),
            minimumNumberOfRequiredFramesWithEqualRecognitionResult = parcel.readInt(),
            oneDConfirmationMode = OneDConfirmationMode.valueOf(parcel.readString()!!),
            gs1Handling = Gs1Handling.valueOf(parcel.readString()!!),
            minimumTextLength = parcel.readInt(),
            maximumTextLength = parcel.readInt(),
            enableOneDBlurScanner = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<BarcodeFormatCode128Configuration?> {
            return arrayOfNulls(size)
        }
    }
  }

  /**
   * Each key is checked separately, and an absent key gets the same default as the primary
   * constructor. A present key holding null or a value of the wrong type fails its cast. Numeric
   * values are accepted as any Number, and toInt truncates, so 3.7 for minimumTextLength becomes
   * 3. Enum values are parsed with fromJson, not valueOf.
   */
  constructor(source: Map<String, Any?>) : this(
    regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
    minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
    addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
    minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
    minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
    oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
    gs1Handling = if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE,
    minimumTextLength = if (source.containsKey("minimumTextLength")) (source["minimumTextLength"] as Number).toInt() else 1,
    maximumTextLength = if (source.containsKey("maximumTextLength")) (source["maximumTextLength"] as Number).toInt() else 0,
    enableOneDBlurScanner = if (source.containsKey("enableOneDBlurScanner")) source["enableOneDBlurScanner"] as Boolean else true
  )

  /**
   * Converts the JSON with toMap and hands the result to the Map constructor, so both paths use
   * the same defaults and casts.
   */
  constructor(json: JSONObject) : this(json.toMap())

  /**
   * This is written under the "_type" key by toJson. The Map constructor never reads it.
   */
  override val _type = "BarcodeFormatCode128Configuration"

  /**
   * Arguments are positional, so their order must match the primary constructor's parameter order.
   */
  override fun clone(): BarcodeFormatCode128Configuration = BarcodeFormatCode128Configuration(
    regexFilter,
    minimumSizeScore,
    addAdditionalQuietZone,
    minimum1DQuietZoneSize,
    minimumNumberOfRequiredFramesWithEqualRecognitionResult,
    oneDConfirmationMode,
    gs1Handling,
    minimumTextLength,
    maximumTextLength,
    enableOneDBlurScanner
  )
  /**
   * Enum values are written with their toJson form, which is the form the Map constructor reads
   * back with fromJson. JSONObject.put with a double throws JSONException if minimumSizeScore is
   * NaN or infinite.
   */
  override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject()
    .put("_type", _type)
    .put("regexFilter", regexFilter)
    .put("minimumSizeScore", minimumSizeScore)
    .put("addAdditionalQuietZone", addAdditionalQuietZone)
    .put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
    .put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
    .put("oneDConfirmationMode", oneDConfirmationMode.toJson())
    .put("gs1Handling", gs1Handling.toJson())
    .put("minimumTextLength", minimumTextLength)
    .put("maximumTextLength", maximumTextLength)
    .put("enableOneDBlurScanner", enableOneDBlurScanner)

  /**
   * Returns 0 because the parcel holds no file descriptors.
   */
  override fun describeContents(): Int = 0

  /**
   * This write order must stay in step with createFromParcel, since a change on only one side
   * shifts every later value.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(regexFilter)
    dest.writeDouble(minimumSizeScore)
    // Booleans are stored as 1 or 0 because the reader turns the int back into a boolean by
    // comparing it with zero.
    dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
    dest.writeInt(minimum1DQuietZoneSize)
    dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
    // Enums are written by constant name so that valueOf can rebuild them on read.
    dest.writeString(oneDConfirmationMode.name)
    dest.writeString(gs1Handling.name)
    dest.writeInt(minimumTextLength)
    dest.writeInt(maximumTextLength)
    dest.writeInt(if (enableOneDBlurScanner) 1 else 0)
  }
}
