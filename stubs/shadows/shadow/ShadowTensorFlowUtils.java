// Stand-in for the native side of io.gallero.common.util.TensorFlowUtils: there is no inference
// runtime, so the switches are only kept.
package shadow;

import io.gallero.common.util.TensorFlowUtils;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TensorFlowUtils.class, isInAndroidSdk = false)
public class ShadowTensorFlowUtils {
    public static boolean gpuProgramCaching = true;
    public static boolean gpuAcceleration = true;
    public static boolean xnnpackAcceleration = true;


    @Implementation
    protected static void allowGpuProgramCaching(boolean allow) {
        gpuProgramCaching = allow;
    }

    @Implementation
    protected static void allowGpuAcceleration(boolean allow) {
        gpuAcceleration = allow;
    }

    @Implementation
    protected static void allowXnnpackAcceleration(boolean allow) {
        xnnpackAcceleration = allow;
    }

    /** The compiled programs would go to this directory. */
    @Implementation
    public static void precompilePrograms(String codeCacheDirPath) {
        new File(codeCacheDirPath).mkdirs();
    }
}
