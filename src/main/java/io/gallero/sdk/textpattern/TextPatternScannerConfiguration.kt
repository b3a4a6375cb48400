package io.gallero.sdk.textpattern

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

import util.ToJsonHelper

/**
 * Configuration model for the [TextPatternScanner].
 *
 * @property validator
 * the content validator
 * @property optimizeSingleLine
 * allows to tweak the OCR engine optimizing it for text localized in a single line.
 * if set to `false`, the OCR engine will try to detect the whole text block
 * @property ocrResolutionLimit
 * the resolution limit of the OCR engine
 * @property maximumNumberOfAccumulatedFrames
 * the maximum number of times a result will be accumulated
 * @property minimumNumberOfRequiredFramesWithEqualScanningResult
 * the accumulated result has to have minimally this amount of the same frames inside
 *
 */
data class TextPatternScannerConfiguration(
    var ocrResolutionLimit: Int = 0,
    var maximumNumberOfAccumulatedFrames: Int = 3,
    var minimumNumberOfRequiredFramesWithEqualScanningResult: Int = 2,
    var optimizeSingleLine: Boolean = false,
    var validator: ContentValidator = DefaultContentValidator()
) : Parcelable {

    /**
     * Absent keys fall back to the same defaults as the primary constructor. A present key with a
     * null or wrongly typed value throws instead of defaulting.
     */
    constructor(source: Map<String, Any?>) : this(
        ocrResolutionLimit = if (source.containsKey("ocrResolutionLimit")) (source["ocrResolutionLimit"] as Number).toInt() else 0,
        maximumNumberOfAccumulatedFrames = if (source.containsKey("maximumNumberOfAccumulatedFrames")) (source["maximumNumberOfAccumulatedFrames"] as Number).toInt() else 3,
        minimumNumberOfRequiredFramesWithEqualScanningResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualScanningResult")) (source["minimumNumberOfRequiredFramesWithEqualScanningResult"] as Number).toInt() else 2,
        optimizeSingleLine = if (source.containsKey("optimizeSingleLine")) source["optimizeSingleLine"] as Boolean else false,
        validator = if (source.containsKey("validator")) ContentValidator(source["validator"] as Map<String, Any?>) else DefaultContentValidator()
    )

    constructor(json: JSONObject) : this(json.toMap())

    fun clone(): TextPatternScannerConfiguration {
        // copy() alone would share the validator reference with this instance, so the copy is
        // given validator.clone() instead.
        return copy(validator = validator.clone())
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        ToJsonHelper.newJsonObject(config, "config").apply {
            // These keys match the ones read by the Map constructor, so each field can be read
            // back under the same name.
            put("ocrResolutionLimit", ocrResolutionLimit)
            put("maximumNumberOfAccumulatedFrames", maximumNumberOfAccumulatedFrames)
            put("minimumNumberOfRequiredFramesWithEqualScanningResult", minimumNumberOfRequiredFramesWithEqualScanningResult)
            put("optimizeSingleLine", optimizeSingleLine)
            put("validator", validator.toJson(config))
        }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly. The Boolean is
     * written as an Int, where 1 means true and 0 means false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ocrResolutionLimit)
        dest.writeInt(maximumNumberOfAccumulatedFrames)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualScanningResult)
        dest.writeInt(if (optimizeSingleLine) 1 else 0)
        dest.writeParcelable(validator, flags)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TextPatternScannerConfiguration> = object : Parcelable.Creator<TextPatternScannerConfiguration> {

            override fun createFromParcel(parcel: Parcel): TextPatternScannerConfiguration {
                // Fields are read in the same order writeToParcel wrote them. The !! throws if no
                // validator was read back.
                return TextPatternScannerConfiguration(
                    ocrResolutionLimit = parcel.readInt(),
                    maximumNumberOfAccumulatedFrames = parcel.readInt(),
                    minimumNumberOfRequiredFramesWithEqualScanningResult = parcel.readInt(),
                    optimizeSingleLine = parcel.readInt() != 0,
                    validator = parcel.readParcelable(TextPatternScannerConfiguration::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<TextPatternScannerConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Default configuration
         */
        @JvmStatic
        fun default(): TextPatternScannerConfiguration {
            return TextPatternScannerConfiguration()
        }
    }
}
