/*
 * Holds one character's measurements (a plot center point, plot width and height, ocrability,
 * contrast, font size and three orientation values) and converts them between a string-keyed map
 * or JSONObject, a JSON export and an Android Parcel. The map constructor does all the parsing,
 * and the JSONObject constructor turns its input into a map before delegating to it. toJson writes
 * the same keys the map constructor reads. createFromParcel must read fields in exactly the order
 * writeToParcel writes them, or values land in the wrong properties.
 */
package io.gallero.sdk.documentqualityanalyzer

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

public data class CharacterLevelAnnotation(
    public val plotCenter: PointF,
    public val plotWidth: Double,
    public val plotHeight: Double,
    public val ocrability: Double,
    public val contrast: Double,
    public val fontSize: Double,
    public val orientation: Double,
    public val orientationNormalized: Double,
    public val orientationDeviation: Double,
) : Parcelable {
  /**
   * Every key is required: getValue throws NoSuchElementException when a key is absent, and a
   * non-numeric value fails the cast. Any boxed number (Int, Long, Double) is accepted and
   * widened, so a JSON value of 12 becomes 12.0.
   */
  public constructor(source: Map<String, Any?>) : this(
      plotCenter = (source.getValue("plotCenter") as Map<String, Any?>).run {
        // Inside the nested map a missing "x" or "y" yields null, so the cast to Number throws.
        // Both values are narrowed to Float because PointF stores floats.
        PointF((this["x"] as Number).toFloat(), (this["y"] as Number).toFloat())
      },
      plotWidth = (source.getValue("plotWidth") as Number).toDouble(),
      plotHeight = (source.getValue("plotHeight") as Number).toDouble(),
      ocrability = (source.getValue("ocrability") as Number).toDouble(),
      contrast = (source.getValue("contrast") as Number).toDouble(),
      fontSize = (source.getValue("fontSize") as Number).toDouble(),
      orientation = (source.getValue("orientation") as Number).toDouble(),
      orientationNormalized = (source.getValue("orientationNormalized") as Number).toDouble(),
      orientationDeviation = (source.getValue("orientationDeviation") as Number).toDouble()
  )

  public constructor(json: JSONObject) : this(json.toMap())

  /**
   * PointF is mutable, so a new one is built here; the data class copy() would share the same
   * PointF between both objects. The Double fields are values and can be assigned directly.
   */
  public fun deepCopy(): CharacterLevelAnnotation {
    val receiver = this
    return CharacterLevelAnnotation(
        plotCenter = PointF(
            receiver.plotCenter.x, receiver.plotCenter.y
        ),
        plotWidth = receiver.plotWidth,
        plotHeight = receiver.plotHeight,
        ocrability = receiver.ocrability,
        contrast = receiver.contrast,
        fontSize = receiver.fontSize,
        orientation = receiver.orientation,
        orientationNormalized = receiver.orientationNormalized,
        orientationDeviation = receiver.orientationDeviation
    )
  }

  @Throws(JSONException::class)
  public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    val json = JSONObject()
    return json.also {
      // The center becomes a nested object with "x" and "y" keys, which is the shape the map
      // constructor expects when it reads "plotCenter".
      json.put("plotCenter", JSONObject().put("x", plotCenter.x.toFloat()).put("y",
          plotCenter.y.toFloat()))
      json.put("plotWidth", plotWidth)
      json.put("plotHeight", plotHeight)
      json.put("ocrability", ocrability)
      json.put("contrast", contrast)
      json.put("fontSize", fontSize)
      json.put("orientation", orientation)
      json.put("orientationNormalized", orientationNormalized)
      json.put("orientationDeviation", orientationDeviation)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The point is written as a Parcelable, followed by eight doubles in declaration order.
    dest.writeParcelable(plotCenter, flags)
    dest.writeDouble(plotWidth)
    dest.writeDouble(plotHeight)
    dest.writeDouble(ocrability)
    dest.writeDouble(contrast)
    dest.writeDouble(fontSize)
    dest.writeDouble(orientation)
    dest.writeDouble(orientationNormalized)
    dest.writeDouble(orientationDeviation)
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<CharacterLevelAnnotation> = object : Parcelable.Creator<CharacterLevelAnnotation> {
      // Reads the point first, then eight doubles in writeToParcel's order. The !! throws if the
      // parcel holds null at the point's position.
      override fun createFromParcel(parcel: Parcel): CharacterLevelAnnotation =
          CharacterLevelAnnotation(plotCenter = parcel.readParcelable<PointF>(CharacterLevelAnnotation::class.java.classLoader)!!,
          plotWidth = parcel.readDouble(), plotHeight = parcel.readDouble(), ocrability =
              parcel.readDouble(), contrast = parcel.readDouble(), fontSize = parcel.readDouble(),
              orientation = parcel.readDouble(), orientationNormalized = parcel.readDouble(),
          orientationDeviation = parcel.readDouble())

      override fun newArray(size: Int): Array<CharacterLevelAnnotation?> = arrayOfNulls(size)
    }
  }
}
