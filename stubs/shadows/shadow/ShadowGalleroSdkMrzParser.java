// Stand-in for the native side of io.gallero.sdk.mrz.GalleroSdkMrzParser: engine.Mrz.
package shadow;

import engine.Mrz;
import io.gallero.common.Result;
import io.gallero.sdk.mrz.GalleroSdkMrzParser;
import io.gallero.sdk.mrz.MrzParserConfiguration;
import io.gallero.sdk.mrz.MrzScannerResult;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GalleroSdkMrzParser.class, isInAndroidSdk = false)
public class ShadowGalleroSdkMrzParser {
    @RealObject private GalleroSdkMrzParser real;
    private MrzParserConfiguration configuration;

    @Implementation
    protected Result<Unit> initNative(MrzParserConfiguration configuration) {
        this.configuration = configuration;
        real.setNativeImplPtr(1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<MrzScannerResult> parseNative(String text) {
        return new Result.Success<>(Mrz.INSTANCE.parse(text, configuration.getIncompleteResultHandling()));
    }

    @Implementation
    public void disposeNative() {
    }
}
