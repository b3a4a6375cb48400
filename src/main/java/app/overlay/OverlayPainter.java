package app.overlay;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.runtime.Composer;

/**
 * Draws one polygon overlay in separate passes, plus a composable content hook.
 */
public interface OverlayPainter {
    /**
     * Each draw pass covers pointsCount points beginning at startIndex.
     */
    void drawFill(DrawScope drawScope, Path imageBitmap, int startIndex, int pointsCount);
    void drawOutline(DrawScope drawScope, Path imageBitmap, int startIndex, int pointsCount);
    void drawShadow(DrawScope drawScope, Path imageBitmap, int startIndex, int pointsCount);
    void drawStroke(DrawScope drawScope, Path imageBitmap, int startIndex, int pointsCount);
    void mapPoints(float[] previewMatrix);
    void paintContent(Composer lambda, int changed);
}
