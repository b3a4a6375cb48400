/*
 * Marker interface that extends Callbacks and adds no members of its own.
 */
package app.callbacks;

import common.Callbacks;

public interface OverlayCallbacks extends Callbacks {}
