// Stand-in for the native side of io.gallero.sdk.textpattern.GalleroSdkTextPatternScanner:
// engine.Scanners (the configured validator on the OCR stand-in's text).
package shadow;

import engine.ImagePool;
import engine.Scanners;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.textpattern.GalleroSdkTextPatternScanner;
import io.gallero.sdk.textpattern.TextPatternScannerConfiguration;
import io.gallero.sdk.textpattern.TextPatternScannerResult;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkTextPatternScanner.class, isInAndroidSdk = false)
public class ShadowGalleroSdkTextPatternScanner {
    @RealObject private GalleroSdkTextPatternScanner real;
    private TextPatternScannerConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(TextPatternScannerConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<TextPatternScannerResult> runNative(ImageRef image) {
        return ImagePool.INSTANCE.withPixels(image, raster -> new Result.Success<>(
                Scanners.INSTANCE.textPattern(raster, configuration.getValidator(), configuration.getOptimizeSingleLine())));
    }

    /** Each frame is read on its own, so no recognition queue is kept. */
    @Implementation
    protected void cleanRecognitionQueueNative() {
    }

    @Implementation
    public void disposeNative() {
    }
}
