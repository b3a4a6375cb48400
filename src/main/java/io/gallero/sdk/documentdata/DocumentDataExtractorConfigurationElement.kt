package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Every subtype must also be matched in invoke below, or maps naming it cannot be turned back into
 * an element.
 */
sealed class DocumentDataExtractorConfigurationElement : Parcelable {

    /**
     * Discriminator stored under the "_type" key; invoke reads it back to pick the subtype.
     */
    abstract val _type: String

    abstract fun clone(): DocumentDataExtractorConfigurationElement

    /**
     * Returns the configuration element as JSON object.
     */
    @Throws(JSONException::class)
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    companion object {

        /**
         * Builds the subtype named by source["_type"]. Keys are exact and case-sensitive, e.g.
         * "MRZFallbackConfiguration" maps to MrzFallbackConfiguration. A missing or unknown _type
         * throws IllegalArgumentException; a missing key shows as null in the message.
         */
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): DocumentDataExtractorConfigurationElement =
            when (source["_type"]) {
                "DateValidationConfiguration" -> DateValidationConfiguration(source)
                "DeAddressParserConfiguration" -> DeAddressParserConfiguration(source)
                "EuropeanHealthInsuranceCardConfiguration" -> EuropeanHealthInsuranceCardConfiguration(source)
                "MRZFallbackConfiguration" -> MrzFallbackConfiguration(source)
                "AutoFocusConfiguration" -> AutoFocusConfiguration(source)
                "GlareDetectionConfiguration" -> GlareDetectionConfiguration(source)
                "DocumentDataExtractorCommonConfiguration" -> DocumentDataExtractorCommonConfiguration(source)
                else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
            }

        /**
         * Returns a new configuration element instance of [MrzFallbackConfiguration].
         */
        @JvmStatic
        fun mrzFallbackConfiguration() = MrzFallbackConfiguration()

        /**
         * Returns a new configuration element instance of [DeAddressParserConfiguration].
         */
        @JvmStatic
        fun deAddressParserConfiguration(documentTypes: List<String>) =
            DeAddressParserConfiguration(documentTypes)

        /**
         * Returns a new configuration element instance of [DocumentDataExtractorCommonConfiguration].
         */
        @JvmStatic
        fun documentDataExtractorCommonConfiguration() =
            DocumentDataExtractorCommonConfiguration()

        /**
         * Returns a new configuration element instance of [EuropeanHealthInsuranceCardConfiguration].
         */
        @JvmStatic
        fun europeanHealthInsuranceCardConfiguration(): EuropeanHealthInsuranceCardConfiguration =
            EuropeanHealthInsuranceCardConfiguration()

        /**
         * Returns New configuration element instance of [DateValidationConfiguration]
         *
         * Provide an additional date validation to verify that the result date is a valid date at
         * a specific point in time
         *
         * @param fieldTypeName the identifier of the FieldType to decide
         * wether the Date validation should be added for this FieldType
         */
        @JvmStatic
        fun dateValidationConfiguration(fieldTypeName: String): DateValidationConfiguration =
            DateValidationConfiguration(
                fieldTypeName = fieldTypeName
            )

        /**
         * Returns a new configuration element instance of [AutoFocusConfiguration].
         *
         * @see AutoFocusConfiguration
         */
        @JvmStatic
        fun autoFocusConfiguration(): AutoFocusConfiguration =
            AutoFocusConfiguration()

        /**
         * Returns a new configuration element instance of [GlareDetectionConfiguration].
         *
         * @see GlareDetectionConfiguration
         */
        @JvmStatic
        fun glareDetectionConfiguration(): GlareDetectionConfiguration =
            GlareDetectionConfiguration()
    }
}
