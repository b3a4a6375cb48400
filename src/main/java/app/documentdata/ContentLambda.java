/*
 * Provides a composable body chosen by kind: 0 selects the inner content and every other value
 * selects the outer wrapper. The outer branch passes y_2.a two things: the value that
 * TopBarComposables.topBarTheme.provides builds from TopBarConfiguration2(true, true), and a
 * lambda that j1.i_2.d makes around a new kind-0 ContentLambda holding the same activity and
 * configuration. The inner branch invokes the activity's overlay lambda with a configuration. Both
 * branches return Unit.
 */
package app.documentdata;

import app.camera.ui.TopBarComposables;
import app.camera.ui.TopBarConfiguration2;
import app.scanner.ui.ScannerActivityBase;

import io.gallero.sdk.ui_v2.documentdata.DocumentDataExtractorActivity;
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final ScannerActivityBase activity;
    public final DocumentDataExtractorScreenConfiguration configuration;

    public ContentLambda(ScannerActivityBase activity, DocumentDataExtractorScreenConfiguration configuration, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch(this.kind) {
            case 0: {
                androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) arg1;
                int changed = ((Number) arg2).intValue();
                // Both branches read arg1 as the composer and arg2 as an int flag word. Each calls
                // R() alone when the low two bits of that word equal 2 and A() returns true, and
                // emits content otherwise. Example: a word of 6 has low bits 2, so A() decides; a
                // word of 1 always emits.
                if ((changed & 3) != 2 || !((androidx.compose.runtime.r_2) composer).A()) {
                    // The activity must be a DocumentDataExtractorActivity here, or this cast
                    // throws ClassCastException.
                    DocumentDataExtractorActivity documentDataActivity = (DocumentDataExtractorActivity) activity;
                    final androidx.compose.runtime.internal.ComposableLambda contentComposable = documentDataActivity.getOverlay();

                    // A null configuration is replaced by a newly constructed default each time
                    // this branch runs; the default is not kept.
                    final DocumentDataExtractorScreenConfiguration configToUse = configuration != null
                            ? configuration
                            : new DocumentDataExtractorScreenConfiguration();

                    contentComposable.invoke(configToUse, composer, Integer.valueOf(0));
                } else {
                    ((androidx.compose.runtime.r_2) composer).R();
                }

                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) arg1;
                int changed = ((Number) arg2).intValue();
                if ((changed & 3) != 2 || !((androidx.compose.runtime.r_2) composer).A()) {
                    // A fresh kind-0 ContentLambda is built on every pass through this branch,
                    // capturing the same activity and configuration as this one.
                    androidx.compose.runtime.y_2.a(TopBarComposables.topBarTheme.provides(new TopBarConfiguration2(true, true)),
                            j1.i_2.d(1324494777, new ContentLambda(activity, configuration, 0), composer),
                            composer, 56);
                } else {
                    ((androidx.compose.runtime.r_2) composer).R();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
