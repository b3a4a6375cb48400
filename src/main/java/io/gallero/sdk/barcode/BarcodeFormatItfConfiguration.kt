/*
 * Holds the settings for ITF barcode recognition and converts them between a JSON object, a
 * string-keyed map and an Android Parcel. The JSON constructor turns the object into a map and
 * hands it to the map constructor, which uses the primary constructor's defaults for any missing
 * key. writeToParcel and createFromParcel must handle the nine fields in the same order and with
 * the same encodings, or values land in the wrong fields. Both clone and default build new
 * instances through the primary constructor.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public data class BarcodeFormatItfConfiguration constructor(
    public override var regexFilter: String = "",
    public override var minimumSizeScore: Double = 0.0,
    public override var addAdditionalQuietZone: Boolean = false,
    public override var minimum1DQuietZoneSize: Int = 6,
    public override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    public override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    public var minimumTextLength: Int = 1,
    public var maximumTextLength: Int = 0,
    public var enableOneDBlurScanner: Boolean = true,
) : BarcodeFormatOneDConfigurationBase(), Parcelable {
  /**
   * This string matches the "_type" value that toJson writes, so the two must be changed together.
   */
  public override val _type: String = "BarcodeFormatITFConfiguration"

  public override fun toJson(config: ToJsonConfiguration): JSONObject {
    val json = JSONObject()
    json.put("_type", "BarcodeFormatITFConfiguration")
    json.put("regexFilter", this.regexFilter)
    json.put("minimumSizeScore", this.minimumSizeScore)
    json.put("addAdditionalQuietZone", this.addAdditionalQuietZone)
    json.put("minimum1DQuietZoneSize", this.minimum1DQuietZoneSize)
    json.put("minimumNumberOfRequiredFramesWithEqualRecognitionResult",
        this.minimumNumberOfRequiredFramesWithEqualRecognitionResult)
    // JSON stores the mode through its toJson and the map constructor reads it back with fromJson,
    // while the parcel path uses the enum name and valueOf instead.
    json.put("oneDConfirmationMode", this.oneDConfirmationMode.toJson())
    json.put("minimumTextLength", this.minimumTextLength)
    json.put("maximumTextLength", this.maximumTextLength)
    json.put("enableOneDBlurScanner", this.enableOneDBlurScanner)
    return json
  }

  /**
   * A missing key falls back to its default, but a key that is present with a null or wrongly
   * typed value makes one of the map constructor's casts throw.
   */
  public constructor(json: JSONObject) : this(source = json.toMap())

  public companion object {
    // The positional arguments repeat the primary constructor's defaults in declaration order, so
    // a changed default has to be updated here too.
    @JvmStatic
    public fun default(): BarcodeFormatItfConfiguration = BarcodeFormatItfConfiguration("",
        0.0, false, 6, 1, OneDConfirmationMode.THOROUGH, 1, 0, true)

    @JvmField
    public val CREATOR: Parcelable.Creator<BarcodeFormatItfConfiguration> = object : Parcelable.Creator<BarcodeFormatItfConfiguration> {
      public override fun newArray(size: Int): Array<BarcodeFormatItfConfiguration?> = arrayOfNulls(size)

      // Reads in exactly the order writeToParcel writes, and treats any nonzero int as true for
      // the two boolean fields.
      public override fun createFromParcel(source: Parcel): BarcodeFormatItfConfiguration = BarcodeFormatItfConfiguration(source.readString() as String,
          source.readDouble(), source.readInt() != 0, source.readInt(), source.readInt(),
          OneDConfirmationMode.valueOf(source.readString() as String), source.readInt(), source.readInt(),
          source.readInt() != 0)
    }
  }

  /**
   * Numeric fields are cast to Number before conversion, so a JSON value of 6 or 6.0 both give 6,
   * and 6.9 is truncated to 6.
   */
  public constructor(source: Map<String, Any?>) : this(regexFilter = if (source.containsKey("regexFilter")) {
    source["regexFilter"] as String
  } else {
    ""
  }, minimumSizeScore = if (source.containsKey("minimumSizeScore")) {
    (source["minimumSizeScore"] as Number).toDouble()
  } else {
    0.0
  }, addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) {
    source["addAdditionalQuietZone"] as Boolean
  } else {
    false
  }, minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) {
    (source["minimum1DQuietZoneSize"] as Number).toInt()
  } else {
    6
  }, minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) {
    (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt()
  } else {
    1
  }, oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) {
    OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String)
  } else {
    OneDConfirmationMode.THOROUGH
  }, minimumTextLength = if (source.containsKey("minimumTextLength")) {
    (source["minimumTextLength"] as Number).toInt()
  } else {
    1
  }, maximumTextLength = if (source.containsKey("maximumTextLength")) {
    (source["maximumTextLength"] as Number).toInt()
  } else {
    0
  }, enableOneDBlurScanner = if (source.containsKey("enableOneDBlurScanner")) {
    source["enableOneDBlurScanner"] as Boolean
  } else {
    true
  })

  /**
   * Every field is a string, number, boolean or enum, so the copy can have its vars changed
   * without touching the source.
   */
  public override fun clone(): BarcodeFormatItfConfiguration = BarcodeFormatItfConfiguration(this.regexFilter,
      this.minimumSizeScore, this.addAdditionalQuietZone, this.minimum1DQuietZoneSize,
      this.minimumNumberOfRequiredFramesWithEqualRecognitionResult, this.oneDConfirmationMode,
      this.minimumTextLength, this.maximumTextLength, this.enableOneDBlurScanner)

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.regexFilter)
    dest.writeDouble(this.minimumSizeScore)
    // Booleans go out as 1 or 0, which createFromParcel reads back as true for any nonzero value.
    dest.writeInt(if (this.addAdditionalQuietZone) 1 else 0)
    dest.writeInt(this.minimum1DQuietZoneSize)
    dest.writeInt(this.minimumNumberOfRequiredFramesWithEqualRecognitionResult)
    // The constant's name is written, so createFromParcel's valueOf throws if the name no longer
    // matches a constant.
    dest.writeString(this.oneDConfirmationMode.name)
    dest.writeInt(this.minimumTextLength)
    dest.writeInt(this.maximumTextLength)
    dest.writeInt(if (this.enableOneDBlurScanner) 1 else 0)
  }
}
