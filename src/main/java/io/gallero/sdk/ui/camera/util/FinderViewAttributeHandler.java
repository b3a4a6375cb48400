package io.gallero.sdk.ui.camera.util;

/**
 * Gives the id of the view that a camera view treats as its finder.
 */
public interface FinderViewAttributeHandler {
    int getFinderViewId();
}
