/*
 * Takes preview width, height and PreviewMode, and reports overlay padding for each side.
 */
package app.camera6;

public interface FinderOverlayCamera {
    void setCameraParameters(int width, int height, PreviewMode previewMode);
    int getOverlayLeftPadding();
    int getOverlayRightPadding();
    int getOverlayTopPadding();
    int getOverlayBottomPadding();
}
