// Stand-in for the native side of io.gallero.sdk.imageprocessing.GalleroSdkImageProcessor.
package shadow;

import android.graphics.PointF;
import engine.Processing;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.image.ImageRotation;
import io.gallero.sdk.imageprocessing.GalleroSdkImageProcessor;
import io.gallero.sdk.imageprocessing.ParametricFilter;
import java.util.List;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkImageProcessor.class, isInAndroidSdk = false)
public class ShadowGalleroSdkImageProcessor {
    @RealObject private GalleroSdkImageProcessor real;

    @Implementation
    protected Result<Unit> initNative() {
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    public void disposeNative() {
    }

    @Implementation
    protected Result<ImageRef> rotateNative(ImageRef image, ImageRotation rotation) {
        return Processing.rotate(image, rotation);
    }

    @Implementation
    protected Result<ImageRef> resizeNative(ImageRef image, int size) {
        return Processing.resize(image, size);
    }

    @Implementation
    protected Result<ImageRef> applyFilterNative(ImageRef image, ParametricFilter filter) {
        return Processing.applyFilter(image, filter);
    }

    @Implementation
    protected Result<ImageRef> cropNative(ImageRef image, List<PointF> quad) {
        return Processing.crop(image, quad);
    }
}
