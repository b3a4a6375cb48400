package common;

/**
 * The callbacks type that app.callbacks.OverlayCallbacks marks; it declares no members.
 */
public interface Callbacks {}
