// Stand-in for the native side of io.gallero.sdk.barcode.GalleroSdkBarcodeScanner: engine.BarcodeScanner
// (ZXing).
package shadow;

import engine.BarcodeScanner;
import io.gallero.common.Result;
import io.gallero.sdk.barcode.BarcodeScannerConfiguration;
import io.gallero.sdk.barcode.BarcodeScannerResult;
import io.gallero.sdk.barcode.GalleroSdkBarcodeScanner;
import io.gallero.sdk.image.ImageRef;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkBarcodeScanner.class, isInAndroidSdk = false)
public class ShadowGalleroSdkBarcodeScanner {
    @RealObject private GalleroSdkBarcodeScanner real;
    private BarcodeScanner scanner;

    @Implementation
    protected Result<Unit> initNative(BarcodeScannerConfiguration configuration) {
        scanner = new BarcodeScanner(configuration.clone());
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<BarcodeScannerResult> runNative(ImageRef image) {
        return scanner.run(image);
    }

    /** No results are accumulated across frames, so there is nothing to clear. */
    @Implementation
    protected void clearFrameAccumulationCacheNative() {
    }

    @Implementation
    public void disposeNative() {
        scanner = null;
    }
}
