package resources;

import io.gallero.sdk.ui.R;

/**
 * The attribute sets that the finder overlays and the fade animation view read from XML.
 */
public final class AdaptiveFinderStyleable {
    public static final int[] finderOverlayAttrs = R.styleable.FinderOverlayView;
    public static final int[] ATTRIBUTES = R.styleable.FadeAnimationView;

    private AdaptiveFinderStyleable() {}
}
