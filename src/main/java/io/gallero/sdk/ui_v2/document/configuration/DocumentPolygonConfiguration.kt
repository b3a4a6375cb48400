/*
 * Holds the settings for the document outline polygon: whether the guidance is shown, and the
 * styles used when the document is ok, not ok, or auto-snapping is in progress. An instance comes
 * from the defaults, a JSONObject, or a map, and toJson writes it back with the same keys the map
 * constructor reads. Parcelling writes visibility by enum name and then the three styles in a
 * fixed order, which CREATOR reads back in that same order.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.PolygonStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import org.json.JSONObject

data class DocumentPolygonConfiguration(
  var visibility: UserGuidanceVisibility = UserGuidanceVisibility.ENABLED,
  var documentOk: PolygonStyle = PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("#00000000", false), 2.0),
  var documentNotOk: PolygonStyle = PolygonStyle(GalleroColor("?sbColorNegative", false), GalleroColor("#00000000", false), 2.0),
  var autoSnapProgress: PolygonStyle = PolygonStyle(GalleroColor("#40A9FF", false), GalleroColor("#00000000", false), 2.0),
) : Parcelable {

  companion object {

    /**
     * Fields are read in the order writeToParcel writes them; a null in any slot throws through
     * the !! operator.
     */
    @JvmField val CREATOR: Parcelable.Creator<DocumentPolygonConfiguration> = object : Parcelable.Creator<DocumentPolygonConfiguration> {
      override fun createFromParcel(source: Parcel): DocumentPolygonConfiguration {
        return DocumentPolygonConfiguration(
          visibility = UserGuidanceVisibility.valueOf(source.readString()!!),
          documentOk = source.readParcelable(DocumentPolygonConfiguration::class.java.classLoader)!!,
          documentNotOk = source.readParcelable(DocumentPolygonConfiguration::class.java.classLoader)!!,
          autoSnapProgress = source.readParcelable(DocumentPolygonConfiguration::class.java.classLoader)!!,
        )
      }

      override fun newArray(size: Int): Array<DocumentPolygonConfiguration?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun default(): DocumentPolygonConfiguration = DocumentPolygonConfiguration()
  }

  constructor(json: JSONObject) : this(toMap(json))

  /**
   * Every key is optional and falls back to the primary constructor's default; a key that is
   * present must hold a String for visibility or a nested map for a style, or the cast throws.
   */
  constructor(source: Map<String, Any?>) : this(
    visibility = if (source.containsKey("visibility")) UserGuidanceVisibility.fromJson(source["visibility"] as String) else UserGuidanceVisibility.ENABLED,
    documentOk = if (source.containsKey("documentOk")) PolygonStyle(source["documentOk"] as Map<String, Any?>) else PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("#00000000", false), 2.0),
    documentNotOk = if (source.containsKey("documentNotOk")) PolygonStyle(source["documentNotOk"] as Map<String, Any?>) else PolygonStyle(GalleroColor("?sbColorNegative", false), GalleroColor("#00000000", false), 2.0),
    autoSnapProgress = if (source.containsKey("autoSnapProgress")) PolygonStyle(source["autoSnapProgress"] as Map<String, Any?>) else PolygonStyle(GalleroColor("#40A9FF", false), GalleroColor("#00000000", false), 2.0),
  )

  /**
   * The config is passed down to each style, while visibility uses its own toJson, paired with
   * fromJson in the map constructor.
   */
  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default(), ): JSONObject {
    val json = JSONObject()

    json.put("visibility", visibility.toJson())
    json.put("documentOk", documentOk.toJson(config))
    json.put("documentNotOk", documentNotOk.toJson(config))
    json.put("autoSnapProgress", autoSnapProgress.toJson(config))
    return json
  }

  /**
   * Each style is copied through its own clone; the visibility enum value is shared as-is.
   */
  fun clone(): DocumentPolygonConfiguration {
    return DocumentPolygonConfiguration(visibility, documentOk.clone(), documentNotOk.clone(), autoSnapProgress.clone())
  }

  override fun describeContents(): Int = 0

  /**
   * Changing this order requires the same change in createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.visibility.name)
    dest.writeParcelable(this.documentOk, flags)
    dest.writeParcelable(this.documentNotOk, flags)
    dest.writeParcelable(this.autoSnapProgress, flags)
  }
}
