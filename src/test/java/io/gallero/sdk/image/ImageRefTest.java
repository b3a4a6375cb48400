package io.gallero.sdk.image;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageRefTest {
    @Test
    public void bitmapRoundTrip() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        ImageRef ref = ImageRef.fromBitmap(bitmap);
        assertNotNull(ref.getUniqueId());
        ImageInfo info = ref.info().getOrThrow();
        assertEquals(40, info.getWidth());
        assertEquals(30, info.getHeight());
        String serialized = ref.serialize();
        ref.close();
        ImageRef back = ImageRef.deserialize(serialized);
        assertEquals(0xFF336699, back.toBitmap().getOrThrow().getPixel(3, 3));
        back.close();
        assertTrue(back.info() instanceof io.gallero.common.Result.Failure);
    }
}
