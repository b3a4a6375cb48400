// Stand-in for the native side of io.gallero.sdk.documentscanner.GalleroSdkDocumentScanner:
// engine.Documents.
package shadow;

import engine.Documents;
import engine.ImagePool;
import io.gallero.common.Result;
import io.gallero.sdk.documentscanner.DocumentDetectionResult;
import io.gallero.sdk.documentscanner.DocumentScannerConfiguration;
import io.gallero.sdk.documentscanner.DocumentScanningResult;
import io.gallero.sdk.documentscanner.GalleroSdkDocumentScanner;
import io.gallero.sdk.image.ImageRef;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkDocumentScanner.class, isInAndroidSdk = false)
public class ShadowGalleroSdkDocumentScanner {
    @RealObject private GalleroSdkDocumentScanner real;
    private DocumentScannerConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(DocumentScannerConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<DocumentDetectionResult> runNative(ImageRef image) {
        return ImagePool.INSTANCE.withPixels(image,
                raster -> new Result.Success<>(Documents.INSTANCE.detect(raster, configuration.getParameters())));
    }

    @Implementation
    protected Result<DocumentScanningResult> scanNative(ImageRef image) {
        return Documents.INSTANCE.scan(image, configuration.getParameters());
    }

    /** Each frame is detected on its own, so no result is kept between frames. */
    @Implementation
    protected void clearResultNative() {
    }

    @Implementation
    public void disposeNative() {
    }
}
