/*
 * Installs the license manager with a key that does not validate. It then checks that no license
 * is valid or active, that OCR is refused, that the error handler hears of that one feature, and
 * that the status is FAILURE_CORRUPTED.
 */
package io.gallero.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;
import io.gallero.sdk.licensing.Feature;
import io.gallero.sdk.licensing.LicenseStatus;
import java.util.ArrayList;
import java.util.List;
import license.LicenseValidator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SapManagerTest {
    @Test
    public void licenseIsNotValidAndTheHandlerIsTold() {
        List<Feature> refused = new ArrayList<>();
        SapManager sap = new SapManager();
        // The handler keeps only the feature, so the list shows which feature checks reached it
        // and how often.
        sap.setLicenseErrorHandler((status, feature, message) -> refused.add(feature));
        sap.install(RuntimeEnvironment.getApplication(), "any-key");

        assertFalse(LicenseValidator.isValid(sap.getLicenseInfo()));
        assertFalse(sap.isLicenseActive());
        assertFalse(sap.checkLicenseStatus(Feature.OCR));
        assertEquals(List.of(Feature.OCR), refused);
        assertEquals(LicenseStatus.FAILURE_CORRUPTED, sap.getLicenseInfo().getStatus());
    }
}
