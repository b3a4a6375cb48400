// Stand-in for the native side of io.gallero.sdk.creditcard.GalleroSdkCreditCardScanner: engine.Scanners on the OCR
// stand-in's text.
package shadow;

import engine.Scanners;
import io.gallero.common.Result;
import io.gallero.sdk.creditcard.CreditCardScannerConfiguration;
import io.gallero.sdk.creditcard.CreditCardScanningResult;
import io.gallero.sdk.creditcard.GalleroSdkCreditCardScanner;
import io.gallero.sdk.image.ImageRef;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkCreditCardScanner.class, isInAndroidSdk = false)
public class ShadowGalleroSdkCreditCardScanner {
    @RealObject private GalleroSdkCreditCardScanner real;
    private CreditCardScannerConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(CreditCardScannerConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<CreditCardScanningResult> runNative(ImageRef image) {
        return Scanners.INSTANCE.creditCard(image, configuration);
    }

    /** Each frame is read on its own, so no accumulated result is kept. */
    @Implementation
    protected void clearResultNative() {
    }

    @Implementation
    public void disposeNative() {
    }
}
