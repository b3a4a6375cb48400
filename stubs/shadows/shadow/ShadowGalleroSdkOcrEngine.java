// Stand-in for the native side of io.gallero.sdk.ocr.GalleroSdkOcrEngine: engine.Ocr.
package shadow;

import engine.ImagePool;
import engine.Ocr;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.ocr.GalleroSdkOcrEngine;
import io.gallero.sdk.ocr.Page;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkOcrEngine.class, isInAndroidSdk = false)
public class ShadowGalleroSdkOcrEngine {
    @RealObject private GalleroSdkOcrEngine real;

    @Implementation
    protected Result<Unit> initNative() {
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    public void disposeNative() {
    }

    @Implementation
    protected Result<Page> runNative(ImageRef image) {
        return ImagePool.INSTANCE.withPixels(image, raster -> new Result.Success<>(Ocr.INSTANCE.recognize(raster)));
    }
}
