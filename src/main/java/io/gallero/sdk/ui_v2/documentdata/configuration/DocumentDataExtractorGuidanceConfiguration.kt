/*
 * Holds settings for a guidance label (a visibility flag, a styled title, a background style and a
 * set of per-state titles) and converts them between Parcel, map, JSONObject and deep copies. The
 * parcel layout is an int flag, then two nested parcelables, then the state titles written inline,
 * and CREATOR reads them back in exactly that position. The map constructor uses the same defaults
 * as the primary constructor for each missing key and hands nested maps to each field type's own
 * map constructor. The JSONObject constructor reuses that path after toMap.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText

import org.json.JSONObject

// region DocumentDataExtractorGuidanceConfiguration
data class DocumentDataExtractorGuidanceConfiguration(
  var visibility: Boolean = true,
  var title: StyledText = StyledText(
    text ="?documentUserGuidanceNoDocumentFound",
    color = GalleroColor("?sbColorOnPrimary", false),
  ),
  var background: BackgroundStyle = BackgroundStyle(
    strokeColor = GalleroColor("#00000000", false),
    fillColor = GalleroColor("?sbColorSurfaceLow", false),
  ),
  var statesTitles: DocumentDataExtractorGuidanceStates = DocumentDataExtractorGuidanceStates(),
) : Parcelable {

  companion object {
    // Reads the fields in the order writeToParcel writes them
    @JvmField
    val CREATOR: Parcelable.Creator<DocumentDataExtractorGuidanceConfiguration> =
      object : Parcelable.Creator<DocumentDataExtractorGuidanceConfiguration> {
        // statesTitles is read through parcelize's creator rather than readParcelable because
        // writeToParcel writes its fields inline, without the class-name header that
        // readParcelable expects.
        override fun createFromParcel(parcel: Parcel): DocumentDataExtractorGuidanceConfiguration {
          return DocumentDataExtractorGuidanceConfiguration(
            visibility = parcel.readInt() != 0,
            title = parcel.readParcelable<StyledText>(StyledText::class.java.classLoader)!!,
            background = parcel.readParcelable<BackgroundStyle>(BackgroundStyle::class.java.classLoader)!!,
            statesTitles = parcelableCreator<DocumentDataExtractorGuidanceStates>().createFromParcel(parcel),
          )
        }

        override fun newArray(size: Int): Array<DocumentDataExtractorGuidanceConfiguration?> = arrayOfNulls(size)
      }

    /**
     * Returns a configuration with every field at its constructor default, exposed as a static
     * method for Java callers.
     */
    @JvmStatic
    fun default_(): DocumentDataExtractorGuidanceConfiguration {
      return DocumentDataExtractorGuidanceConfiguration()
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (visibility) 1 else 0)
    dest.writeParcelable(title, flags)
    dest.writeParcelable(background, flags)
    // Calling writeToParcel directly skips the class name and null marker, so this value can only
    // be read back positionally and cannot be null in the stream.
    statesTitles.writeToParcel(dest, flags)
  }

  /**
   * Nested values are expected as maps, for example from toMap on a JSONObject; a present key
   * whose value is not a Map throws ClassCastException instead of using the default, and
   * visibility needs a real Boolean whenever its key exists.
   */
  constructor(source: Map<String, Any?>) : this(
    visibility = if (source.containsKey("visibility")) source["visibility"] as Boolean else true ,
    title = if (source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(
      text ="?documentUserGuidanceNoDocumentFound",
      color = GalleroColor("?sbColorOnPrimary", false),
    ),
    background = if (source.containsKey("background")) BackgroundStyle(source["background"] as Map<String, Any?>) else BackgroundStyle(
      strokeColor = GalleroColor("#00000000", false),
      fillColor = GalleroColor("?sbColorSurfaceLow", false),
    ),
    statesTitles = if (source.containsKey("statesTitles")) DocumentDataExtractorGuidanceStates(source["statesTitles"] as Map<String, Any?>) else DocumentDataExtractorGuidanceStates(),
  )

  constructor (json: JSONObject) : this(json.toMap())

  fun toJson(
    config: ToJsonConfiguration = ToJsonConfiguration.default()
  ): JSONObject {
    val json = JSONObject()
    json.put("visibility", visibility)
    // Each nested field serializes through its own toJson with the same config and is placed under
    // the same key that the map constructor reads.
    json.put("title", title.toJson(config))
    json.put("background", background.toJson(config))
    json.put("statesTitles", statesTitles.toJson(config))
    return json
  }

  /**
   * Each nested field is copied through its own clone rather than shared by reference, while
   * visibility, a Boolean, is copied by value.
   */
  fun clone(): DocumentDataExtractorGuidanceConfiguration {
    return DocumentDataExtractorGuidanceConfiguration(
      visibility = this.visibility,
      title = this.title.clone(),
      background = this.background.clone(),
      statesTitles = this.statesTitles.clone(),
    )
  }

  /**
   * Checks the same four fields, in the same order, that hashCode combines, so objects that are
   * equal also get equal hashes.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DocumentDataExtractorGuidanceConfiguration) return false

    if (visibility != other.visibility) return false
    if (title != other.title) return false
    if (background != other.background) return false
    if (statesTitles != other.statesTitles) return false

    return true
  }

  override fun hashCode(): Int {
    var result = visibility.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + background.hashCode()
    result = 31 * result + statesTitles.hashCode()
    return result
  }

  override fun toString(): String {
    return "DocumentDataExtractorGuidanceConfiguration(visibility=$visibility, title=$title, background=$background, statesTitles=$statesTitles)"
  }

}
// endregion
