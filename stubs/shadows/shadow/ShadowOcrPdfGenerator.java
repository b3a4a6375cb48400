// Stand-in for the native side of io.gallero.sdk.pdfgeneration.OcrPdfGenerator: engine.PdfRenderer
// (PDFBox) with the text layer of the given or recognized OCR page.
package shadow;

import engine.Pages;
import engine.PdfRenderer;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.imageprocessing.PageBinarization;
import io.gallero.sdk.ocr.Page;
import io.gallero.sdk.pdfgeneration.OcrPdfGenerator;
import io.gallero.sdk.pdfgeneration.PdfConfiguration;
import java.io.OutputStream;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = OcrPdfGenerator.class, isInAndroidSdk = false)
public class ShadowOcrPdfGenerator {
    @RealObject private OcrPdfGenerator real;
    private final PdfRenderer renderer = new PdfRenderer();

    @Implementation
    protected Result<Unit> initNative() {
        ReflectionHelpers.setField(real, "nativeImplPtr", 1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected void disposeNative() {
        renderer.dispose();
    }

    @Implementation
    protected Result<Unit> beginRenderNative(OutputStream stream, PdfConfiguration pdfConfig) {
        return renderer.begin(stream, null, pdfConfig);
    }

    @Implementation
    protected Result<Unit> beginRenderToFilePathNative(String pdfFilePath, PdfConfiguration pdfConfig) {
        return renderer.begin(null, pdfFilePath, pdfConfig);
    }

    @Implementation
    protected Result<byte[]> endRenderNative() {
        return renderer.end();
    }

    @Implementation
    protected Result<Page> addPageNative(ImageRef image, Page sourceOcrPage, PageBinarization binarization) {
        return Pages.ocrPdfPage(renderer, image, sourceOcrPage, binarization);
    }

    @Implementation
    protected Result<Page> addPageJPEGNative(byte[] jpeg, Page sourceOcrPage, PageBinarization binarization) {
        return Pages.ocrPdfJpeg(renderer, jpeg, sourceOcrPage, binarization);
    }

    @Implementation
    protected Result<Page> addPageImagePathNative(String imagePath, Page sourceOcrPage, PageBinarization binarization) {
        return Pages.ocrPdfPath(renderer, imagePath, sourceOcrPage, binarization);
    }
}
