// Stand-in for the native side of io.gallero.cryptio.AesGcmEncryptingOutputStream: engine.AesGcmEncryptor with javax.crypto.
package shadow;

import engine.AesGcmEncryptor;
import io.gallero.common.Result;
import io.gallero.cryptio.AesGcmEncryptingOutputStream;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = AesGcmEncryptingOutputStream.class, isInAndroidSdk = false)
public class ShadowAesGcmEncryptingOutputStream {
    @RealObject private AesGcmEncryptingOutputStream real;
    private AesGcmEncryptor engine;

    @Implementation
    protected Result<Unit> init(byte[] key, byte[] aad) {
        try {
            engine = new AesGcmEncryptor(key, aad);
        } catch (IllegalArgumentException e) {
            return ShadowImageRef.cast(new Result.InvalidArgumentError(e.getMessage()));
        } catch (Exception e) {
            return ShadowImageRef.cast(new Result.UnknownError(String.valueOf(e.getMessage())));
        }
        ReflectionHelpers.setField(real, "nativeImplPtr", 1L);
        return Result.Success.getUNIT();
    }

    @Implementation
    protected Result<Integer> crypt(byte[] inBuffer, int inBufferOffset, int inBufferLength, byte[] outBuffer,
            int outBufferOffset, int outBufferLength) {
        return engine.crypt(inBuffer, inBufferOffset, inBufferLength, outBuffer, outBufferOffset, outBufferLength);
    }

    @Implementation
    protected Result<Unit> cryptFinal() {
        return engine.finish();
    }

    @Implementation
    protected int getLastBytesRead() {
        return engine.getLastBytesRead();
    }

    @Implementation
    protected void destroy() {
        engine = null;
    }
}
