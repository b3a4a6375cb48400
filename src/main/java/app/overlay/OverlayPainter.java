package app.overlay;

import drawing.DrawingScope;
import graphics.BarcodeKey;
import androidx.compose.runtime.Composer;

/**
 * Draws one polygon overlay in separate passes, plus a composable content hook.
 */
public interface OverlayPainter {
    /**
     * Each draw pass covers pointsCount points beginning at startIndex.
     */
    void drawFill(DrawingScope drawScope, BarcodeKey imageBitmap, int startIndex, int pointsCount);
    void drawOutline(DrawingScope drawScope, BarcodeKey imageBitmap, int startIndex, int pointsCount);
    void drawShadow(DrawingScope drawScope, BarcodeKey imageBitmap, int startIndex, int pointsCount);
    void drawStroke(DrawingScope drawScope, BarcodeKey imageBitmap, int startIndex, int pointsCount);
    void mapPoints(float[] previewMatrix);
    void paintContent(Composer lambda, int changed);
}
