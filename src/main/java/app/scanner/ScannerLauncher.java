/*
 * Starts one ready-to-use scanner screen chosen by mode, using the stored JSON options and result
 * delegate. invoke builds the screen object and has it create and start its activity from the
 * stored activity. It then stores the object in a static field of SBDRtuUi, one field for each
 * screen type, replacing any earlier value, and returns Unit. Modes 0 to 6 map to cropping, text
 * pattern, credit card, check, document, VIN and MRZ. Any other value, negative ones included,
 * starts the document data extractor.
 */
package app.scanner;

import android.app.Activity;

import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi;
import io.gallero.sdk_wrapper.document.rtuui.check_recognizer.SBDRtuUiCheckScanner;
import io.gallero.sdk_wrapper.document.rtuui.credit_card_scanner.SBDRtuUiCreditCardScanner;
import io.gallero.sdk_wrapper.document.rtuui.cropping.SBDRtuUiCroppingScreen;
import io.gallero.sdk_wrapper.document.rtuui.document_data_extractor.SBDRtuUiDDE;
import io.gallero.sdk_wrapper.document.rtuui.document_scanner.SBDRtuUiDocumentScanner;
import io.gallero.sdk_wrapper.document.rtuui.mrz_scanner.SBDRtuUiMrzScanner;
import io.gallero.sdk_wrapper.document.rtuui.text_pattern_scanner.SBDRtuUiTextPatternScanner;
import io.gallero.sdk_wrapper.document.rtuui.vin_scanner.SBDRtuUiVinScanner;
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/** Starts the selected ready-to-use screen and remembers it in {@link SBDRtuUi}. */
public final class ScannerLauncher implements Function0 {
    /**
     * Fixed at construction, so a given launcher always opens the same screen type each time it is
     * invoked.
     */
    public final int mode;
    public final Activity activity;
    public final SBResultDelegate delegate;
    /**
     * Passed unchanged into each screen's constructor together with the delegate; invoke itself
     * neither reads nor checks it.
     */
    public final JSONObject options;

    public ScannerLauncher(JSONObject options, SBResultDelegate delegate, Activity activity, int mode) {
        this.mode = mode;
        this.options = options;
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SBDRtuUiCroppingScreen croppingScreen = new SBDRtuUiCroppingScreen(this.options, this.delegate);
                // The screen is stored only after the activity start returns, so if
                // createIntentAndStartActivity throws, SBDRtuUi keeps its previous value for this
                // type.
                croppingScreen.createIntentAndStartActivity(this.activity);
                SBDRtuUi.b = croppingScreen;
                return Unit.INSTANCE;
            case 1:
                SBDRtuUiTextPatternScanner textPatternScanner = new SBDRtuUiTextPatternScanner(this.options, this.delegate);
                textPatternScanner.createIntentAndStartActivity(this.activity);
                SBDRtuUi.d = textPatternScanner;
                return Unit.INSTANCE;
            case 2:
                SBDRtuUiCreditCardScanner creditCardScanner = new SBDRtuUiCreditCardScanner(this.options, this.delegate);
                creditCardScanner.createIntentAndStartActivity(this.activity);
                // For example, mode 2 opens the credit card scanner and replaces whatever screen
                // SBDRtuUi.f held before.
                SBDRtuUi.f = creditCardScanner;
                return Unit.INSTANCE;
            case 3:
                SBDRtuUiCheckScanner checkScanner = new SBDRtuUiCheckScanner(this.options, this.delegate);
                checkScanner.createIntentAndStartActivity(this.activity);
                SBDRtuUi.g = checkScanner;
                return Unit.INSTANCE;
            case 4:
                SBDRtuUiDocumentScanner documentScanner = new SBDRtuUiDocumentScanner(this.options, this.delegate);
                documentScanner.createIntentAndStartActivity(this.activity);
                SBDRtuUi.a = documentScanner;
                return Unit.INSTANCE;
            case 5:
                SBDRtuUiVinScanner vinScanner = new SBDRtuUiVinScanner(this.options, this.delegate);
                vinScanner.createIntentAndStartActivity(this.activity);
                SBDRtuUi.h = vinScanner;
                return Unit.INSTANCE;
            case 6:
                SBDRtuUiMrzScanner mrzScanner = new SBDRtuUiMrzScanner(this.options, this.delegate);
                mrzScanner.createIntentAndStartActivity(this.activity);
                SBDRtuUi.c = mrzScanner;
                return Unit.INSTANCE;
            // Fallback for every unlisted mode, such as 7 or -1, so an out-of-range mode never
            // fails here.
            default:
                SBDRtuUiDDE documentDataExtractor = new SBDRtuUiDDE(this.options, this.delegate);
                documentDataExtractor.createIntentAndStartActivity(this.activity);
                SBDRtuUi.e = documentDataExtractor;
                return Unit.INSTANCE;
        }
    }
}
