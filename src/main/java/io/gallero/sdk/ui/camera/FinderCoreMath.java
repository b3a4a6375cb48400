package io.gallero.sdk.ui.camera;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;

import java.util.Collection;

import app.camera6.FinderOverlayCamera;
import app.camera6.PreviewMode;
import app.camera6.RecalculateListener;
import io.gallero.sdk.geometry.AspectRatio;
import kotlin.Pair;

/**
 * Finder geometry: from the view size, the camera preview size and mode, the required aspect
 * ratios, a fixed finder size, the finder insets and the safe area, it computes the overlay
 * paddings that leave the finder rectangle free. Subclasses change how the insets are chosen.
 */
public class FinderCoreMath implements FinderOverlayCamera {
    private int fixedFinderWidthInPx = -1;
    private int fixedFinderHeightInPx = -1;
    private int minPadding = 0;
    private Insets finderInsets = Insets.NONE;
    private Insets safeAreaInsets = Insets.NONE;
    private Collection<AspectRatio> requiredAspectRatiosInternal;
    private int targetMaxWidth = -1;
    private int targetMaxHeight = -1;
    private FinderAlignment.Horizontal horizontalAlignment = new BiasFinderAlignment.Horizontal(0f);
    private FinderAlignment.Vertical verticalAlignment = new BiasFinderAlignment.Vertical(0f);
    private RecalculateListener onRecalculateDelegate = padding -> { };
    private int measuredWidth;
    private int measuredHeight;
    private int cameraWidth = -1;
    private int cameraHeight = -1;
    private PreviewMode previewMode = PreviewMode.FILL_IN;
    private int overlayLeftPadding;
    private int overlayTopPadding;
    private int overlayRightPadding;
    private int overlayBottomPadding;

    /** Takes the preview buffer size and mode, and recalculates the insets for the last measured size. */
    @Override
    public void setCameraParameters(int width, int height, PreviewMode previewMode) {
        cameraWidth = width;
        cameraHeight = height;
        this.previewMode = previewMode;
        if (measuredWidth > 0 && measuredHeight > 0) {
            calculateInsets(measuredWidth, measuredHeight);
        }
    }

    /** The size of the camera preview as the view shows it; the view size when the camera is unknown. */
    public Pair<Integer, Integer> calculatePreviewFrameSize(int measuredWidth, int measuredHeight) {
        if (cameraWidth <= 0 || cameraHeight <= 0) {
            return new Pair<>(measuredWidth, measuredHeight);
        }
        double widthScale = measuredWidth / (double) cameraWidth;
        double heightScale = measuredHeight / (double) cameraHeight;
        double scale = previewMode == PreviewMode.FIT_IN ? Math.min(widthScale, heightScale) : Math.max(widthScale, heightScale);
        return new Pair<>((int) (cameraWidth * scale), (int) (cameraHeight * scale));
    }

    /**
     * Horizontal and vertical padding inside the preview: the larger of the safe area and the
     * preview offset on each side, plus the finder insets and the minimum padding, less the offsets.
     */
    public Pair<Integer, Integer> calculateTotalPaddingsFromPreviewEdges(int previewWidthOffset, int previewHeightOffset) {
        int horizontal = Math.max(safeAreaInsets.left, previewWidthOffset) + Math.max(safeAreaInsets.right, previewWidthOffset)
                + finderInsets.left + finderInsets.right + 2 * minPadding - 2 * previewWidthOffset;
        int vertical = Math.max(safeAreaInsets.top, previewHeightOffset) + Math.max(safeAreaInsets.bottom, previewHeightOffset)
                + finderInsets.top + finderInsets.bottom + 2 * minPadding - 2 * previewHeightOffset;
        return new Pair<>(horizontal, vertical);
    }

    /** The largest width and height of the given aspect ratio (width / height) that fit into the area. */
    public Pair<Integer, Integer> calculateTargetSize(double aspectRatio, int width, int height) {
        if (height <= 0 || aspectRatio <= 0) {
            return new Pair<>(Math.max(width, 0), Math.max(height, 0));
        }
        if (width / (double) height > aspectRatio) {
            return new Pair<>((int) (height * aspectRatio), height);
        }
        return new Pair<>(width, (int) (width / aspectRatio));
    }

