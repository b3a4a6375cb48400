/*
 * Holds a visibility flag and three BarButtonConfiguration entries, keyed documentNotFound,
 * unacceptableQuality and uncertainQuality. An instance can be built from defaults, from a map or
 * from a JSONObject, which is first turned into a map. In the map path, each missing key falls
 * back to the same default builder that the primary constructor uses. toJson writes the same keys
 * back out, clone copies deeply, and the Parcel write and read must keep the same field order.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONException
import org.json.JSONObject

data class AcknowledgementProceedAnywayButton(
  var visible: Boolean = true,
  var documentNotFound: BarButtonConfiguration = defaultDocumentNotFound(),
  var unacceptableQuality: BarButtonConfiguration = defaultUnacceptableQuality(),
  var uncertainQuality: BarButtonConfiguration = defaultUncertainQuality()
) : Parcelable {

  /**
   * Each field comes from its own helper. An absent key gives that field's default. A present key
   * whose value is null or of the wrong type makes the cast throw, so construction fails instead
   * of falling back.
   */
  constructor(source: Map<String, Any?>) : this(
    visibleFrom(source),
    documentNotFoundFrom(source),
    unacceptableQualityFrom(source),
    uncertainQualityFrom(source)
  )

  /**
   * The nested *From helpers cast values to Map, so this path works only if toMap turns nested
   * JSON objects into maps.
   */
  constructor(json: JSONObject) : this(json.toMap())

  /**
   * Unlike the data-class copy(), which would share the nested configuration objects, this clones
   * each one, so changing the clone's buttons leaves the original untouched.
   */
  fun clone(): AcknowledgementProceedAnywayButton =
    AcknowledgementProceedAnywayButton(
      visible,
      documentNotFound.clone(),
      unacceptableQuality.clone(),
      uncertainQuality.clone()
    )

  @Throws(JSONException::class)
  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    val json = JSONObject()
    json.put("visible", visible)
    json.put("documentNotFound", documentNotFound.toJson(config))
    json.put("unacceptableQuality", unacceptableQuality.toJson(config))
    json.put("uncertainQuality", uncertainQuality.toJson(config))
    return json
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The flag is stored as an int; createFromParcel treats any nonzero value as true.
    dest.writeInt(if (visible) 1 else 0)
    // The three configurations are written in this order, and createFromParcel reads them back
    // positionally in the same order, so reordering either side mixes up the fields.
    dest.writeParcelable(documentNotFound, flags)
    dest.writeParcelable(unacceptableQuality, flags)
    dest.writeParcelable(uncertainQuality, flags)
  }

  companion object {
    @JvmStatic
    fun default(): AcknowledgementProceedAnywayButton = AcknowledgementProceedAnywayButton()

    @JvmField
    val CREATOR: Parcelable.Creator<AcknowledgementProceedAnywayButton> = object : Parcelable.Creator<AcknowledgementProceedAnywayButton> {
      // The !! assertions hold because writeToParcel only writes the non-null fields.
      override fun createFromParcel(parcel: Parcel): AcknowledgementProceedAnywayButton =
        AcknowledgementProceedAnywayButton(
          parcel.readInt() != 0,
          parcel.readParcelable(AcknowledgementProceedAnywayButton::class.java.classLoader)!!,
          parcel.readParcelable(AcknowledgementProceedAnywayButton::class.java.classLoader)!!,
          parcel.readParcelable(AcknowledgementProceedAnywayButton::class.java.classLoader)!!
        )

      override fun newArray(size: Int): Array<AcknowledgementProceedAnywayButton?> = arrayOfNulls(size)
    }

    /**
     * The builder makes new objects on every call, so separate instances never share a mutable
     * default configuration.
     */
    private fun defaultDocumentNotFound(): BarButtonConfiguration =
      BarButtonConfiguration(
        visible = true,
        title = StyledText(
          text = "?proceedAnywayButtonDocumentNotFound"
        ),
        accessibilityDescription = "?accessibilityDescriptionProceedAnywayButtonDocumentNotFound",
        background = BackgroundStyle(
          strokeColor = GalleroColor("#00000000", false),
          fillColor = GalleroColor("#00000000", false),
          strokeWidth = 0.0
        ),
        icon = IconStyle(
          color = GalleroColor("?sbColorOnPrimary", false)
        )
      )

    /**
     * This is the only default created with visible = false; it also sets a title colour, which
     * the document-not-found default leaves unset.
     */
    private fun defaultUnacceptableQuality(): BarButtonConfiguration =
      BarButtonConfiguration(
        visible = false,
        title = StyledText(
          text = "?proceedAnywayButtonUnacceptableQuality",
          color = GalleroColor("?sbColorOnPrimary", false)
        ),
        accessibilityDescription = "?accessibilityDescriptionProceedAnywayButtonUnacceptableQuality",
        background = BackgroundStyle(
          strokeColor = GalleroColor("#00000000", false),
          fillColor = GalleroColor("#00000000", false),
          strokeWidth = 0.0
        ),
        icon = IconStyle(
          color = GalleroColor("?sbColorOnPrimary", false)
        )
      )

    private fun defaultUncertainQuality(): BarButtonConfiguration =
      BarButtonConfiguration(
        visible = true,
        title = StyledText(
          text = "?proceedAnywayButtonUncertainQuality",
          color = GalleroColor("?sbColorOnPrimary", false)
        ),
        accessibilityDescription = "?accessibilityDescriptionProceedAnywayButtonUncertainQuality",
        background = BackgroundStyle(
          strokeColor = GalleroColor("#00000000", false),
          fillColor = GalleroColor("#00000000", false),
          strokeWidth = 0.0
        ),
        icon = IconStyle(
          color = GalleroColor("?sbColorOnPrimary", false)
        )
      )

    /**
     * A missing key gives true, the same as the primary constructor's default. If the key is
     * present, its value must be a Boolean, otherwise the cast throws.
     */
    private fun visibleFrom(values: Map<String, Any?>): Boolean =
      if (values.containsKey("visible")) values["visible"] as Boolean else true

    /**
     * When the key is present, its value must be a map that BarButtonConfiguration's map
     * constructor accepts. The unchecked cast only checks that the value is a Map, not the types
     * of its entries.
     */
    @Suppress("UNCHECKED_CAST")
    private fun documentNotFoundFrom(values: Map<String, Any?>): BarButtonConfiguration =
      if (values.containsKey("documentNotFound")) {
        BarButtonConfiguration(values["documentNotFound"] as Map<String, Any?>)
      } else {
        defaultDocumentNotFound()
      }

    @Suppress("UNCHECKED_CAST")
    private fun unacceptableQualityFrom(values: Map<String, Any?>): BarButtonConfiguration =
      if (values.containsKey("unacceptableQuality")) {
        BarButtonConfiguration(values["unacceptableQuality"] as Map<String, Any?>)
      } else {
        defaultUnacceptableQuality()
      }

    /**
     * This follows the same rule as the other two helpers: use the value when the key is present,
     * and otherwise use a fresh default.
     */
    @Suppress("UNCHECKED_CAST")
    private fun uncertainQualityFrom(values: Map<String, Any?>): BarButtonConfiguration =
      if (values.containsKey("uncertainQuality")) {
        BarButtonConfiguration(values["uncertainQuality"] as Map<String, Any?>)
      } else {
        defaultUncertainQuality()
      }
  }
}
