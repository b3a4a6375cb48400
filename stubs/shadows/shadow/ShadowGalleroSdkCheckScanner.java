// Stand-in for the native side of io.gallero.sdk.check.GalleroSdkCheckScanner: engine.Scanners on the OCR
// stand-in's text.
package shadow;

import engine.Scanners;
import io.gallero.common.Result;
import io.gallero.sdk.check.CheckScannerConfiguration;
import io.gallero.sdk.check.CheckScanningResult;
import io.gallero.sdk.check.GalleroSdkCheckScanner;
import io.gallero.sdk.image.ImageRef;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkCheckScanner.class, isInAndroidSdk = false)
public class ShadowGalleroSdkCheckScanner {
    @RealObject private GalleroSdkCheckScanner real;
    private CheckScannerConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(CheckScannerConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<CheckScanningResult> runNative(ImageRef image) {
        return Scanners.INSTANCE.check(image, configuration);
    }

    @Implementation
    public void disposeNative() {
    }
}
