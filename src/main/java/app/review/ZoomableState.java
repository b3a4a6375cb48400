/*
 * Holds the animated pan and zoom of a view as three Float animatables for vertical offset,
 * horizontal offset and scale, plus scale limits that are checked at construction. The static
 * helpers animate scale or translation using a spring spec built on each call.
 * ScaleAnimationCoroutine sets bounds on the two translations.
 */
package app.review;

import app.text.style.DispatchFunction;
import app.text.style.SortedMapFactory;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.ui.geometry.Offset;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ZoomableState {
    public static final b2.s_2 saver;
    public final float minScale;
    public final float maxScale;

    public final H1.d_2 velocityTracker;
    public final Animatable<Float, AnimationVector1D> translateY;
    public final Animatable<Float, AnimationVector1D> translateX;
    public final Animatable<Float, AnimationVector1D> scale;

    public ZoomableState(float minScale, float maxScale, float initialTranslateX, float initialTranslateY, float initialScale) {
        super();
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.velocityTracker = new H1.d_2();

        this.translateY = F0.f_2.a(initialTranslateY);
        this.translateX = F0.f_2.a(initialTranslateX);
        this.scale = F0.f_2.a(initialScale);

        // The check runs after the animatables exist, so bad limits throw from the constructor.
        // Equal limits such as 1 and 1 fail, and so does a NaN limit.
        if (!(minScale < maxScale)) {
            throw new IllegalArgumentException("minScale must be < maxScale");
        }
    }

    static {
        saver = k1.j_2.b(new SortedMapFactory(7), new DispatchFunction(23));
    }

    public final float currentScale() {
        return scale.getValue();
    }

    @Override
    public final String toString() {
        final float mTranslateY = this.translateY.getValue();
        final float mTranslateX = this.translateX.getValue();
        final float mScale = this.currentScale();

        // Reads live animated values, so two calls during an animation can print different
        // numbers.
        final String title = "ZoomableState(minScale=" + minScale + ", maxScale=" + maxScale + ", translateY=" + mTranslateY
                + ", translateX=" + mTranslateX + ", scale=" + mScale + ")";
        return title;
    }

    public static Object animateScaleTo(ZoomableState state, float targetScale, SuspendLambda completion) {
        SpringSpec<Float> spec = F0.f_2.r(7, null);
        return AnimateZoomScaleKt.AnimateZoomScale(state, targetScale, spec, completion);
    }

    public static Object animateTranslation(ZoomableState zoomableState, long localPosition,
            SuspendLambda continuation) {
        SpringSpec<Float> spec = F0.f_2.r(7, null);
        // Unpacks an offset packed into one long, with the x float's bits in the high 32 bits and
        // the y float's bits in the low 32. For example, the bits of 3f shifted left by 32 and
        // ORed with the bits of 4f yield Offset(3, 4).
        Offset target = new Offset(Float.intBitsToFloat((int) (localPosition >> 32)), Float.intBitsToFloat((int) localPosition));
        Object result = ParallelOffsetAnimationKt.ParallelOffsetAnimation(zoomableState, target, spec, continuation);
        return result;
    }
}
