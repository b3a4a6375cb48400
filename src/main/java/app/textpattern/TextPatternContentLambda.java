package app.textpattern;

import app.camera.ui.TopBarComposables;
import app.camera.ui.TopBarConfiguration2;
import app.scanner.ui.ScannerActivityBase;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.y_2;

import io.gallero.sdk.ui_v2.textpattern.TextPatternScannerActivity;
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The text pattern scanner activity's content, as the other scanner activities have theirs: kind 0
 * draws the activity's content with the configuration (a default one when none was passed), any
 * other kind wraps a kind-0 instance in the top bar theme.
 */
public final class TextPatternContentLambda implements Function2 {
    public final int kind;
    public final ScannerActivityBase activity;
    public final TextPatternScannerScreenConfiguration configuration;

    public TextPatternContentLambda(ScannerActivityBase activity, TextPatternScannerScreenConfiguration configuration, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        m_2 composer = (m_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && ((r_2) composer).A()) {
            ((r_2) composer).R();
            return Unit.INSTANCE;
        }
        if (this.kind == 0) {
            TextPatternScannerScreenConfiguration screenConfiguration = this.configuration;
            if (screenConfiguration == null) {
                screenConfiguration = new TextPatternScannerScreenConfiguration();
            }
            ((TextPatternScannerActivity) this.activity).getContent().invoke(screenConfiguration, composer, 0);
        } else {
            y_2.a(TopBarComposables.topBarTheme.a(new TopBarConfiguration2(true, true)), j1.i_2.d(-733451084, new TextPatternContentLambda(this.activity, this.configuration, 0), composer), composer, 56);
        }
        return Unit.INSTANCE;
    }
}
