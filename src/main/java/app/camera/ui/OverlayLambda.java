/*
 * Stores the arguments of a BottomSheets.ModalSheet call and replays them each time invoke runs,
 * adding the first invoke argument cast to m_2 and the fixed flag y_2.F(1).
 */
package app.camera.ui;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverlayLambda implements Function2 {
    public final BottomSheetController feedbackShown;
    public final boolean isOpen;
    public final Function2 onDismiss;
    public final Q0.d_2 content;
    public final float scrimColorStart;
    public final long scrimColorEnd;
    public final long originalScrimModifier;
    public final n1.q_2 newScrimModifier;
    public final j1.d_2 sheetContent;

    /**
     * Fields are filled by position and type, not by parameter name: the float goes to
     * scrimColorStart, the two longs go to scrimColorEnd and originalScrimModifier, the n1.q_2
     * goes to newScrimModifier, and the j1.d_2 goes to sheetContent; match positions, not names,
     * when calling.
     */
    public OverlayLambda(BottomSheetController uiState, boolean isOpen, Function2 onDismiss, Q0.d_2 content, float scrimColorEnd, long scrimColorStart, long scrimColor, n1.q_2 originalScrimModifier, j1.d_2 newScrimModifier, int changed) {
        this.feedbackShown = uiState;
        this.isOpen = isOpen;
        this.onDismiss = onDismiss;
        this.content = content;
        this.scrimColorStart = scrimColorEnd;
        this.scrimColorEnd = scrimColorStart;
        this.originalScrimModifier = scrimColor;
        this.newScrimModifier = originalScrimModifier;
        this.sheetContent = newScrimModifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        BottomSheets.ModalSheet(feedbackShown, isOpen, onDismiss, content, scrimColorStart, scrimColorEnd, originalScrimModifier, newScrimModifier, sheetContent, (m_2) obj, y_2.F(1));
        return Unit.INSTANCE;
    }
}
