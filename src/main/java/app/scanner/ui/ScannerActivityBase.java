/*
 * Abstract activity whose contentType selects one of six scanner screens, named by their
 * configuration classes: check, credit card, document data extractor, MRZ, text pattern and VIN.
 * onCreate forwards to performOnCreate for every type. create reads an optional configuration from
 * the intent, calls the superclass onCreate, then calls d.n_2.a. It then sets the matching content
 * through e.e_2.a wrapped in a j1.d_2. Branches differ only in the configuration class cast to,
 * the content built and its key, so contentType has to match the configuration the caller put in
 * the intent.
 */
package app.scanner.ui;

import android.os.Bundle;

import app.base.BaseDocumentActivity;



import app.creditcard.scan.CreditCardScreenContent;
import app.documentdata.ContentLambda;
import app.mrz.ui.MrzScannerContentLambda;
import app.textpattern.TextPatternContentLambda;
import app.vin2.VinScannerComposable;

import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration;
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration;

public abstract class ScannerActivityBase extends BaseDocumentActivity {
    /**
     * All six flags are 0. FLAG_B alone is set in the static block, which in Java keeps it from
     * being a compile-time constant, so other classes read it at run time instead of copying 0
     * into their own code.
     */
    public static final int FLAG_B;
    public static final int FLAG_C = 0;
    public static final int FLAG_D = 0;
    public static final int FLAG_E = 0;
    public static final int FLAG_F = 0;
    public static final int FLAG_I = 0;
    /** Selects which scanner screen this activity shows. */
    public final int contentType;

    static {
        FLAG_B = 0;
    }

    /**
     * Fixed for the life of the activity: 0 to 4 pick check, credit card, document data, MRZ and
     * text pattern, and any other value gives VIN.
     */
    public ScannerActivityBase(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public final void create(Bundle savedInstanceState) {
        switch (this.contentType) {
            case 0: {
                // The configuration is a Parcelable stored under CUSTOM_CONFIGURATION inside a
                // Bundle under the same key. If either is absent, the configuration is null and
                // reaches the content as null; for the check screen, ScannerScreenContent replaces
                // null with a default configuration.
                Bundle bundleExtra = getIntent().getBundleExtra("CUSTOM_CONFIGURATION");
                // The cast throws ClassCastException when the Parcelable is a different
                // configuration class from the one this contentType expects.
                CheckScannerScreenConfiguration configuration = bundleExtra != null ? (CheckScannerScreenConfiguration) bundleExtra.getParcelable("CUSTOM_CONFIGURATION") : null;
                super.onCreate(savedInstanceState);
                d.n_2.a(this);
                // Type 1 selects the outer body, which wraps the type 0 body running the check
                // scanner in TopBarComposables.topBarTheme.
                ScannerScreenContent scannerScreenContent = new ScannerScreenContent(this, configuration, 1);
                e.e_2.a(this, new j1.d_2(-11113852, scannerScreenContent, true));
                return;
            }
            case 1: {
                Bundle bundleExtra = getIntent().getBundleExtra("CUSTOM_CONFIGURATION");
                CreditCardScannerScreenConfiguration configuration = bundleExtra != null ? (CreditCardScannerScreenConfiguration) bundleExtra.getParcelable("CUSTOM_CONFIGURATION") : null;
                super.onCreate(savedInstanceState);
                d.n_2.a(this);
                // As in the check branch, the content object gets this activity, the possibly null
                // configuration and type 1.
                CreditCardScreenContent creditCardScreenContent = new CreditCardScreenContent(this, configuration, 1);
                e.e_2.a(this, new j1.d_2(-1686921463, creditCardScreenContent, true));
                return;
            }
            case 2: {
                Bundle bundleExtra = getIntent().getBundleExtra("CUSTOM_CONFIGURATION");
                DocumentDataExtractorScreenConfiguration configuration = bundleExtra != null ? (DocumentDataExtractorScreenConfiguration) bundleExtra.getParcelable("CUSTOM_CONFIGURATION") : null;
                super.onCreate(savedInstanceState);
                d.n_2.a(this);
                ContentLambda contentLambda = new ContentLambda(this, configuration, 1);
                e.e_2.a(this, new j1.d_2(1084750585, contentLambda, true));
                return;
            }
            case 3: {
                Bundle bundleExtra = getIntent().getBundleExtra("CUSTOM_CONFIGURATION");
                MrzScannerScreenConfiguration configuration = bundleExtra != null ? (MrzScannerScreenConfiguration) bundleExtra.getParcelable("CUSTOM_CONFIGURATION") : null;
                super.onCreate(savedInstanceState);
                d.n_2.a(this);
                MrzScannerContentLambda mrzScannerContentLambda = new MrzScannerContentLambda(this, configuration, 1);
                e.e_2.a(this, new j1.d_2(1533865099, mrzScannerContentLambda, true));
                return;
            }
            case 4: {
                Bundle bundleExtra = getIntent().getBundleExtra("CUSTOM_CONFIGURATION");
                TextPatternScannerScreenConfiguration configuration = bundleExtra != null ? (TextPatternScannerScreenConfiguration) bundleExtra.getParcelable("CUSTOM_CONFIGURATION") : null;
                super.onCreate(savedInstanceState);
                d.n_2.a(this);
                TextPatternContentLambda textPatternContentLambda = new TextPatternContentLambda(this, configuration, 1);
                e.e_2.a(this, new j1.d_2(-733451083, textPatternContentLambda, true));
                return;
            }
            default: {
                // Any contentType above 4 or below 0 reaches this VIN branch.
                Bundle bundleExtra = getIntent().getBundleExtra("CUSTOM_CONFIGURATION");
                VinScannerScreenConfiguration configuration = bundleExtra != null ? (VinScannerScreenConfiguration) bundleExtra.getParcelable("CUSTOM_CONFIGURATION") : null;
                super.onCreate(savedInstanceState);
                d.n_2.a(this);
                VinScannerComposable vinScannerComposable = new VinScannerComposable(this, configuration, 1);
                e.e_2.a(this, new j1.d_2(-1892665603, vinScannerComposable, true));
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Every type makes the same call, so the switch does not change onCreate; per-type work
        // happens in create.
        switch (this.contentType) {
            case 0:
                performOnCreate(savedInstanceState);
                return;
            case 1:
                performOnCreate(savedInstanceState);
                return;
            case 2:
                performOnCreate(savedInstanceState);
                return;
            case 3:
                performOnCreate(savedInstanceState);
                return;
            case 4:
                performOnCreate(savedInstanceState);
                return;
            default:
                performOnCreate(savedInstanceState);
                return;
        }
    }
}
