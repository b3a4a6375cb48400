// Stand-in for the native licence check of io.gallero.sap.SapManager. It always refuses: no
// licence key is kept or read, the status never passes, every feature is off, and the failure
// handler is told of each refused feature.
package shadow;

import io.gallero.sap.SDKLicenseErrorHandler;
import io.gallero.sap.SapManager;
import io.gallero.sdk.licensing.Feature;
import io.gallero.sdk.licensing.LicenseInfo;
import io.gallero.sdk.licensing.LicenseStatus;
import java.util.Collections;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SapManager.class, isInAndroidSdk = false)
public class ShadowSapManager {
    private LicenseStatus status = LicenseStatus.FAILURE_NOT_SET;
    private SDKLicenseErrorHandler handler;

    private String message() {
        return status == LicenseStatus.FAILURE_NOT_SET ? "No license is installed"
                : "The license cannot be validated without the SDK's native engine";
    }

    @Implementation
    public LicenseInfo getLicenseInfo() {
        return new LicenseInfo(status, false, message(), 0.0, "", message(), false, "", null, 0.0, Collections.emptyList());
    }

    @Implementation
    protected boolean active() {
        return false;
    }

    @Implementation
    protected void setLicenseFailureHandler(SDKLicenseErrorHandler handler) {
        this.handler = handler;
    }

    @Implementation
    protected boolean enabled(Feature feature) {
        if (handler != null) handler.handle(status, feature, message());
        return false;
    }

    /** The key's bytes are not kept: an installed key only turns "not set" into "cannot be validated". */
    @Implementation
    protected void install(Object context, byte[] bytes) {
        if (bytes.length > 1) status = LicenseStatus.FAILURE_CORRUPTED;
    }
}
