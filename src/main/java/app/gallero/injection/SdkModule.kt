/*
 * Both factory methods switch on the same extractor type, so the images and pages extractors
 * always use the same engine. The PDFium branches first try to load one anchor class of the PDFium
 * pages dependency, and they throw that dependency's exception instead of returning an extractor.
 */
package app.gallero.injection

import android.app.Application
import io.gallero.sdk.SdkConfiguration
import io.gallero.sdk.docprocessing.DefaultPdfPagesExtractor
import io.gallero.sdk.docprocessing.PdfPagesExtractor
import io.gallero.sdk.exceptions.base.GradleDependencyException
import io.gallero.sdk.pdf.DefaultPdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractor.Type.ANDROID_PDF_WRITER
import io.gallero.sdk.pdf.PdfImagesExtractor.Type.PDFIUM
import io.gallero.sdk.pdf.PdfiumPdfImagesExtractor
import io.gallero.sdk.pdf.PdfiumPdfPagesExtractor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

/**
 * Builds the PDF extractors. The engine is picked by the PDF images extractor settings; the module holds no other
 * state.
 */
class SdkModule(
    val configuration: SdkConfiguration,
) {
    companion object {
        @JvmField
        val lock: Any = Any()
    }

    /**
     * ANDROID_PDF_WRITER needs no dependency check and no application; only the PDFIUM branch uses
     * the application.
     */
    fun createPdfImagesExtractor(application: Application): PdfImagesExtractor = when (configuration.pdfImagesExtractorSettings.extractorType) {
        ANDROID_PDF_WRITER -> DefaultPdfImagesExtractor()
        PDFIUM -> {
            val dependency = Dependencies.PDFIUM_PAGES
            // Fails when the Gradle module that provides this feature is missing from the classpath
            val exception: GradleDependencyException? = try {
                // The class name is the anchor package, a dot and the anchor class name; when the
                // class is found, Class.forName also initializes it.
                Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
                null
            } catch (e: ClassNotFoundException) {
                // The factory's exception is returned rather than thrown, so it leaves the try
                // block before it is raised below.
                dependency.exceptionFactory.invoke()
            }
            if (exception != null) {
                throw exception
            }
            PdfiumPdfImagesExtractor(application)
        }
    }

    /**
     * Uses the same engine choice as the images extractor; both engines receive the given
     * PageFileStorage, and only PDFium also needs the application.
     */
    fun createPdfPagesExtractor(pageFileStorage: PageFileStorage, application: Application): PdfPagesExtractor =
        when (configuration.pdfImagesExtractorSettings.extractorType) {
            ANDROID_PDF_WRITER -> DefaultPdfPagesExtractor(pageFileStorage)
            PDFIUM -> {
                val dependency = Dependencies.PDFIUM_PAGES
                // Fails when the Gradle module that provides this feature is missing from the classpath
                val exception: GradleDependencyException? = try {
                    // Same anchor probe as in the images extractor, against the same PDFium pages
                    // dependency.
                    Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
                    null
                } catch (e: ClassNotFoundException) {
                    dependency.exceptionFactory.invoke()
                }
                if (exception != null) {
                    throw exception
                }
                PdfiumPdfPagesExtractor(pageFileStorage, application)
            }
        }
}
