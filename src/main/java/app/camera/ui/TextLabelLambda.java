/*
 * Holds the arguments of a CameraControls.textLabel call and replays them as a two-argument
 * function. It passes the first invoke argument as m_2 and the stored changed value with bit 0
 * set, then returns Unit.INSTANCE.
 */
package app.camera.ui;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextLabelLambda implements Function2 {
    public final n1.q_2 modifier;
    /**
     * A long color value, forwarded to textLabel unchanged.
     */
    public final long color;
    public final Function0 onClick;
    public final String label;
    public final j1.d_2 icon;
    public final int changed;

    public TextLabelLambda(n1.q_2 modifier, long color, Function0 callback, String label, j1.d_2 icon, int changed) {
        this.modifier = modifier;
        this.color = color;
        this.onClick = callback;
        this.label = label;
        this.icon = icon;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        CameraControls.textLabel(this.modifier, this.color, this.onClick, this.label, this.icon, (m_2) obj, y_2.F(this.changed | 1));
        return Unit.INSTANCE;
    }
}
