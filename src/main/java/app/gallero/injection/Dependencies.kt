/*
 * Lists the SDK's optional modules as AssetModuleConfig entries. Each entry names an anchor
 * package and class to look for, and its exception factory makes a GradleDependencyException
 * naming the readable module name.
 */
package app.gallero.injection

import io.gallero.sdk.exceptions.base.GradleDependencyException

/**
 * The SDK's optional modules. Each is present when its anchor class can be loaded; otherwise its
 * exception factory tells which module to add.
 */
enum class Dependencies(
    private val anchorPackage: String,
    private val anchorClass: String,
    private val moduleName: String,
) : AssetModuleConfig {
    CHECK("io.gallero.sdk.check", "GalleroSdkCheckScanner", "check scanner"),
    /**
     * COMMON_OCR and TESSERACT_OCR share one anchor, so an anchor check cannot tell them apart.
     */
    COMMON_OCR("io.gallero.sdk.ocr", "GalleroSdkOcrEngine", "common OCR"),
    CREDIT_CARD("io.gallero.sdk.creditcard", "GalleroSdkCreditCardScanner", "credit card scanner"),
    DOCUMENT_DATA("io.gallero.sdk.documentdata", "GalleroSdkDocumentDataExtractor", "document data extractor"),
    DOCUMENT_ENHANCER("io.gallero.sdk.documentscanner", "GalleroSdkDocumentEnhancer", "document enhancer"),
    /**
     * Same package as DOCUMENT_ENHANCER; only the anchor class differs.
     */
    DOCUMENT_SCANNER("io.gallero.sdk.documentscanner", "GalleroSdkDocumentScanner", "document scanner"),
    DQA("io.gallero.sdk.documentqualityanalyzer", "GalleroSdkDocumentQualityAnalyzer", "document quality analyzer"),
    MRZ("io.gallero.sdk.mrz", "GalleroSdkMrzScanner", "MRZ scanner"),
    PDFIUM_PAGES("io.gallero.sdk.pdf", "PdfiumPdfImagesExtractor", "Pdfium pages"),
    TEXT_PATTERN("io.gallero.sdk.textpattern", "GalleroSdkTextPatternScanner", "text pattern scanner"),
    TESSERACT_OCR("io.gallero.sdk.ocr", "GalleroSdkOcrEngine", "Tesseract OCR");

    /**
     * Together with the class name below, this is the anchor's fully qualified name.
     */
    override fun getAssetModuleAnchorClassPackageName(): String = anchorPackage

    override fun getAssetModuleAnchorClassName(): String = anchorClass

    /**
     * Each call makes a new exception whose message uses moduleName.
     */
    override fun getExceptionFactory(): Function0<GradleDependencyException> = {
        GradleDependencyException("The Gallero SDK $moduleName module is missing. Add it to the app's dependencies.")
    }
}
