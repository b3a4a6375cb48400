/*
 * Holds the acceptance thresholds and the aspect-ratio list for document scanning as a mutable
 * data class, and moves them between three forms: a key-value map, a JSONObject and an Android
 * Parcel. The JSON constructor turns the object into a map and hands it to the map constructor,
 * and toJson writes the same seven keys that the map constructor reads. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, with the aspect-ratio list
 * sent as a count followed by each element.
 */
package io.gallero.sdk.documentscanner

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

public data class DocumentScannerParameters(
  public var acceptedAngleScore: Int = 75,
  public var acceptedSizeScore: Int = 80,
  public var acceptedBrightnessThreshold: Int = 0,
  public var acceptedAspectRatioScore: Int = 85,
  public var aspectRatios: List<AspectRatio> = listOf(),
  public var ignoreOrientationMismatch: Boolean = false,
  public var alreadyCroppedScoreThreshold: Int = 80,
) : Parcelable {
  // Missing keys fall back to the defaults; present keys must hold non-null values.
  @Suppress("UNCHECKED_CAST")
  public constructor(source: Map<String, Any?>) : this(
    if (source.containsKey("acceptedAngleScore")) (source["acceptedAngleScore"] as Number).toInt() else 75,
    if (source.containsKey("acceptedSizeScore")) (source["acceptedSizeScore"] as Number).toInt() else 80,
    if (source.containsKey("acceptedBrightnessThreshold")) (source["acceptedBrightnessThreshold"] as Number).toInt() else 0,
    if (source.containsKey("acceptedAspectRatioScore")) (source["acceptedAspectRatioScore"] as Number).toInt() else 85,
    if (source.containsKey("aspectRatios")) (source["aspectRatios"] as List<Any?>).map { AspectRatio(it as Map<String, Any?>) }.toList() else listOf(),
    if (source.containsKey("ignoreOrientationMismatch")) source["ignoreOrientationMismatch"] as Boolean else false,
    if (source.containsKey("alreadyCroppedScoreThreshold")) (source["alreadyCroppedScoreThreshold"] as Number).toInt() else 80,
  )

  public companion object {
    // @JvmStatic lets Java call default() on the class; each call returns a fresh instance, so
    // callers can change it without affecting others.
    @JvmStatic
    public fun default(): DocumentScannerParameters = DocumentScannerParameters()

    // @JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks up
    // by that name.
    @JvmField
    public val CREATOR: Parcelable.Creator<DocumentScannerParameters> = Creator()
  }

  /**
   * Scalars are copied by value, and the list is a new list made from each AspectRatio's clone()
   * rather than the same list object.
   */
  public fun clone(): DocumentScannerParameters = DocumentScannerParameters(
    acceptedAngleScore,
    acceptedSizeScore,
    acceptedBrightnessThreshold,
    acceptedAspectRatioScore,
    aspectRatios.map { it.clone() },
    ignoreOrientationMismatch,
    alreadyCroppedScoreThreshold,
  )

  @Throws(JSONException::class)
  public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
    put("acceptedAngleScore", acceptedAngleScore)
    put("acceptedSizeScore", acceptedSizeScore)
    put("acceptedBrightnessThreshold", acceptedBrightnessThreshold)
    put("acceptedAspectRatioScore", acceptedAspectRatioScore)
    // Each aspect ratio is serialized with the same config; an empty list gives an empty array.
    put("aspectRatios", JSONArray().apply {
      aspectRatios.forEach { put(it.toJson(config)) }
    })
    put("ignoreOrientationMismatch", ignoreOrientationMismatch)
    put("alreadyCroppedScoreThreshold", alreadyCroppedScoreThreshold)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(acceptedAngleScore)
    dest.writeInt(acceptedSizeScore)
    dest.writeInt(acceptedBrightnessThreshold)
    dest.writeInt(acceptedAspectRatioScore)
    // The count goes first so the Creator knows how many elements to read; for example, two ratios
    // write 2 and then two parcelables.
    dest.writeInt(aspectRatios.size)
    aspectRatios.forEach { dest.writeParcelable(it, flags) }
    // The flag is stored as an int, 1 for true and 0 for false, and the Creator reads any nonzero
    // value as true.
    dest.writeInt(if (ignoreOrientationMismatch) 1 else 0)
    dest.writeInt(alreadyCroppedScoreThreshold)
  }

  /**
   * Reuses the map constructor, so the same missing-key defaults and cast rules apply to JSON
   * input.
   */
  public constructor(json: JSONObject) : this(json.toMap())

  public class Creator : Parcelable.Creator<DocumentScannerParameters> {
    // Reads in exactly the order writeToParcel writes, so reordering either side shifts every
    // later field; a null AspectRatio read from the parcel throws at the !!.
    public override fun createFromParcel(parcel: Parcel): DocumentScannerParameters = DocumentScannerParameters(
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt().let { size ->
        ArrayList<AspectRatio>(size).also { list ->
          repeat(size) { list += parcel.readParcelable<AspectRatio>(DocumentScannerParameters::class.java.classLoader)!! }
        }
      },
      parcel.readInt() != 0,
      parcel.readInt(),
    )

    public override fun newArray(size: Int): Array<out DocumentScannerParameters?> = arrayOfNulls(size)
  }
}
