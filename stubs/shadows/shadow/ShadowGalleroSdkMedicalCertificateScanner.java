// Stand-in for the native side of
// io.gallero.sdk.medicalcertificate.GalleroSdkMedicalCertificateScanner: engine.Scanners.
package shadow;

import engine.Scanners;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.medicalcertificate.GalleroSdkMedicalCertificateScanner;
import io.gallero.sdk.medicalcertificate.MedicalCertificateScanningParameters;
import io.gallero.sdk.medicalcertificate.MedicalCertificateScanningResult;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkMedicalCertificateScanner.class, isInAndroidSdk = false)
public class ShadowGalleroSdkMedicalCertificateScanner {
    @RealObject private GalleroSdkMedicalCertificateScanner real;

    @Implementation
    protected Result<Unit> initNative() {
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<MedicalCertificateScanningResult> runNative(ImageRef image, MedicalCertificateScanningParameters parameters) {
        return Scanners.INSTANCE.medicalCertificate(image, parameters);
    }

    @Implementation
    public void disposeNative() {
    }
}
