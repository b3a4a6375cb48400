package io.gallero.sdk.documentdata

import io.gallero.sdk.documentdata.entity.RootDocumentType
import io.gallero.sdk.frameaccumulation.ResultAccumulationConfiguration

import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Helper builder to create a [DocumentDataExtractorConfiguration].
 */
public class DocumentDataExtractorConfigurationBuilder {
    private var acceptedTypes: List<RootDocumentType> = RootDocumentType.ALL_TYPES
    /**
     * A LinkedHashSet drops repeated field names while keeping the order in which they were first
     * added.
     */
    private var excludedFields: MutableSet<String> = LinkedHashSet()
    private var returnCrops: Boolean = false
    private var dateValidators: MutableMap<String, DateValidationConfiguration> = LinkedHashMap()
    private var healthInsuranceConfig: EuropeanHealthInsuranceCardConfiguration? = null
    private var mrzConfig: MrzFallbackConfiguration? = null
    private var resultAccumulationConfiguration: ResultAccumulationConfiguration =
        ResultAccumulationConfiguration()

    /**
     * Sets the accepted document types for the document data extractor.
     * @param types The list of accepted document types. (default: [RootDocumentType.ALL_TYPES])
     */
    public fun setAcceptedDocumentTypes(types: List<RootDocumentType>): DocumentDataExtractorConfigurationBuilder {
        acceptedTypes = types
        return this
    }

    /**
     * Adds date validation configuration for a specific field.
     * @param config Date validation configuration
     */
    public fun addDateValidatorConfiguration(config: DateValidationConfiguration): DocumentDataExtractorConfigurationBuilder {
        // Keyed by fieldTypeName: a later config for the same field replaces the earlier one but
        // keeps the earlier insertion position.
        dateValidators[config.fieldTypeName] = config
        return this
    }

    /**
     * Sets European health insurance card configuration.
     * @param config The European health insurance card configuration to set.
     */
    public fun setEuropeanHealthInsuranceCardConfiguration(config: EuropeanHealthInsuranceCardConfiguration): DocumentDataExtractorConfigurationBuilder {
        healthInsuranceConfig = config
        return this
    }

    /**
     * Sets Machine Readable Zone configuration
     * @param config Machine Readable Zone configuration
     */
    public fun setMachineReadableZoneConfiguration(config: MrzFallbackConfiguration): DocumentDataExtractorConfigurationBuilder {
        mrzConfig = config
        return this
    }

    /**
     * Sets result accumulation configuration.
     * @param config The result accumulation configuration to set.
     */
    public fun setResultAccumulationConfig(config: ResultAccumulationConfiguration): DocumentDataExtractorConfigurationBuilder {
        resultAccumulationConfiguration = config
        return this
    }

    /**
     * Adds a field name to the list of excluded fields.
     * @param fieldName The name of the field to exclude.
     */
    public fun addExcludedField(fieldName: String): DocumentDataExtractorConfigurationBuilder {
        excludedFields.add(fieldName)
        return this
    }

    /**
     * Sets whether the extractor should return document crops.
     *
     * @param returnCrops Flag indicating whether crops should be returned.
     */
    public fun setReturnCrops(returnCrops: Boolean): DocumentDataExtractorConfigurationBuilder {
        this.returnCrops = returnCrops
        return this
    }

    /**
     * Builds a [DocumentDataExtractorConfiguration].
     */
    public fun build(): DocumentDataExtractorConfiguration {
        val allConfigurations = buildConfigurationElements()
        // The builder never sets documentTrustMode or processingMode, so they always take the
        // class defaults TRUSTED and AUTO.
        return DocumentDataExtractorConfiguration(
            resultAccumulationConfig = resultAccumulationConfiguration,
            fieldExcludeList = excludedFields.toList(),
            configurations = allConfigurations,
            returnCrops = returnCrops
        )
    }

    /**
     * Elements are emitted in a fixed order: the common config first, then health insurance, MRZ,
     * and date validators in insertion order. An empty accepted list still yields a common config
     * with no types.
     */
    private fun buildConfigurationElements(): List<DocumentDataExtractorConfigurationElement> {
        val configurations = mutableListOf<DocumentDataExtractorConfigurationElement>()
        // analyze acceptedTypes and add the necessary configurations
        configurations.add(
            DocumentDataExtractorCommonConfiguration(
                acceptedTypes.map { it.type.name }
            )
        )

        healthInsuranceConfig?.let { configurations.add(it) }

        // This default is written back to the field, so it persists into later build() calls even
        // if MRZ is removed from the accepted types afterwards.
        if (acceptedTypes.contains(RootDocumentType.MRZ) && mrzConfig == null) {
            mrzConfig = MrzFallbackConfiguration()
        }
        mrzConfig?.let { configurations.add(it) }

        configurations.addAll(dateValidators.values)
        return configurations
    }

    public companion object {
        /**
         * Built once on first access from an untouched builder; every access then returns this
         * same instance.
         */
        public val defaultConfiguration: DocumentDataExtractorConfiguration by lazy {
            DocumentDataExtractorConfigurationBuilder().build()
        }
    }
}
