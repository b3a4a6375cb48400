// Stand-in for the native side of io.gallero.sdk.tiffgeneration.TiffGenerator: engine.TiffWriter
// (JDK ImageIO).
package shadow;

import engine.Pages;
import engine.TiffWriter;
import io.gallero.common.Result;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.imageprocessing.PageBinarization;
import io.gallero.sdk.tiffgeneration.TiffGenerator;
import io.gallero.sdk.tiffgeneration.TiffGeneratorParameters;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = TiffGenerator.class, isInAndroidSdk = false)
public class ShadowTiffGenerator {
    @RealObject private TiffGenerator real;
    private final TiffWriter writer = new TiffWriter();

    @Implementation
    protected Result<Unit> initNative() {
        ReflectionHelpers.setField(real, "nativeImplPtr", 1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected void disposeNative() {
        writer.dispose();
    }

    @Implementation
    protected Result<Unit> beginGenerationToBufferNative(TiffGeneratorParameters parameters) {
        return writer.begin(null, parameters);
    }

    @Implementation
    protected Result<Unit> beginGenerationToFileNative(String filePath, TiffGeneratorParameters parameters) {
        return writer.begin(filePath, parameters);
    }

    @Implementation
    protected Result<byte[]> endGenerationToBufferNative() {
        return writer.end();
    }

    @Implementation
    protected Result<Unit> endGenerationToFileNative() {
        Result<byte[]> result = writer.end();
        return result instanceof Result.Failure ? ShadowImageRef.cast(result) : Result.Success.getUNIT();
    }

    @Implementation
    protected Result<Unit> addPageNative(ImageRef image, PageBinarization binarization) {
        return Pages.tiffPage(writer, image, binarization);
    }
}
