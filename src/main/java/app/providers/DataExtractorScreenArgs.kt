/*
 * Pairs the document data extractor screen configuration with its native configuration, both
 * exposed as plain Java fields.
 */
package app.providers

import app.dataextractor.DataExtractorNativeConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration

class DataExtractorScreenArgs(@JvmField val configuration: DocumentDataExtractorScreenConfiguration, @JvmField val nativeConfiguration: DataExtractorNativeConfiguration)
