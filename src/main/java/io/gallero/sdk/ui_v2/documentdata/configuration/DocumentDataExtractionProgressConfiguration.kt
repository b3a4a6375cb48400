/*
 * Holds settings for a progress indicator (an on/off flag, a color and a duration) and converts
 * them between Parcel, key-value map, JSONObject and copies. The parcel form writes the flag as an
 * int, the color as a nested parcelable and the duration as an int, and CREATOR reads them back in
 * that same order, so the two sides must change together. The map constructor falls back to the
 * primary constructor's defaults for each absent key, and the JSONObject constructor goes through
 * that map path after toMap.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor

import org.json.JSONObject

// region DocumentDataExtractionProgressConfiguration
data class DocumentDataExtractionProgressConfiguration(
  var enabled: Boolean = true,
  var progressColor: GalleroColor = GalleroColor("#40A9FF", false),
  var animationDuration: Int = 1000,
) : Parcelable {

  companion object {
    // Reads the fields in the order writeToParcel writes them
    @JvmField
    val CREATOR: Parcelable.Creator<DocumentDataExtractionProgressConfiguration> =
      object : Parcelable.Creator<DocumentDataExtractionProgressConfiguration> {
        override fun createFromParcel(parcel: Parcel): DocumentDataExtractionProgressConfiguration {
          // Any nonzero int reads as true; the color is asserted non-null with !!, so a parcel
          // holding null in that slot throws NullPointerException.
          return DocumentDataExtractionProgressConfiguration(
            enabled = parcel.readInt() != 0,
            progressColor = parcel.readParcelable<GalleroColor>(GalleroColor::class.java.classLoader)!!,
            animationDuration = parcel.readInt(),
          )
        }

        override fun newArray(size: Int): Array<DocumentDataExtractionProgressConfiguration?> = arrayOfNulls(size)
      }

    /**
     * Returns a configuration with every field at its constructor default, exposed as a static
     * method for Java callers.
     */
    @JvmStatic
    fun default_(): DocumentDataExtractionProgressConfiguration {
      return DocumentDataExtractionProgressConfiguration()
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The flag is stored as 1 or 0 so createFromParcel can test it against zero.
    dest.writeInt(if (enabled) 1 else 0)
    dest.writeParcelable(progressColor, flags)
    dest.writeInt(animationDuration)
  }

  /**
   * A present key is cast directly, so a present key with a null or wrong-typed value throws
   * instead of falling back to the default; the duration accepts any Number and truncates, so a
   * JSON value of 1500.9 becomes 1500.
   */
  constructor(source: Map<String, Any?>) : this(
    enabled = if (source.containsKey("enabled")) source["enabled"] as Boolean else true ,
    progressColor = if (source.containsKey("progressColor")) GalleroColor(source["progressColor"] as String, false) else GalleroColor("#40A9FF", false),
    animationDuration = if (source.containsKey("animationDuration")) (source["animationDuration"] as Number).toInt() else 1000,
  )

  constructor (json: JSONObject) : this(json.toMap())

  fun toJson(
    config: ToJsonConfiguration = ToJsonConfiguration.default()
  ): JSONObject {
    val json = JSONObject()
    json.put("enabled", enabled)
    json.put("progressColor", progressColor.toJson())
    json.put("animationDuration", animationDuration)
    return json
  }

  fun clone(): DocumentDataExtractionProgressConfiguration {
    // A new GalleroColor is built from the stored value, so the copy does not hold the same color
    // instance as this object.
    return DocumentDataExtractionProgressConfiguration(
      enabled = this.enabled,
      progressColor = GalleroColor(this.progressColor.value),
      animationDuration = this.animationDuration,
    )
  }

  /**
   * Compares the same three fields that hashCode folds, so objects that are equal also get equal
   * hashes.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DocumentDataExtractionProgressConfiguration) return false

    if (enabled != other.enabled) return false
    if (progressColor != other.progressColor) return false
    if (animationDuration != other.animationDuration) return false

    return true
  }

  /**
   * Folds the fields with a multiplier of 31 in the same order that equals checks them.
   */
  override fun hashCode(): Int {
    var result = enabled.hashCode()
    result = 31 * result + progressColor.hashCode()
    result = 31 * result + animationDuration.hashCode()
    return result
  }

  override fun toString(): String {
    return "DocumentDataExtractionProgressConfiguration(enabled=$enabled, progressColor=$progressColor, animationDuration=$animationDuration)"
  }

}
// endregion
