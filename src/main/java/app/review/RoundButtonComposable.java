/*
 * Renders one of three controls from four captured values, chosen by kind. Kind 0, built by the
 * five-argument constructor, draws the zoom round button through ReviewBottomBarKt.zoomButton from
 * a modifier, a RoundButton, a click callback and an enabled flag. Kind 1 and any other non-zero
 * kind take a WordBoxesFlow, a flow of word boxes, an enabled flag and a word-selected callback.
 * Kind 1 passes them to WordBoxOverlay.showOverlay, and the others pass them to
 * WordBoxesOverlayKt.WordBoxesOverlay. The subject, detail and action fields have loose types and
 * are cast back for each kind.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import app.textpattern.WordBoxesFlow;

import io.gallero.sdk.ui_v2.common.RoundButton;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ocr.overlay.WordBoxOverlay;

import app.vin.WordBoxesOverlayKt;

public final class RoundButtonComposable implements Function2 {
    public final int kind;
    public final Object subject;
    public final Object detail;
    public final boolean enabled;
    public final Function action;

    /**
     * Callers must pass a non-zero kind: with 0, invoke would cast subject to n1.q_2 and throw
     * ClassCastException.
     */
    public RoundButtonComposable(WordBoxesFlow flowEntry, kotlinx.coroutines.flow.Flow wordBoxes, boolean enabled, Function1 onWordSelected, int changed, int kind) {
        this.kind = kind;
        this.subject = flowEntry;
        this.detail = wordBoxes;
        this.enabled = enabled;
        this.action = onWordSelected;
    }

    @Override
    public final Object invoke(Object invoke, Object obj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) invoke;
                ((Number) obj).intValue();
                // Every branch passes the constant 1 to y_2.F, whatever changed value was given.
                int updateChangedFlags = y_2.F(1);
                ReviewBottomBarKt.zoomButton((n1.q_2) this.subject, (RoundButton) this.detail, (Function0) this.action, this.enabled, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) invoke;
                ((Number) obj).intValue();
                int updateChangedFlags2 = y_2.F(1);
                WordBoxOverlay.showOverlay((WordBoxesFlow) this.subject, (kotlinx.coroutines.flow.Flow) this.detail, this.enabled, (Function1) this.action, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) invoke;
                ((Number) obj).intValue();
                int updateChangedFlags3 = y_2.F(1);
                // This branch also requires the Composer to be an androidx.compose.runtime.m_2, or
                // the cast throws.
                WordBoxesOverlayKt.WordBoxesOverlay((WordBoxesFlow) this.subject, (kotlinx.coroutines.flow.Flow) this.detail, this.enabled, (Function1) this.action, (androidx.compose.runtime.m_2) composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Note the argument order: clickOnZoomButton comes before enabled, which is the reverse of
     * zoomButton's parameters.
     */
    public RoundButtonComposable(n1.q_2 modifier, RoundButton roundButton, Function0 clickOnZoomButton, boolean enabled, int changed) {
        this.kind = 0;
        this.subject = modifier;
        this.detail = roundButton;
        this.action = clickOnZoomButton;
        this.enabled = enabled;
    }
}
