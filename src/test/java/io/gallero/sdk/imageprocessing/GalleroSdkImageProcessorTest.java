package io.gallero.sdk.imageprocessing;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.PointF;
import io.gallero.sdk.image.ImageInfo;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.image.ImageRotation;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleroSdkImageProcessorTest {
    @Test
    public void rotateAndCropGiveTheRightSizes() {
        ImageRef image = ImageRef.fromBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        GalleroSdkImageProcessor processor = GalleroSdkImageProcessor.create();

        ImageInfo rotated = processor.rotate(image, ImageRotation.CLOCKWISE_90).getOrThrow().info().getOrThrow();
        assertEquals(100, rotated.getWidth());
        assertEquals(200, rotated.getHeight());

        List<PointF> quad = List.of(new PointF(0.25f, 0.2f), new PointF(0.75f, 0.2f), new PointF(0.75f, 0.8f), new PointF(0.25f, 0.8f));
        ImageInfo cropped = processor.crop(image, quad).getOrThrow().info().getOrThrow();
        assertEquals(100, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
    }
}
