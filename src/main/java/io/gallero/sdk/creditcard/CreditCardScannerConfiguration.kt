package io.gallero.sdk.creditcard

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ProcessingMode
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.frameaccumulation.ResultAccumulationConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Credit card scanner configuration
 */
@Suppress("RedundantConstructorKeyword")
@Parcelize
data class CreditCardScannerConfiguration constructor(
    /**
     * If enabled, the document detector will be used.
     *
     * The default value is `true`.
     */
    var useDocumentDetector: Boolean = true,

    /**
     * If enabled, card expiry date is strictly required to validate the output.
     * If disabled, the card expiry date might be missed and will not be validated in the output.
     *
     * The default value is `true`.
     */
    var requireExpiryDate: Boolean = true,

    /**
     * If enabled, cardholder name is strictly required to be validated in the output.
     * If disabled, cardholder name might be missed in the output.
     *
     * The default value is `true`.
     */
    var requireCardholderName: Boolean = true,

    /**
     * Configuration object for frame accumulation.
     *
     * @see [ResultAccumulationConfiguration]
     */
    var resultAccumulationConfig: ResultAccumulationConfiguration = ResultAccumulationConfiguration(),

    /**
     * If enabled, credit card image will be returned in the output.
     *
     * The default value is `false`.
     */
    var returnCreditCardImage: Boolean = false,

    /**
     * Indicates how the credit card scanning processing happens.
     *
     * The default value is `AUTO`.
     */
    var processingMode: ProcessingMode = ProcessingMode.AUTO,
) : Parcelable {

    // Creates an instance from a map of JSON values; missing keys take the default values.
    @Suppress("unused")
    constructor(source: Map<String, Any?>) : this(
        useDocumentDetector = if (source.containsKey("useDocumentDetector"))
            source["useDocumentDetector"] as Boolean
        else true,
        requireExpiryDate = if (source.containsKey("requireExpiryDate"))
            source["requireExpiryDate"] as Boolean
        else true,
        requireCardholderName = if (source.containsKey("requireCardholderName"))
            source["requireCardholderName"] as Boolean
        else true,
        resultAccumulationConfig = if (source.containsKey("resultAccumulationConfig"))
            ResultAccumulationConfiguration(source["resultAccumulationConfig"] as Map<String, Any?>)
        else ResultAccumulationConfiguration(),
        returnCreditCardImage = if (source.containsKey("returnCreditCardImage"))
            source["returnCreditCardImage"] as Boolean
        else false,
        processingMode = if (source.containsKey("processingMode"))
            ProcessingMode.fromJson(source["processingMode"] as String)
        else ProcessingMode.AUTO
    )

    // Creates an instance from a JSON object.
    @Suppress("unused")
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * The nested accumulation configuration goes through its own clone() instead of sharing the
     * reference, unlike data class copy(). All properties are var, so a shared nested object would
     * let changes on one instance show in the other. The remaining fields are Booleans and an
     * enum.
     */
    fun clone() = CreditCardScannerConfiguration(
        useDocumentDetector = useDocumentDetector,
        requireExpiryDate = requireExpiryDate,
        requireCardholderName = requireCardholderName,
        resultAccumulationConfig = this.resultAccumulationConfig.clone(),
        returnCreditCardImage = returnCreditCardImage,
        processingMode = processingMode
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        // Each key here mirrors a key read by the map constructor; a missing or renamed key would
        // silently take its default on the way back in.
        val json = JSONObject()
        json.put("useDocumentDetector", useDocumentDetector)
        json.put("requireExpiryDate", requireExpiryDate)
        json.put("requireCardholderName", requireCardholderName)
        // The same config is handed down, so serialization options apply to the nested object too.
        json.put("resultAccumulationConfig", resultAccumulationConfig.toJson(config))
        json.put("returnCreditCardImage", returnCreditCardImage)
        // Written as the String form that ProcessingMode.fromJson expects when the map constructor
        // reads it.
        json.put("processingMode", processingMode.toJson())
        return json
    }

    /**
     * default() gives every constructor default: document detector on, expiry date and cardholder
     * name required, no card image, AUTO processing.
     */
    companion object {
        @Suppress("UNUSED")
        @JvmStatic
        fun default(): CreditCardScannerConfiguration = CreditCardScannerConfiguration()
    }
}
