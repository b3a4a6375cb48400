/*
 * Describes a camera shutter button and converts it between three forms: a map or JSONObject read
 * in, a JSONObject written out, and an Android Parcel in both directions. When a key is absent,
 * each map or JSON reading falls back to the same defaults as the primary constructor. Parcel
 * writing and the nested Creator must keep one field order: the boolean, then the string, then the
 * outer color, then the inner color.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import org.json.JSONException
import org.json.JSONObject

data class ShutterButton(
  var enabledInAutoSnappingMode: Boolean = true,
  var accessibilityDescription: String = "?accessibilityDescriptionCameraShutterButton",
  var outerColor: GalleroColor = GalleroColor("?sbColorOnPrimary", false),
  var innerColor: GalleroColor = GalleroColor("?sbColorOnPrimary", false)
) : Parcelable {

  /**
   * A key that is present is cast directly, so a null or wrongly typed value throws instead of
   * falling back to the default, and colors are expected as plain strings.
   */
  constructor(source: Map<String, Any?>) : this(
    enabledInAutoSnappingMode = if (source.containsKey("enabledInAutoSnappingMode")) source["enabledInAutoSnappingMode"] as Boolean else true,
    accessibilityDescription = if (source.containsKey("accessibilityDescription")) source["accessibilityDescription"] as String else "?accessibilityDescriptionCameraShutterButton",
    outerColor = if (source.containsKey("outerColor")) GalleroColor(source["outerColor"] as String, false) else GalleroColor("?sbColorOnPrimary", false),
    innerColor = if (source.containsKey("innerColor")) GalleroColor(source["innerColor"] as String, false) else GalleroColor("?sbColorOnPrimary", false)
  )

  /**
   * Delegates to the map constructor, so JSON input gets the same defaults and casts.
   */
  constructor(json: JSONObject) : this(json.toMap())

  /**
   * Colors are rebuilt from their value alone, so the copy takes GalleroColor's default for any
   * other argument.
   */
  fun clone(): ShutterButton {
    return ShutterButton(
      enabledInAutoSnappingMode = enabledInAutoSnappingMode,
      accessibilityDescription = accessibilityDescription,
      outerColor = GalleroColor(outerColor.value),
      innerColor = GalleroColor(innerColor.value)
    )
  }

  @Throws(JSONException::class)
  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    return JSONObject().apply {
      put("enabledInAutoSnappingMode", enabledInAutoSnappingMode)
      put("accessibilityDescription", accessibilityDescription)
      put("outerColor", outerColor.toJson())
      put("innerColor", innerColor.toJson())
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The boolean is stored as an int, 1 for true and 0 for false, and createFromParcel reads any
    // nonzero int back as true.
    dest.writeInt(if (this.enabledInAutoSnappingMode) 1 else 0)
    dest.writeString(this.accessibilityDescription)
    dest.writeParcelable(this.outerColor, flags)
    dest.writeParcelable(this.innerColor, flags)
  }

  class Creator : Parcelable.Creator<ShutterButton> {
    override fun createFromParcel(source: Parcel): ShutterButton {
      // Reads the fields in the order writeToParcel wrote them, and a null string or null color
      // throws here.
      return ShutterButton(
        source.readInt() != 0,
        source.readString() as String,
        source.readParcelable<GalleroColor>(ShutterButton::class.java.classLoader)!!,
        source.readParcelable<GalleroColor>(ShutterButton::class.java.classLoader)!!
      )
    }

    override fun newArray(size: Int): Array<ShutterButton?> {
      return arrayOfNulls(size)
    }
  }

  companion object {

    @JvmStatic
    fun default(): ShutterButton {
      return ShutterButton()
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR field to rebuild instances.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ShutterButton> = Creator()
  }
}
