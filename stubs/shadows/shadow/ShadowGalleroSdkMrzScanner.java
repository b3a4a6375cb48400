// Stand-in for the native side of io.gallero.sdk.mrz.GalleroSdkMrzScanner: engine.Mrz on the OCR
// stand-in's text.
package shadow;

import engine.Mrz;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.mrz.GalleroSdkMrzScanner;
import io.gallero.sdk.mrz.MrzScannerConfiguration;
import io.gallero.sdk.mrz.MrzScannerResult;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkMrzScanner.class, isInAndroidSdk = false)
public class ShadowGalleroSdkMrzScanner {
    @RealObject private GalleroSdkMrzScanner real;
    private MrzScannerConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(MrzScannerConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<MrzScannerResult> runNative(ImageRef image) {
        return Mrz.INSTANCE.scan(image, configuration.getIncompleteResultHandling());
    }

    /** Each frame is read on its own, so no accumulated result is kept. */
    @Implementation
    protected void clearResultNative() {
    }

    @Implementation
    public void disposeNative() {
    }
}
