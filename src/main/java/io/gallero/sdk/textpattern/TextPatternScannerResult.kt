/*
 * Holds the outcome of a text-pattern scan (raw text, word and symbol boxes, a confidence and a
 * validation flag) and converts it between a string-keyed map or JSONObject, JSON output and an
 * Android Parcel. JSON input is turned into a map first, so both constructors share one parsing
 * path. Each box in either list handles its own conversion, and the result only sequences the
 * boxes around its own fields. The Parcel is read strictly in sequence, so writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package io.gallero.sdk.textpattern

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONArray
import org.json.JSONObject

data class TextPatternScannerResult(
  val rawText: String,
  val wordBoxes: List<WordBox>,
  val symbolBoxes: List<SymbolBox>,
  val confidence: Double = 0.0,
  val validationSuccessful: Boolean = false
) : Parcelable {

  /**
   * rawText, wordBoxes and symbolBoxes are required: getValue throws if a key is missing, and a
   * wrong type fails its cast. Confidence is cast to Number, so an integer such as 1 becomes 1.0.
   */
  @Suppress("UNCHECKED_CAST")
  constructor(source: Map<String, Any?>) : this(
    rawText = source.getValue("rawText") as String,
    wordBoxes = (source.getValue("wordBoxes") as List<Any?>).map { WordBox(it as Map<String, Any?>) }.toList(),
    symbolBoxes = (source.getValue("symbolBoxes") as List<Any?>).map { SymbolBox(it as Map<String, Any?>) }.toList(),
    confidence = if (source.containsKey("confidence")) (source["confidence"] as Number).toDouble() else 0.0,
    validationSuccessful = if (source.containsKey("validationSuccessful")) source["validationSuccessful"] as Boolean else false
  )

  constructor(json: JSONObject) : this(json.toMap())

  /**
   * Each box is cloned, so the copy shares no box objects with this result, unlike the data-class
   * copy(), which would reuse the same lists.
   */
  fun clone(): TextPatternScannerResult =
    TextPatternScannerResult(rawText,
                             wordBoxes.map { it.clone() },
                             symbolBoxes.map { it.clone() },
                             confidence,
                             validationSuccessful)

  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
    JSONObject().let { json ->
      json.put("rawText", rawText)
      // The same config is passed down to every box.
      json.put("wordBoxes", JSONArray().apply { wordBoxes.forEach { put(it.toJson(config)) } })
      json.put("symbolBoxes", JSONArray().apply { symbolBoxes.forEach { put(it.toJson(config)) } })
      json.put("confidence", confidence)
      json.put("validationSuccessful", validationSuccessful)
      json
    }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(rawText)
      // Lists are written as their size followed by each element
      writeInt(wordBoxes.size)
      wordBoxes.forEach { it.writeToParcel(this, flags) }
      writeInt(symbolBoxes.size)
      symbolBoxes.forEach { it.writeToParcel(this, flags) }
      writeDouble(confidence)
      // The flag is stored as 1 or 0, and any non-zero value reads back as true.
      writeInt(if (validationSuccessful) 1 else 0)
    }
  }

  class Creator : Parcelable.Creator<TextPatternScannerResult> {
    override fun createFromParcel(source: Parcel): TextPatternScannerResult =
      source.run {
        val rawText = readString()!!
        val wordBoxCount = readInt()
        val wordBoxes = ArrayList<WordBox>(wordBoxCount)
        var i = 0
        // Reads exactly the number of boxes written, so the symbol-box count that follows lands on
        // the right position.
        while (i != wordBoxCount) {
          wordBoxes.add(WordBox.CREATOR.createFromParcel(this))
          i++
        }
        val symbolBoxCount = readInt()
        val symbolBoxes = ArrayList<SymbolBox>(symbolBoxCount)
        var j = 0
        while (j != symbolBoxCount) {
          symbolBoxes.add(SymbolBox.CREATOR.createFromParcel(this))
          j++
        }
        // Kotlin evaluates arguments in written order, so readDouble and readInt run after both
        // lists, as on the write side.
        TextPatternScannerResult(
          rawText = rawText,
          wordBoxes = wordBoxes,
          symbolBoxes = symbolBoxes,
          confidence = readDouble(),
          validationSuccessful = readInt() != 0
        )
      }

    override fun newArray(size: Int): Array<out TextPatternScannerResult?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR : Parcelable.Creator<TextPatternScannerResult> = Creator()

  }
}
