/*
 * Replays one of three composable calls as a Function2 that takes a Composer and an int. Each
 * constructor fills the same shared fields and sets $kind: 0 for the scanner screen, 1 for
 * StyledTextView.Content and 2 for TopBarComposables.TopBar. Field names don't describe their
 * contents across kinds. $content, for example, holds a Modifier for kinds 0 and 1 but a
 * TopBarConfiguration for kind 2, so invoke casts each field according to the constructor that set
 * $kind.
 */
package scanner.ui;

import app.ui.layout.ScannerLayoutModifier;
import app.ui.layout.TopBarStyle;

import app.camera.ui.TopBarComposables;

import app.ui.StyledTextView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import io.gallero.sdk.ui_v2.barcode.BarcodeScannerViewKt;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.common.BackgroundStyle;
import io.gallero.sdk.ui_v2.common.StyledText;
import io.gallero.sdk.ui_v2.common.TopBarConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.modifier.Modifier;

import app.ui.actionbar.ActionBarComposables;

import app.ui.theme.ScannerTheme;


public final class ScreenContentLambda implements Function2 {
    public final int $changed;
    public final int $changed1;
    public final Object $configuration;
    public final Object $content;
    public final boolean $isLocal;
    public final Object $messages;
    public final Object $onError;
    public final Object $onUiResult;
    // Selects which composable invoke() calls.
    public final int $kind;

    /**
     * Kind 0 stores the Modifier in $content and the screen configuration in $configuration. Its
     * three Function1 callbacks go to $onUiResult, $messages and $onError in argument order.
     */
    public ScreenContentLambda(Modifier modifier, BarcodeScannerScreenConfiguration barcodeScannerScreenConfiguration, boolean isLocal, Function1 onUiResult, Function1 messages, Function1 onError, int changed, int changed1) {
        this.$content = modifier;
        this.$configuration = barcodeScannerScreenConfiguration;
        this.$isLocal = isLocal;
        this.$onUiResult = onUiResult;
        this.$messages = messages;
        this.$onError = onError;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$kind = 0;
    }

    /**
     * Kind 1 puts the BackgroundStyle in $configuration, the StyledText in $onUiResult, the
     * ScannerLayoutModifier in $messages and the ActionBarComposables in $onError.
     */
    public ScreenContentLambda(Modifier modifier, boolean isLocal, BackgroundStyle backgroundStyle, StyledText styledText, ScannerLayoutModifier scannerLayoutModifier, ActionBarComposables actionBarComposables, int changed, int changed1) {
        this.$content = modifier;
        this.$isLocal = isLocal;
        this.$configuration = backgroundStyle;
        this.$onUiResult = styledText;
        this.$messages = scannerLayoutModifier;
        this.$onError = actionBarComposables;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$kind = 1;
    }

    /**
     * Kind 2 puts the Function0 in $onUiResult and the ComposableLambda in $onError, and the casts
     * in the default branch rely on this mapping.
     */
    public ScreenContentLambda(TopBarConfiguration topBarConfiguration, TopBarStyle topBarStyle, Function0 function0, ScannerTheme scannerTheme, boolean isLocal, androidx.compose.runtime.internal.ComposableLambda composableLambda, int changed, int changed1) {
        this.$content = topBarConfiguration;
        this.$configuration = topBarStyle;
        this.$onUiResult = function0;
        this.$messages = scannerTheme;
        this.$isLocal = isLocal;
        this.$onError = composableLambda;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$kind = 2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0: {
                Composer composer = (Composer)obj;
                int changed = this.$changed;
                int changed1 = this.$changed1;
                // Only this branch returns the forwarded call's own result, and it passes both
                // change ints unaltered.
                return BarcodeScannerViewKt.b((Modifier)this.$content, (BarcodeScannerScreenConfiguration)this.$configuration, this.$isLocal, (Function1)this.$onUiResult, (Function1)this.$messages, (Function1)this.$onError, changed, changed1, composer, ((Integer)obj2).intValue());
            }
            case 1: {
                Composer composer = (Composer)obj;
                // $changed | 1 sets the lowest bit before the value reaches y_2.F. For example, 6
                // becomes 7, and an odd value stays the same. $changed1 is passed as is.
                StyledTextView.Content((Modifier)this.$content, this.$isLocal, (BackgroundStyle)this.$configuration, (StyledText)this.$onUiResult, (ScannerLayoutModifier)this.$messages, (ActionBarComposables)this.$onError, composer, y_2.F(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)obj;
                // Any $kind other than 0 or 1 lands here, and only the third constructor produces
                // one. Like kind 1, it returns Unit after the call.
                TopBarComposables.TopBar((TopBarConfiguration)this.$content, (TopBarStyle)this.$configuration, (Function0)this.$onUiResult, (ScannerTheme)this.$messages, this.$isLocal, (androidx.compose.runtime.internal.ComposableLambda)this.$onError, composer, y_2.F(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
