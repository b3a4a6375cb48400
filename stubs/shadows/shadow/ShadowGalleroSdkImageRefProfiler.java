// Stand-in for the native side of io.gallero.sdk.image.GalleroSdkImageRefProfiler: snapshots of
// engine.ImagePool.
package shadow;

import engine.ImagePool;
import io.gallero.common.Result;
import io.gallero.sdk.image.GalleroSdkImageRefProfiler;
import io.gallero.sdk.image.ImageRefPoolSnapshot;
import io.gallero.sdk.image.ImageRefPoolSnapshotsDiff;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GalleroSdkImageRefProfiler.class, isInAndroidSdk = false)
public class ShadowGalleroSdkImageRefProfiler {
    @Implementation
    protected static ImageRefPoolSnapshot makeSnapshotNative() {
        return ImagePool.INSTANCE.snapshot();
    }

    @Implementation
    protected static Result<ImageRefPoolSnapshotsDiff> diffNative(ImageRefPoolSnapshot firstSnapshot, ImageRefPoolSnapshot secondSnapshot) {
        return ImagePool.INSTANCE.diff(firstSnapshot, secondSnapshot);
    }

    @Implementation
    protected static void enableDetailedProfilingNative() {
        ImagePool.INSTANCE.setDetailedProfiling(true);
    }
}
