package app.gallero.injection

import analytics.sink.AnalyticsEventSink
import app.scan.ui.NullChecks
import app.inject.InstanceProvider
import io.gallero.sdk.docprocessing.DocumentStorage
import io.gallero.sdk.documentscanner.DocumentScannerFactory
import io.gallero.sdk.exceptions.base.GradleDependencyException
import io.gallero.sdk.ocr.intelligence.OcrSettings

class SdkServiceProvider(
    val module: SdkModule,
    val type: Int,
) : InstanceProvider<Any> {

    /**
     * The type selects the result: 0 is the scanner factory, 1 a new DocumentStorage, 2 the OCR
     * settings, and 3 or any other value AnalyticsEventSink.
     */
    override fun get(): Any = when (type) {
        0 -> createDocumentScannerFactory(module)
        1 -> DocumentStorage()
        2 -> {
            // When configuration.ocrSettings is null, default-built settings are used, so this branch never
            // returns null.
            val settings = module.configuration.ocrSettings ?: OcrSettings.Builder().build()
            NullChecks.nonNull(settings)
            settings
        }
        3 -> AnalyticsEventSink
        else -> AnalyticsEventSink
    }

    companion object {
        @JvmStatic
        fun createDocumentScannerFactory(module: SdkModule): DocumentScannerFactory {
            // This checks that the DOCUMENT_SCANNER module is on the classpath. If it is missing,
            // the dependency's exception is thrown and no factory is built.
            val dependency = Dependencies.DOCUMENT_SCANNER
            // Fails when the Gradle module that provides this feature is missing from the classpath
            val exception: GradleDependencyException? = try {
                Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
                null
            } catch (e: ClassNotFoundException) {
                dependency.exceptionFactory.invoke()
            }
            if (exception != null) {
                throw exception
            }
            // The engine mode comes from the document scanner configuration.
            return DocumentScannerFactory(module.configuration.documentScannerConfiguration.engineMode)
        }
    }
}
