// Stand-in for the native side of io.gallero.sdk.pdfgeneration.PdfGenerator: engine.PdfRenderer
// (PDFBox).
package shadow;

import engine.Pages;
import engine.PdfRenderer;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.imageprocessing.PageBinarization;
import io.gallero.sdk.pdfgeneration.PdfConfiguration;
import io.gallero.sdk.pdfgeneration.PdfGenerator;
import java.io.OutputStream;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = PdfGenerator.class, isInAndroidSdk = false)
public class ShadowPdfGenerator {
    @RealObject private PdfGenerator real;
    private final PdfRenderer renderer = new PdfRenderer();

    @Implementation
    protected Result<Unit> initNative() {
        real.setNativeImplPtr(1L);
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
    protected Result<Unit> addPageNative(ImageRef image, PageBinarization binarization) {
        return Pages.pdfPage(renderer, image, binarization);
    }

    @Implementation
    protected Result<Unit> addPageJPEGNative(byte[] jpeg, PageBinarization binarization) {
        return renderer.addJpeg(jpeg, binarization, null);
    }

    @Implementation
    protected Result<Unit> addPageImagePathNative(String imagePath, PageBinarization binarization) {
        return Pages.pdfPath(renderer, imagePath, binarization);
    }
}
