/*
 * Receives recalculated padding as an androidx Insets value through one callback.
 */
package app.camera6;

public interface RecalculateListener {
    void onRecalculate(androidx.core.graphics.Insets padding);
}
