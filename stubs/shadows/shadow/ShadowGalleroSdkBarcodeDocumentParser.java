// Stand-in for the native side of io.gallero.sdk.barcode.GalleroSdkBarcodeDocumentParser:
// engine.BarcodeDocuments.
package shadow;

import engine.BarcodeDocuments;
import io.gallero.common.Result;
import io.gallero.sdk.barcode.BarcodeDocumentFormat;
import io.gallero.sdk.barcode.BarcodeDocumentParserResult;
import io.gallero.sdk.barcode.GalleroSdkBarcodeDocumentParser;
import io.gallero.sdk.genericdocument.GenericDocument;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkBarcodeDocumentParser.class, isInAndroidSdk = false)
public class ShadowGalleroSdkBarcodeDocumentParser {
    @RealObject private GalleroSdkBarcodeDocumentParser real;
    private List<BarcodeDocumentFormat> formats = new ArrayList<>();

    @Implementation
    protected Result<Unit> initNative(List<BarcodeDocumentFormat> acceptedFormats) {
        formats = new ArrayList<>(acceptedFormats);
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<BarcodeDocumentParserResult> parseNative(String rawString) {
        GenericDocument document = BarcodeDocuments.INSTANCE.parse(rawString, formats);
        return new Result.Success<>(new BarcodeDocumentParserResult(document != null, document));
    }

    @Implementation
    public void disposeNative() {
    }
}
