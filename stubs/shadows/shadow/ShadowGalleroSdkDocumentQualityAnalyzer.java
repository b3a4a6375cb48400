// Stand-in for the native side of
// io.gallero.sdk.documentqualityanalyzer.GalleroSdkDocumentQualityAnalyzer: engine.Documents.
package shadow;

import engine.Documents;
import io.gallero.common.Result;
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerConfiguration;
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerResult;
import io.gallero.sdk.documentqualityanalyzer.GalleroSdkDocumentQualityAnalyzer;
import io.gallero.sdk.image.ImageRef;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkDocumentQualityAnalyzer.class, isInAndroidSdk = false)
public class ShadowGalleroSdkDocumentQualityAnalyzer {
    @RealObject private GalleroSdkDocumentQualityAnalyzer real;
    private DocumentQualityAnalyzerConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(DocumentQualityAnalyzerConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<DocumentQualityAnalyzerResult> runNative(ImageRef image) {
        return Documents.INSTANCE.quality(image, configuration);
    }

    @Implementation
    public void disposeNative() {
    }
}
