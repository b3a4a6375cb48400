/*
 * Groups a list of CharacterLevelAnnotation with an apiVersion string and converts the whole
 * collection the same ways its elements are converted. Each conversion passes every element to
 * CharacterLevelAnnotation's own map constructor, toJson, deepCopy or parcel code.
 */
package io.gallero.sdk.documentqualityanalyzer

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

public data class CharacterLevelAnnotations(
    public val annotations: List<CharacterLevelAnnotation>,
    public val apiVersion: String,
) : Parcelable {
  /**
   * "annotations" must be a list in which every element is a map. One bad element makes the whole
   * parse throw, and an empty list gives an empty collection.
   */
  public constructor(source: Map<String, Any?>) : this(
      annotations = (source.getValue("annotations") as List<Any?>).map { element ->
        CharacterLevelAnnotation(element as Map<String, Any?>)
      }.toList(),
      apiVersion = source.getValue("apiVersion") as String
  )

  public constructor(json: JSONObject) : this(json.toMap())

  /**
   * Each element is deep-copied so no PointF is shared, while the immutable apiVersion string is
   * reused.
   */
  public fun deepCopy(): CharacterLevelAnnotations {
    val receiver = this
    return CharacterLevelAnnotations(
        annotations = receiver.annotations.map(CharacterLevelAnnotation::deepCopy),
        apiVersion = receiver.apiVersion
    )
  }

  @Throws(JSONException::class)
  public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    val json = JSONObject()
    return json.also {
      json.put("annotations", JSONArray().apply {
        annotations.forEach { annotation ->
          put(annotation.toJson(config))
        }
      })
      json.put("apiVersion", apiVersion)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The count goes first so the reader knows how many elements follow. Elements are written
    // inline through writeToParcel, so no class name is stored per element.
    dest.writeInt(annotations.size)
    annotations.forEach { element -> element.writeToParcel(dest, flags) }
    dest.writeString(apiVersion)
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<CharacterLevelAnnotations> = object : Parcelable.Creator<CharacterLevelAnnotations> {
      // MutableList runs the element creator once per counted element, reading the parcel in
      // sequence. apiVersion is read after the list, and the !! throws on null.
      override fun createFromParcel(parcel: Parcel): CharacterLevelAnnotations =
          CharacterLevelAnnotations(annotations = MutableList(parcel.readInt()) {
          CharacterLevelAnnotation.CREATOR.createFromParcel(parcel)
          }, apiVersion = parcel.readString()!!)

      override fun newArray(size: Int): Array<CharacterLevelAnnotations?> = arrayOfNulls(size)
    }
  }
}
