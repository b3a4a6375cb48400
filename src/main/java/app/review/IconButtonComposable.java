/*
 * Renders a review-bar icon button through ReviewBottomBarKt.iconButton, using the captured
 * modifier, button, background colour, highlight and scroll flags, and click callback. Both mode
 * branches make the same call, so mode does not change what is drawn. The int argument is dropped.
 * The flags passed on are always y_2.F(1), whatever changed value the constructor received.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import io.gallero.sdk.ui_v2.common.IconButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class IconButtonComposable implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final IconButton iconButton;
    public final int backgroundColor;
    public final boolean highlighted;
    public final boolean isGridScrolled;
    public final Function0 clickOnIconButton;

    /**
     * Arguments come in iconButton's own order, followed by changed and mode; of those last two,
     * only mode is stored.
     */
    public IconButtonComposable(Modifier modifier, IconButton iconButton, int backgroundColor, boolean highlighted, boolean isGridScrolled, Function0 clickOnIconButton, int changed, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.iconButton = iconButton;
        this.backgroundColor = backgroundColor;
        this.highlighted = highlighted;
        this.isGridScrolled = isGridScrolled;
        this.clickOnIconButton = clickOnIconButton;
    }

    @Override
    public final Object invoke(Object invoke, Object obj) {
        Object invoke1;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) invoke;
                ((Number) obj).intValue();
                // The constant 1 is used no matter which mode or flags built this lambda.
                int updateChangedFlags = y_2.F(1);
                ReviewBottomBarKt.iconButton(this.modifier, this.iconButton, this.backgroundColor, this.highlighted, this.isGridScrolled, this.clickOnIconButton, composer, updateChangedFlags);
                invoke1 = Unit.INSTANCE;
                break;
            default:
                Composer composer2 = (Composer) invoke;
                ((Number) obj).intValue();
                int updateChangedFlags2 = y_2.F(1);
                ReviewBottomBarKt.iconButton(this.modifier, this.iconButton, this.backgroundColor, this.highlighted, this.isGridScrolled, this.clickOnIconButton, composer2, updateChangedFlags2);
                invoke1 = Unit.INSTANCE;
                break;
        }
        return invoke1;
    }
}
