// Stand-in for the native side of io.gallero.sdk.vin.GalleroSdkVinScanner: engine.Scanners on the OCR
// stand-in's text.
package shadow;

import engine.Scanners;
import io.gallero.common.Result;
import io.gallero.sdk.vin.VinScannerConfiguration;
import io.gallero.sdk.vin.VinScannerResult;
import io.gallero.sdk.vin.GalleroSdkVinScanner;
import io.gallero.sdk.image.ImageRef;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkVinScanner.class, isInAndroidSdk = false)
public class ShadowGalleroSdkVinScanner {
    @RealObject private GalleroSdkVinScanner real;
    private VinScannerConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(VinScannerConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<VinScannerResult> runNative(ImageRef image) {
        return Scanners.INSTANCE.vin(image, configuration);
    }

    /** Each frame is read on its own, so no recognition queue is kept. */
    @Implementation
    protected void cleanRecognitionQueueNative() {
    }

    @Implementation
    public void disposeNative() {
    }
}
