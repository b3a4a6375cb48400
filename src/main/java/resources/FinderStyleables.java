package resources;

import io.gallero.sdk.ui.R;

/**
 * The attribute set of the finder overlays, as the zoom finder reads it.
 */
public final class FinderStyleables {
    public static final int[] AdaptiveFinderStyleable = R.styleable.FinderOverlayView;

    private FinderStyleables() {}
}
