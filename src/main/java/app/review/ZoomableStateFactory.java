/*
 * Supplies a new ZoomableState with zero translation and a scale starting at the minimum; invoke
 * throws unless the captured minimum is below the maximum.
 */
package app.review;

import kotlin.jvm.functions.Function0;

public final class ZoomableStateFactory implements Function0 {
    public final float _minScale;
    public final float _maxScale;

    public ZoomableStateFactory(float _minScale, float _maxScale) {
        this._minScale = _minScale;
        this._maxScale = _maxScale;
    }

    @Override
    public final Object invoke() {
        return new ZoomableState(this._minScale, this._maxScale,
                0.0f, 0.0f, this._minScale);
    }
}
