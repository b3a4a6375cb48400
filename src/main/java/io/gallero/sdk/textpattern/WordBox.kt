/*
 * Holds one recognized word with its bounding rectangle and recognition confidence, and converts
 * it between a map or JSONObject, JSON output and a Parcel. The map and JSON forms describe the
 * rectangle as x, y, width and height, while Rect stores left, top, right and bottom. The map
 * constructor converts from the first form to the second, and toJson converts back.
 */
package io.gallero.sdk.textpattern

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

data class WordBox(
  val text: String,
  val boundingRect: Rect,
  val recognitionConfidence: Double = 0.0
) : Parcelable {

  @Suppress("UNCHECKED_CAST")
  constructor(source: Map<String, Any?>) : this(
    text = source.getValue("text") as String,
    boundingRect = (source.getValue("boundingRect") as Map<String, Any?>).let {
      // Right and bottom are origin plus size, so x=10, y=20, width=30, height=5 gives Rect(10,
      // 20, 40, 25). A missing coordinate fails its cast.
      Rect((it["x"] as Number).toInt(),
           (it["y"] as Number).toInt(),
           (it["x"] as Number).toInt() + (it["width"] as Number).toInt(),
           (it["y"] as Number).toInt() + (it["height"] as Number).toInt())
    },
    recognitionConfidence = if (source.containsKey("recognitionConfidence")) (source["recognitionConfidence"] as Number).toDouble() else 0.0
  )

  constructor(json: JSONObject) : this(json.toMap())

  /**
   * Rect is mutable, so it is copied rather than shared with the clone.
   */
  fun clone(): WordBox =
    WordBox(text, Rect(boundingRect), recognitionConfidence)

  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
    JSONObject().let { json ->
      json.put("text", text)
      // width() and height() are right minus left and bottom minus top, so Rect(10, 20, 40, 25)
      // writes back as width 30, height 5.
      json.put("boundingRect",
               JSONObject().put("x", boundingRect.left).put("y", boundingRect.top).put(
                 "width", boundingRect.width()).put("height", boundingRect.height()))
      json.put("recognitionConfidence", recognitionConfidence)
      json
    }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(text)
      // writeParcelable records the Rect class name before its fields, and readParcelable uses
      // this class's loader to resolve it.
      writeParcelable(boundingRect, flags)
      writeDouble(recognitionConfidence)
    }
  }

  class Creator : Parcelable.Creator<WordBox> {
    override fun createFromParcel(source: Parcel): WordBox =
      source.run {
        // Fields are read in the order written: text, rectangle, confidence.
        WordBox(
          text = readString()!!,
          boundingRect = readParcelable<Rect>(WordBox::class.java.classLoader)!!,
          recognitionConfidence = readDouble()
        )
      }

    override fun newArray(size: Int): Array<out WordBox?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WordBox> = Creator()
  }
}
