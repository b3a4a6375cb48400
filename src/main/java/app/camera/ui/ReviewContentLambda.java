/*
 * Puts either an icon-button call or a single-page review-screen call behind one two-argument
 * function, chosen at construction. The first constructor sets kind 0, and invoke hands its fields
 * to IconButtonRenderer.show. The second sets kind 1, and invoke hands them to
 * ReviewScreenKt.SinglePageContent. In both cases the change value is only cast and then ignored.
 */
package app.camera.ui;

import app.zalrorel.ProgressType;
import app.review.ReviewScreenKt;
import app.ui.IconButtonRenderer;

import android.os.Parcelable;

import io.gallero.sdk.ui_v2.common.BackgroundStyle;
import io.gallero.sdk.ui_v2.common.IconStyle;
import io.gallero.sdk.ui_v2.common.StyledText;
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The fields are shared by two layouts. kind 0 stores IconStyle, z1.c_2, BackgroundStyle,
 * StyledText and Q0.d_2. kind 1 stores ReviewScreenConfiguration, Function0, Function1,
 * ProgressType and Cb.Y_2. invoke casts by kind, so an object built by one constructor is only
 * valid for its own case.
 */
public final class ReviewContentLambda implements Function2 {
    public final int kind;
    public final n1.q_2 modifier;
    /**
     * Parcelable is the common type of IconStyle and ReviewScreenConfiguration, which lets both
     * layouts share this field.
     */
    public final Parcelable iconStyle;
    public final Object contentColor;
    public final boolean enabled;
    public final Object onClick;
    public final Object styledText;
    public final Object configuration;
    /**
     * For kind 0 this goes to show as a plain argument after padding; for kind 1 it is treated as
     * change flags.
     */
    public final int flags;

    /**
     * The final int is ignored. The BackgroundStyle parameter named onClick is stored in the
     * onClick field and cast back to BackgroundStyle in invoke.
     */
    public ReviewContentLambda(n1.q_2 modifier, boolean enabled, IconStyle iconStyle, z1.c_2 contentColor, BackgroundStyle onClick, StyledText styledText, Q0.d_2 padding, int toolbarPadding, int unused) {
        this.kind = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.iconStyle = iconStyle;
        this.contentColor = contentColor;
        this.onClick = onClick;
        this.styledText = styledText;
        this.configuration = padding;
        this.flags = toolbarPadding;
    }

    /**
     * The Flow argument is stored in configuration and cast back to Flow in invoke.
     */
    public ReviewContentLambda(n1.q_2 modifier, ReviewScreenConfiguration reviewScreenConfiguration, Function0 content, boolean enabled, Function1 onClick, ProgressType reviewActions, kotlinx.coroutines.flow.Flow bottomBar, int toolbarPadding) {
        this.kind = 1;
        this.modifier = modifier;
        this.iconStyle = reviewScreenConfiguration;
        this.contentColor = content;
        this.enabled = enabled;
        this.onClick = onClick;
        this.styledText = reviewActions;
        this.configuration = bottomBar;
        this.flags = toolbarPadding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
        ((Integer)changed).getClass();
        switch (kind) {
            case 0: {
                // F receives the fixed value 100859905 here, not anything derived from the stored
                // fields.
                int updatedFlags = androidx.compose.runtime.y_2.F(100859905);
                Q0.d_2 padding = (Q0.d_2)this.configuration;
                int toolbarPadding = this.flags;
                IconButtonRenderer.show(modifier, enabled, (IconStyle)iconStyle, (z1.c_2)contentColor, (BackgroundStyle)onClick, (StyledText)styledText, padding, toolbarPadding, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
        // Reached for kind 1 and for any kind other than 0; the stored flags get their lowest bit
        // set before F.
        int updatedFlags = androidx.compose.runtime.y_2.F(this.flags | 1);
        kotlinx.coroutines.flow.Flow bottomBar = (kotlinx.coroutines.flow.Flow)this.configuration;
        ReviewScreenKt.SinglePageContent(modifier, (ReviewScreenConfiguration)iconStyle, (Function0)contentColor, enabled, (Function1)onClick, (ProgressType)styledText, bottomBar, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
