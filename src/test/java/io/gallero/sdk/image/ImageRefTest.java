/*
 * Checks ImageRef and the image helpers around it under Robolectric. The tests cover how long a
 * serialized reference keeps its image alive, through hibernation to disk and the profiler's pool;
 * that a bitmap sent to NV21 and decoded back keeps its colour; that the plain file processor
 * writes an unencrypted JPEG while ImageRef's storage encryption is set; and that a YUV_420_888
 * frame with read-only, interleaved chroma planes is flattened into NV21 bytes. The encryption
 * provider and the hibernation directory are set through static ImageRef calls, so they are shared
 * across tests.
 */
package io.gallero.sdk.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import io.gallero.common.Result;
import io.gallero.sdk.persistence.fileio.AESEncryptedFileIOProcessor;
import io.gallero.sdk.persistence.fileio.DefaultFileIOProcessor;
import io.gallero.sdk.ui.camera.util.CameraImageUtils;
import io.gallero.sdk.ui.camera.util.PreviewImageUtil;
import java.nio.ByteBuffer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageRefTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void serializedReferenceKeepsTheImageUntilTheLastRelease() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        ImageRef ref = ImageRef.fromBitmap(bitmap);
        String serialized = ref.serialize();
        // The serialized string stands for the image on its own, so closing the reference it came
        // from leaves the image alive for the deserialized one.
        ref.close();

        ImageRef back = ImageRef.deserialize(serialized);
        // Hibernation writes into the rule's temporary folder, which JUnit deletes after the test.
        ImageRef.setHibernationCacheDirPath(folder.getRoot().getPath()).getOrThrow();
        back.hibernate().getOrThrow();
        // The id is read while the reference is still open, because after close it is needed to
        // look the image up again.
        UniqueIdHolder id = new UniqueIdHolder(back);
        assertTrue(profiled(id.value));
        // Reading the width back shows that a hibernated image can still be turned into a bitmap.
        assertEquals(40, back.toBitmap().getOrThrow().getWidth());
        back.close();
        // Once the last reference is closed, a fresh reference to the same id reports
        // InvalidImageRefError, and the profiler no longer lists the id.
        assertTrue(new ImageRef(id.value, false).info() instanceof Result.InvalidImageRefError);
        assertFalse(profiled(id.value));
    }

    // Other tests' images may be released meanwhile, so the pool is searched for this one's id.
    private static boolean profiled(java.util.UUID id) {
        for (ImageRefProfile p : GalleroSdkImageRefProfiler.makeSnapshot().getImageRefProfiles()) {
            if (p.getRefInfo().getUniqueId().equals(id.toString())) return true;
        }
        return false;
    }

    private static class UniqueIdHolder {
        final java.util.UUID value;

        UniqueIdHolder(ImageRef ref) {
            value = ref.getUniqueId();
        }
    }

    @Test
    public void aRedFrameTurnedIntoNv21ReadsBackRed() {
        // A mirrored front-camera frame goes to NV21 and is read as an image, as FrameProcessTask reads it.
        Bitmap red = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ImageRef frame = ImageRef.fromNv21(CameraImageUtils.bitmapToNv21(red, 4, 2), 4, 2);
        Bitmap back = frame.toBitmap().getOrThrow();
        frame.close();
        for (int x = 0; x < 4; x++) {
            // Row 1 is the lower of the two rows; red above 200 and blue below 60 leave room for
            // rounding in the RGB to YUV and back round trip.
            int pixel = back.getPixel(x, 1);
            assertTrue("pixel " + x + ": " + Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        }
    }

    @Test
    public void thePlainProcessorWritesAPlainImageWhileStorageIsEncrypted() throws Exception {
        ImageRef.setStorageCryptingProvider(new AESEncryptedFileIOProcessor("password", AESEncryptedFileIOProcessor.AESEncrypterMode.AES256));
        try {
            java.io.File file = folder.newFile("a.jpg");
            ImageRef ref = ImageRef.fromBitmap(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888));
            new DefaultFileIOProcessor(RuntimeEnvironment.getApplication()).writeImage(ref, new EncodeImageOptions(), file);
            ref.close();
            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
            // Masking with 0xFF undoes Java's sign extension of bytes, so the first two bytes
            // combine to 0xFFD8, the JPEG start-of-image marker, which shows the file was written
            // as a plain JPEG.
            assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
        } finally {
            // The provider is static, so it is cleared even when the test fails, which keeps later
            // tests from inheriting it.
            ImageRef.setStorageCryptingProvider(null);
        }
    }

    @Test
    public void aFrameWithReadOnlyInterleavedChromaTurnsIntoNv21() {
        // A 4x2 frame whose V and U planes share one read-only VUVU block, U one byte behind V.
        byte[] luma = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] vu = {10, 20, 11, 21};
        // Plane 1 (U) starts at the second byte of the shared block and plane 2 (V) at its first;
        // with pixel stride 2, V reads 10 and 11 and U reads 20 and 21. Read-only buffers expose
        // no backing array, so the converter has to read through the buffer itself.
        ByteBuffer[] buffers = {ByteBuffer.wrap(luma), ByteBuffer.wrap(vu, 1, 3).slice().asReadOnlyBuffer(), ByteBuffer.wrap(vu).asReadOnlyBuffer()};
        androidx.camera.core.ImageProxy.PlaneProxy[] planes = new androidx.camera.core.ImageProxy.PlaneProxy[3];
        for (int i = 0; i < 3; i++) {
            final int plane = i;
            planes[i] = new androidx.camera.core.ImageProxy.PlaneProxy() {
                public ByteBuffer getBuffer() { return buffers[plane]; }
                public int getRowStride() { return 4; }
                public int getPixelStride() { return plane == 0 ? 1 : 2; }
            };
        }
        androidx.camera.core.ImageProxy image = new androidx.camera.core.ImageProxy() {
            public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
            public int getWidth() { return 4; }
            public int getHeight() { return 2; }
            public android.graphics.Rect getCropRect() { return new android.graphics.Rect(0, 0, 4, 2); }
            public androidx.camera.core.ImageProxy.PlaneProxy[] getPlanes() { return planes; }
            public androidx.camera.core.ImageInfo getImageInfo() { return null; }
            public void close() {}
        };
        // NV21 is the luma followed by V and U alternating, V first, which gives 10, 20, 11, 21
        // for the two chroma samples of this 4x2 frame.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 11, 21}, PreviewImageUtil.convertYUV420toNV21Fast(image));
    }
}
