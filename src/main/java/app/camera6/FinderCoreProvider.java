/*
 * Supplies a FinderOverlayCamera instance through a single getter method.
 */
package app.camera6;

public interface FinderCoreProvider {
    FinderOverlayCamera getFinderCoreMath();
}
