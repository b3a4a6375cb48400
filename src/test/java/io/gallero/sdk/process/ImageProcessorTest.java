/*
 * Checks that ImageProcessor applies its steps in sequence, so a crop works on the bitmap that the
 * rotation already produced.
 */
package io.gallero.sdk.process;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.PointF;
import io.gallero.sdk.image.ImageRotation;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessorTest {
    @Test
    public void rotateAndCropGiveTheRightSizes() {
        ImageProcessor processor = new ImageProcessor(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        Bitmap rotated = processor.rotate(ImageRotation.CLOCKWISE_90).processedBitmap().getOrThrow();
        assertEquals(100, rotated.getWidth());
        assertEquals(200, rotated.getHeight());

        // The quad is in fractions of the rotated 100x200 bitmap: 0.8 - 0.2 = 0.6 of 100 gives
        // width 60, and 0.75 - 0.25 = 0.5 of 200 gives height 100.
        List<PointF> quad = List.of(new PointF(0.2f, 0.25f), new PointF(0.8f, 0.25f), new PointF(0.8f, 0.75f), new PointF(0.2f, 0.75f));
        Bitmap cropped = processor.crop(quad).processedBitmap().getOrThrow();
        assertEquals(60, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
    }
}
