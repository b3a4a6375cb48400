// Stand-in for the native side of io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator.
package shadow;

import android.graphics.RectF;
import engine.Processing;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageOrigin;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.image.ImageRotation;
import io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkImageManipulator.class, isInAndroidSdk = false)
public class ShadowGalleroSdkImageManipulator {
    @RealObject private GalleroSdkImageManipulator real;

    @Implementation
    protected Result<Unit> initNative() {
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    public void disposeNative() {
    }

    @Implementation
    protected Result<ImageRef> resizeNative(ImageRef image, int size) {
        return Processing.resize(image, size);
    }

    @Implementation
    protected Result<ImageRef> rotateNative(ImageRef image, ImageRotation rotation) {
        return Processing.rotate(image, rotation);
    }

    @Implementation
    protected Result<ImageRef> flipNative(ImageRef image, ImageOrigin origin) {
        return Processing.flip(image, origin);
    }

    @Implementation
    protected Result<ImageRef> cropRectNative(ImageRef image, RectF rect) {
        return Processing.cropRect(image, rect);
    }
}
