// Stand-in for the native side of io.gallero.sdk.documentscanner.GalleroSdkDocumentEnhancer:
// engine.Documents (perspective straightening).
package shadow;

import android.graphics.PointF;
import engine.Documents;
import io.gallero.common.Result;
import io.gallero.sdk.documentscanner.DocumentStraighteningMode;
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters;
import io.gallero.sdk.documentscanner.DocumentStraighteningResult;
import io.gallero.sdk.documentscanner.GalleroSdkDocumentEnhancer;
import io.gallero.sdk.image.ImageRef;
import java.util.List;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkDocumentEnhancer.class, isInAndroidSdk = false)
public class ShadowGalleroSdkDocumentEnhancer {
    @RealObject private GalleroSdkDocumentEnhancer real;

    @Implementation
    protected Result<Unit> initNative() {
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<DocumentStraighteningResult> straightenNative(ImageRef image, DocumentStraighteningParameters parameters,
            List<PointF> priorCornersNormalized) {
        return Documents.INSTANCE.straighten(image, parameters, priorCornersNormalized);
    }

    @Implementation
    public void disposeNative() {
    }

    /** Both modes (none and perspective straightening) are done. */
    @Implementation
    protected static boolean isStraighteningModeAvailableNative(DocumentStraighteningMode mode) {
        return true;
    }
}