    /**
     * Places a finder of the first required aspect ratio (or of the fixed size, which wins),
     * capped at the target maximum size, in the preview area left by the paddings, by the
     * alignments (centred by default); tells the delegate and keeps the result as the overlay
     * paddings.
     */
    public Insets calculateInsets(int measuredWidth, int measuredHeight) {
        setMeasuredWidth(measuredWidth);
        setMeasuredHeight(measuredHeight);
        Pair<Integer, Integer> preview = calculatePreviewFrameSize(measuredWidth, measuredHeight);
        int widthOffset = (measuredWidth - preview.getFirst()) / 2;
        int heightOffset = (measuredHeight - preview.getSecond()) / 2;
        Pair<Integer, Integer> paddings = calculateTotalPaddingsFromPreviewEdges(widthOffset, heightOffset);
        int workingWidth = Math.max(preview.getFirst() - paddings.getFirst(), 0);
        int workingHeight = Math.max(preview.getSecond() - paddings.getSecond(), 0);
        Pair<Integer, Integer> finderSize;
        if (fixedFinderWidthInPx > 0 && fixedFinderHeightInPx > 0) {
            finderSize = new Pair<>(Math.min(fixedFinderWidthInPx, workingWidth), Math.min(fixedFinderHeightInPx, workingHeight));
        } else if (requiredAspectRatiosInternal != null && !requiredAspectRatiosInternal.isEmpty()) {
            AspectRatio ratio = requiredAspectRatiosInternal.iterator().next();
            finderSize = calculateTargetSize(ratio.getWidth() / ratio.getHeight(), workingWidth, workingHeight);
        } else {
            finderSize = new Pair<>(workingWidth, workingHeight);
        }
        if (targetMaxWidth > 0 && finderSize.getFirst() > targetMaxWidth || targetMaxHeight > 0 && finderSize.getSecond() > targetMaxHeight) {
            double shrink = Math.min(
                    targetMaxWidth > 0 ? targetMaxWidth / (double) finderSize.getFirst() : 1.0,
                    targetMaxHeight > 0 ? targetMaxHeight / (double) finderSize.getSecond() : 1.0);
            finderSize = new Pair<>((int) (finderSize.getFirst() * shrink), (int) (finderSize.getSecond() * shrink));
        }
        Rect size = new Rect(0, 0, finderSize.getFirst(), finderSize.getSecond());
        Rect space = new Rect(0, 0, workingWidth, workingHeight);
        int alignLeft = horizontalAlignment.align(size, space, View.LAYOUT_DIRECTION_LTR);
        int alignTop = verticalAlignment.align(size, space);
        int alignRight = workingWidth - finderSize.getFirst() - alignLeft;
        int alignBottom = workingHeight - finderSize.getSecond() - alignTop;
        Insets insets = Insets.of(
                Math.max(safeAreaInsets.left, widthOffset) + finderInsets.left + minPadding + alignLeft,
                Math.max(safeAreaInsets.top, heightOffset) + finderInsets.top + minPadding + alignTop,
                Math.max(safeAreaInsets.right, widthOffset) + finderInsets.right + minPadding + alignRight,
                Math.max(safeAreaInsets.bottom, heightOffset) + finderInsets.bottom + minPadding + alignBottom);
        onRecalculateDelegate.onRecalculate(insets);
        overlayLeftPadding = insets.left;
        overlayTopPadding = insets.top;
        overlayRightPadding = insets.right;
        overlayBottomPadding = insets.bottom;
        return insets;
    }

    /** Recalculates the insets for the last measured size. */
    public Insets recalculate() {
        return calculateInsets(measuredWidth, measuredHeight);
    }

    /** Safe area and finder insets added edge by edge. */
    public Insets getSumInsets() {
        return Insets.add(safeAreaInsets, finderInsets);
    }

    public int getFixedFinderWidthInPx() { return fixedFinderWidthInPx; }

    public void setFixedFinderWidthInPx(int value) { fixedFinderWidthInPx = value; }

    public int getFixedFinderHeightInPx() { return fixedFinderHeightInPx; }

    public void setFixedFinderHeightInPx(int value) { fixedFinderHeightInPx = value; }

    public int getMinPadding() { return minPadding; }

    public void setMinPadding(int value) { minPadding = value; }

    public Insets getFinderInsets() { return finderInsets; }

    public void setFinderInsets(Insets value) { finderInsets = value; }

    public Insets getSafeAreaInsets() { return safeAreaInsets; }

    public void setSafeAreaInsets(Insets value) { safeAreaInsets = value; }

    public Collection<AspectRatio> getRequiredAspectRatiosInternal() { return requiredAspectRatiosInternal; }

    public void setRequiredAspectRatiosInternal(Collection<AspectRatio> value) { requiredAspectRatiosInternal = value; }

    public int getTargetMaxWidth() { return targetMaxWidth; }

    public void setTargetMaxWidth(int value) { targetMaxWidth = value; }

    public int getTargetMaxHeight() { return targetMaxHeight; }

    public void setTargetMaxHeight(int value) { targetMaxHeight = value; }

    public FinderAlignment.Horizontal getHorizontalAlignment() { return horizontalAlignment; }

    public void setHorizontalAlignment(FinderAlignment.Horizontal value) { horizontalAlignment = value; }

    public FinderAlignment.Vertical getVerticalAlignment() { return verticalAlignment; }

    public void setVerticalAlignment(FinderAlignment.Vertical value) { verticalAlignment = value; }

    public RecalculateListener getOnRecalculateDelegate() { return onRecalculateDelegate; }

    public void setOnRecalculateDelegate(RecalculateListener value) { onRecalculateDelegate = value; }

    public int getMeasuredWidth() { return measuredWidth; }

    public void setMeasuredWidth(int value) { measuredWidth = value; }

    public int getMeasuredHeight() { return measuredHeight; }

    public void setMeasuredHeight(int value) { measuredHeight = value; }

    @Override
    public int getOverlayLeftPadding() { return overlayLeftPadding; }

    public void setOverlayLeftPadding(int value) { overlayLeftPadding = value; }

    @Override
    public int getOverlayTopPadding() { return overlayTopPadding; }

    public void setOverlayTopPadding(int value) { overlayTopPadding = value; }

    @Override
    public int getOverlayRightPadding() { return overlayRightPadding; }

    public void setOverlayRightPadding(int value) { overlayRightPadding = value; }

    @Override
    public int getOverlayBottomPadding() { return overlayBottomPadding; }

    public void setOverlayBottomPadding(int value) { overlayBottomPadding = value; }
}
