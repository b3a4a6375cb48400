/*
 * Holds the Aztec barcode settings (regex filter, minimum size score, extra quiet zone and GS1
 * handling) and moves them between maps, JSON and Parcels. The map constructor uses the primary
 * constructor's defaults for absent keys, so an empty map gives the same object as default().
 */
package io.gallero.sdk.barcode

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
/**
 * Barcode format configuration for Aztec type barcodes.
 */
public data class BarcodeFormatAztecConfiguration(
    public override var regexFilter: String = "",
    public override var minimumSizeScore: Double = 0.0,
    public override var addAdditionalQuietZone: Boolean = false,
    public var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
) : BarcodeFormatTwoDConfigurationBase(), Parcelable {
  /**
   * Not written to the Parcel, because every instance sets the same constant value.
   */
  @IgnoredOnParcel
  override val _type: String = "BarcodeFormatAztecConfiguration"

  /**
   * A present key is cast without checking, so a null or wrongly typed value throws.
   * minimumSizeScore accepts any Number, so an Int 1 becomes 1.0.
   */
  public constructor(source: Map<String, Any?>) : this(
    if (source.containsKey("regexFilter")) { @Suppress("UNCHECKED_CAST")(source["regexFilter"] as String) }
    else { "" }
  ,
    if (source.containsKey("minimumSizeScore")) { @Suppress("UNCHECKED_CAST")(source["minimumSizeScore"] as Number).toDouble() }
    else { 0.0 }
  ,
    if (source.containsKey("addAdditionalQuietZone")) { @Suppress("UNCHECKED_CAST")(source["addAdditionalQuietZone"] as Boolean) }
    else { false }
  ,
    if (source.containsKey("gs1Handling")) { @Suppress("UNCHECKED_CAST")(Gs1Handling.fromJson(source["gs1Handling"] as String)) }
    else { Gs1Handling.PARSE }
  ,
  )

  public constructor(json: JSONObject) : this(
    json.toMap()
  )

  override fun clone(): BarcodeFormatAztecConfiguration = copy()

  override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
    // Writes the same constant as _type, so a reader can tell which configuration class the JSON
    // holds.
    put("_type", "BarcodeFormatAztecConfiguration")
    put("regexFilter", regexFilter)
    put("minimumSizeScore", minimumSizeScore)
    put("addAdditionalQuietZone", addAdditionalQuietZone)
    put("gs1Handling", gs1Handling.toJson())
  }

  public companion object {
    /**
     * JvmStatic lets Java callers call default() without going through Companion.
     */
    @JvmStatic
    public fun default(): BarcodeFormatAztecConfiguration = BarcodeFormatAztecConfiguration()
  }
}
