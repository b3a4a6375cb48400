/*
 * Builds, once at class load, an array indexed by extractor type ordinal that holds each type's
 * case number: PDFIUM maps to 1, ANDROID_PDF_WRITER to 2, and any other type keeps 0.
 */
package app.gallero.injection;

import io.gallero.sdk.pdf.PdfImagesExtractor;

// Maps extractor types to the case numbers used by switch statements.
public abstract class PdfExtractorTypeMap {
    public static final int[] $SwitchMap$io$gallero$sdk$pdf$PdfImagesExtractor$Type;

    static {
        int[] caseNumbers = new int[PdfImagesExtractor.Type.values().length];
        // NoSuchFieldError is caught so that a constant missing at run time leaves its slot at 0
        // and does not stop the class from loading.
        try {
            caseNumbers[PdfImagesExtractor.Type.PDFIUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[PdfImagesExtractor.Type.ANDROID_PDF_WRITER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$gallero$sdk$pdf$PdfImagesExtractor$Type = caseNumbers;
    }
}
