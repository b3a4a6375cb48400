package io.gallero.sdk.mrz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.gallero.sdk.documentdata.entity.MRZ;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleroSdkMrzParserTest {
    private static final String PASSPORT = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n"
            + "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    @Test
    public void passportZoneIsParsedAndABadCheckDigitRejected() {
        MrzParser parser = GalleroSdkMrzParser.create(new MrzParserConfiguration(MrzIncompleteResultHandling.REJECT)).getOrThrow();
        MrzScannerResult result = parser.parse(PASSPORT).getOrThrow();
        assertTrue(result.getSuccess());
        MRZ mrz = new MRZ(result.getDocument());
        assertEquals("ERIKSSON", mrz.getSurname().getValue().getText());
        assertEquals("ANNA MARIA", mrz.getGivenNames().getValue().getText());
        assertEquals("740812", mrz.getBirthDate().getValue().getText());

        MrzScannerResult tampered = parser.parse(PASSPORT.replace("7408122", "7408123")).getOrThrow();
        assertFalse(tampered.getSuccess());
        assertNull(tampered.getDocument());
    }
}
