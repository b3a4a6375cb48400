package styleable;

import io.gallero.sdk.ui.R;

/**
 * The attribute set with which a camera view names its finder view.
 */
public final class AdaptiveFinderStyleable {
    public static final int[] FinderViewAttrs = R.styleable.FinderView;

    private AdaptiveFinderStyleable() {}
}
