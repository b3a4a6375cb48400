// Stand-in for the native side of io.gallero.sdk.documentdata.GalleroSdkDocumentDataExtractor:
// engine.Scanners (documents with a machine readable zone, and the cross-checks of their parts).
package shadow;

import engine.Scanners;
import io.gallero.common.Result;
import io.gallero.sdk.documentdata.DocumentDataExtractionResult;
import io.gallero.sdk.documentdata.DocumentDataExtractorConfiguration;
import io.gallero.sdk.documentdata.DocumentVerificationReport;
import io.gallero.sdk.documentdata.GalleroSdkDocumentDataExtractor;
import io.gallero.sdk.genericdocument.GenericDocument;
import io.gallero.sdk.image.ImageRef;
import java.util.List;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkDocumentDataExtractor.class, isInAndroidSdk = false)
public class ShadowGalleroSdkDocumentDataExtractor {
    @RealObject private GalleroSdkDocumentDataExtractor real;
    private DocumentDataExtractorConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(DocumentDataExtractorConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<DocumentDataExtractionResult> runNative(ImageRef image) {
        return Scanners.INSTANCE.documentData(image, configuration.getReturnCrops());
    }

    /** Each frame is read on its own, so no accumulated result is kept. */
    @Implementation
    protected void clearResultNative() {
    }

    @Implementation
    protected Result<DocumentVerificationReport> verifyDocumentNative(List<GenericDocument> documentParts) {
        return Scanners.INSTANCE.verify(documentParts);
    }

    @Implementation
    public void disposeNative() {
    }
}
