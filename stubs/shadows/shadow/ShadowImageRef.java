// Stand-in for the native side of io.gallero.sdk.image.ImageRef: binds its externals to the image
// store of engine.ImagePool.
package shadow;

import android.graphics.Bitmap;
import engine.ImagePool;
import engine.Raster;
import io.gallero.common.Result;
import io.gallero.sdk.image.BasicImageLoadOptions;
import io.gallero.sdk.image.BufferImageLoadOptions;
import io.gallero.sdk.image.BufferLoadMode;
import io.gallero.sdk.image.EncodeImageOptions;
import io.gallero.sdk.image.EncodingFormat;
import io.gallero.sdk.image.ImageInfo;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.image.PathImageLoadOptions;
import io.gallero.sdk.image.PathLoadMode;
import io.gallero.sdk.image.RawImageLoadOptions;
import io.gallero.sdk.image.SaveImageOptions;
import io.gallero.sdk.persistence.fileio.CoreStreamProvider;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.UUID;
import kotlin.Unit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = ImageRef.class, isInAndroidSdk = false)
public class ShadowImageRef {
    @RealObject private ImageRef real;



    @Implementation
    public Result<Unit> hibernate() {
        return ImagePool.INSTANCE.hibernate(real);
    }

    @Implementation
    public Result<ImageInfo> info() {
        Raster raster = ImagePool.INSTANCE.pixels(real);
        if (raster == null) return cast(new Result.InvalidImageRefError("The image reference is not valid"));
        return new Result.Success<>(new ImageInfo(raster.getHeight(), raster.getWidth(), raster.getWidth() * raster.getHeight() * 4));
    }

    @Implementation
    public Result<Bitmap> toBitmap() {
        Raster raster = ImagePool.INSTANCE.pixels(real);
        if (raster == null) return cast(new Result.InvalidImageRefError("The image reference is not valid"));
        Bitmap bitmap = Bitmap.createBitmap(raster.getWidth(), raster.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(raster.getArgb(), 0, raster.getWidth(), 0, 0, raster.getWidth(), raster.getHeight());
        return new Result.Success<>(bitmap);
    }

    @Implementation
    public Result<byte[]> encodeImage(EncodeImageOptions options) {
        Raster raster = ImagePool.INSTANCE.pixels(real);
        if (raster == null) return cast(new Result.InvalidImageRefError("The image reference is not valid"));
        return new Result.Success<>(raster.encode(options.getFormat() == EncodingFormat.PNG, options.getQuality()));
    }

    @Implementation
    public Result<Unit> saveImage(String path, SaveImageOptions options) {
        Raster raster = ImagePool.INSTANCE.pixels(real);
        if (raster == null) return cast(new Result.InvalidImageRefError("The image reference is not valid"));
        boolean png = path.toLowerCase().endsWith(".png");
        Result<Unit> failure = ImagePool.INSTANCE.writeFile(new File(path), raster.encode(png, options.getQuality()),
                options.getEncryptionMode(), options.getEncrypter());
        return failure != null ? failure : Result.Success.getUNIT();
    }

    @Implementation
    protected static boolean acquireStrongReference(UUID uniqueId) {
        return ImagePool.INSTANCE.acquireStrong(uniqueId);
    }

    @Implementation
    public static boolean upgradeSerializedReference(UUID uniqueId) {
        return ImagePool.INSTANCE.upgradeSerialized(uniqueId);
    }

    @Implementation
    public static boolean releaseStrongReference(UUID uniqueId) {
        return ImagePool.INSTANCE.releaseStrong(uniqueId);
    }

    @Implementation
    public static boolean acquireSerializedReference(UUID uniqueId) {
        return ImagePool.INSTANCE.acquireSerialized(uniqueId);
    }

    @Implementation
    protected static void clear(UUID uniqueId) {
        ImagePool.INSTANCE.clear(uniqueId);
    }

    /** ImageIO's decoders are always there, so there is nothing to register. */
    @Implementation
    public static void registerPlatformImageDecoders() {
    }

    @Implementation
    public static ImageRef fromBitmap(Bitmap bitmap, BasicImageLoadOptions options) {
        return ImagePool.INSTANCE.fromBitmap(bitmap, options.getCropRect(), options.getCanvasColor());
    }

    @Implementation
    public static ImageRef fromPath(String path, PathImageLoadOptions options) {
        return ImagePool.INSTANCE.fromPath(path, options.getCropRect(), options.getColorConversion(), options.getCanvasColor(),
                options.getLoadMode() != PathLoadMode.EAGER, options.getEncryptionMode(), options.getDecrypter());
    }

    @Implementation
    public static ImageRef fromEncodedBuffer(byte[] encodedBuffer, BufferImageLoadOptions options) {
        return ImagePool.INSTANCE.fromEncoded(encodedBuffer, options.getCropRect(), options.getColorConversion(),
                options.getCanvasColor(), options.getLoadMode() == BufferLoadMode.LAZY);
    }

    @Implementation
    protected static ImageRef fromEncodedDirectBuffer(ByteBuffer encodedBuffer, BufferImageLoadOptions options) {
        ByteBuffer copy = encodedBuffer.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return fromEncodedBuffer(bytes, options);
    }

    @Implementation
    public static ImageRef fromNv21(byte[] nv21, int width, int height, RawImageLoadOptions options) {
        return ImagePool.INSTANCE.fromNv21(nv21, width, height, options.getCropRect(), options.getOrigin(),
                options.getCanvasColor(), options.getOrientation());
    }

    @Implementation
    protected static ImageRef fromYUV420Native(ByteBuffer bufferY, int rowStrideY, int pixelStrideY, ByteBuffer bufferU,
            int rowStrideU, int pixelStrideU, ByteBuffer bufferV, int rowStrideV, int pixelStrideV, int width, int height,
            RawImageLoadOptions options) {
        return ImagePool.INSTANCE.fromYuv420(bufferY, rowStrideY, pixelStrideY, bufferU, rowStrideU, pixelStrideU, bufferV,
                rowStrideV, pixelStrideV, width, height, options.getCropRect(), options.getOrigin(), options.getCanvasColor(),
                options.getOrientation());
    }

    @Implementation
    public static void releaseAllImages() {
        ImagePool.INSTANCE.releaseAll();
    }

    @Implementation
    public static Result<Unit> setHibernationCacheDirPath(String cacheDirPath) {
        return ImagePool.INSTANCE.setHibernationDir(cacheDirPath);
    }

    @Implementation
    public static void setHibernationJpegQuality(int quality) {
        ImagePool.INSTANCE.setHibernationQuality(quality);
    }

    @Implementation
    public static Result<Unit> setStorageCryptingProvider(CoreStreamProvider storageCryptingProvider) {
        ImagePool.INSTANCE.setCryptingProvider(storageCryptingProvider);
        return Result.Success.getUNIT();
    }

    @SuppressWarnings("unchecked")
    static <T> Result<T> cast(Result<?> result) {
        return (Result<T>) result;
    }
}
