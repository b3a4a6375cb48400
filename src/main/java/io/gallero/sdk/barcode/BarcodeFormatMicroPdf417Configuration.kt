package io.gallero.sdk.barcode

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A barcode format configuration for MicroPdf417 format.
 *
 * @param regexFilter Regular expression to filter qualifying codes.
 * @param minimumSizeScore Additional scoring factor to discriminate partial or wrong detections and false positives
 * by their size. This value constitutes a lower limit for the ratio between the actual found area of the barcode and
 * its theoretically minimal size possible at the corresponding barcode's format. For example, if you're looking for an
 * UPCE1 barcode which is known to have a width-to-height ratio of about 1.75, the minimum width-to-height ratio of a
 * UPCE0 barcode would be 0.75. With an optimal level value of 1.0 all barcodes with a ratio between 1.0 (which would
 * be a square as a special case of a rectangle) to 1.75 would be accepted at this barcode format to pass the minimum
 * size check. When you want to accept barcodes with double the size of the theoretical minimum of a certain format with
 * an arbitrary height, you have to set this factor to 2. When the algorithm finds an area which is less than this
 * threshold multiplied with the real theoretical area of the barcode the corresponding barcode won't proceed to the 1D
 * barcode validator matching stage and won't passed to the result set. If you would like to disable this check
 * completely set this factor to 0. Default setting is 0.
 * @param addAdditionalQuietZone Additional area around this barcode which should be treated as free of additional
 * disturbing flaws like noise or other barcodes. By default none of these miss the threshold and are considered not
 * to disturb the barcode in any way. This factor specifies the value that will be added to the original one. Beware of
 * barcodes with a narrow distance near their border. They might not be detected.
 * @param gs1Handling How GS1 barcodes should be handled
 * @param strictMode Whether the scanner should use strict mode for this barcode format
 */
@Parcelize
data class BarcodeFormatMicroPdf417Configuration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
    var strictMode: Boolean = true
) : BarcodeFormatTwoDConfigurationBase(), Parcelable {

    /**
     * Builds a new instance from the current field values, so later changes through the var
     * properties of either copy do not affect the other.
     */
    override fun clone() = BarcodeFormatMicroPdf417Configuration(
        regexFilter,
        minimumSizeScore,
        addAdditionalQuietZone,
        gs1Handling,
        strictMode
    )

    /**
     * Lists the same five fields as the primary constructor; keep it in step when a field is
     * added.
     */
    override fun toString(): String {
        return "BarcodeFormatMicroPdf417Configuration(" +
            "regexFilter=$regexFilter, " +
            "minimumSizeScore=$minimumSizeScore, " +
            "addAdditionalQuietZone=$addAdditionalQuietZone, " +
            "gs1Handling=$gs1Handling, " +
            "strictMode=$strictMode" +
            ")"
    }

    companion object {
        /** Default equivalent of a constructor with no arguments for Java usage */
        @JvmStatic
        fun default() = BarcodeFormatMicroPdf417Configuration()
    }

    /**
     * A missing key falls back to the same default as the primary constructor. A key that is
     * present with null or the wrong type throws on the cast. minimumSizeScore takes any Number,
     * so an Int 2 becomes 2.0.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE,
        if (source.containsKey("strictMode")) source["strictMode"] as Boolean else true
    )

    /**
     * Marked IgnoredOnParcel because it is a fixed value, not a constructor field. It is spelled
     * with "PDF417" in capitals, unlike the class name, and must stay equal to the "_type" that
     * toJson writes.
     */
    @IgnoredOnParcel
    override val _type: String = "BarcodeFormatMicroPDF417Configuration"

    constructor(json: JSONObject): this(json.toMap())

    /**
     * Writes the same keys that the map constructor reads, so an object passed through toJson and
     * then the JSONObject constructor comes back with equal field values.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "BarcodeFormatMicroPDF417Configuration")
        put("regexFilter", this@BarcodeFormatMicroPdf417Configuration.regexFilter)
        put("minimumSizeScore", this@BarcodeFormatMicroPdf417Configuration.minimumSizeScore)
        put("addAdditionalQuietZone", this@BarcodeFormatMicroPdf417Configuration.addAdditionalQuietZone)
        // Written as its JSON form, which Gs1Handling.fromJson reads back in the map constructor.
        put("gs1Handling", this@BarcodeFormatMicroPdf417Configuration.gs1Handling.toJson())
        put("strictMode", this@BarcodeFormatMicroPdf417Configuration.strictMode)
    }
}
