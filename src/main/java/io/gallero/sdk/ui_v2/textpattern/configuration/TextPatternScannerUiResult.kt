/*
 * Holds the result of a text pattern scan (raw text, word boxes, symbol boxes and a confidence)
 * and converts it between a string-keyed map or JSONObject, a JSONObject built by toJson, and an
 * Android Parcel. The map constructor and toJson use the same four keys. writeToParcel and CREATOR
 * must handle the fields in the same order: text, word count then words, symbol count then
 * symbols, confidence.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.textpattern.SymbolBox
import io.gallero.sdk.textpattern.WordBox
import org.json.JSONArray
import org.json.JSONObject

internal data class TextPatternScannerUiResult(val rawText: String, val wordBoxes: List<WordBox>, val symbolBoxes: List<SymbolBox>, val confidence: Double = 0.0) : Parcelable {

    /**
     * The three list and text keys are required, because getValue throws NoSuchElementException
     * when a key is absent, and a wrong type fails its cast. Confidence is optional and defaults
     * to 0.0. Any Number is accepted, so an integer 1 becomes 1.0, but a present key holding null
     * fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
            rawText = source.getValue("rawText") as String,
            wordBoxes = (source.getValue("wordBoxes") as List<Any?>).map { WordBox(it as Map<String, Any?>) }.toList(),
            symbolBoxes = (source.getValue("symbolBoxes") as List<Any?>).map { SymbolBox(it as Map<String, Any?>) }.toList(),
            confidence = if (source.containsKey("confidence")) (source["confidence"] as Number).toDouble() else 0.0
    )

    /**
     * Delegates to the map constructor, so the same required keys and defaults apply.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /*** Clone ***/

    /**
     * Returns a deep clone of this object.
     * @returns a deep clone of this object.
     */
    fun clone(): TextPatternScannerUiResult {
        // Each box is cloned, so the copy's lists hold new box objects rather than the ones this
        // instance references.
        return TextPatternScannerUiResult(this.rawText, this.wordBoxes.map { it.clone() }, this.symbolBoxes.map { it.clone() }, this.confidence)
    }

    /*** Serialization ***/

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("rawText", this.rawText)
        // Boxes keep their list order and are serialized with the same config as this object.
        json.put("wordBoxes", JSONArray().also { x -> this.wordBoxes.forEach { x.put(it.toJson(config)) } })
        json.put("symbolBoxes", JSONArray().also { x -> this.symbolBoxes.forEach { x.put(it.toJson(config)) } })
        // Written even when it is 0.0, so the key is always present in the output.
        json.put("confidence", this.confidence)
        return json
    }

    // Parcelable
    override fun describeContents(): Int {
        return 0
    }

    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.rawText)
        // The count goes before the boxes so that createFromParcel knows how many parcelables to
        // read for this list.
        dest.writeInt(this.wordBoxes.size)
        this.wordBoxes.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(this.symbolBoxes.size)
        this.symbolBoxes.forEach { dest.writeParcelable(it, flags) }
        dest.writeDouble(this.confidence)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextPatternScannerUiResult> = object : Parcelable.Creator<TextPatternScannerUiResult> {
            override fun createFromParcel(source: Parcel): TextPatternScannerUiResult {
                return TextPatternScannerUiResult(
                        rawText = source.readString()!!,
                        wordBoxes = Array<WordBox>(source.readInt()) { source.readParcelable(TextPatternScannerUiResult::class.java.classLoader)!! }.toList(),
                        symbolBoxes = Array<SymbolBox>(source.readInt()) { source.readParcelable(TextPatternScannerUiResult::class.java.classLoader)!! }.toList(),
                        confidence = source.readDouble()
                )
            }

            override fun newArray(size: Int): Array<TextPatternScannerUiResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
