/*
 * Feeds a portrait 300x400 and a landscape 400x300 image through the PDF and TIFF generators. Each
 * generator is driven in its begin, add pages, end, dispose order. The output's pages are then
 * counted with a separate reader: PDFBox for the PDF and the ImageIO TIFF reader for the TIFF.
 */
package io.gallero.sdk.pdfgeneration;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import io.gallero.sdk.image.ImageRef;
import io.gallero.sdk.imageprocessing.PageBinarization;
import io.gallero.sdk.tiffgeneration.TiffGenerator;
import io.gallero.sdk.tiffgeneration.TiffGeneratorParameters;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import org.apache.pdfbox.Loader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfAndTiffGeneratorsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own two references.
     */
    private final ImageRef[] images = {
            ImageRef.fromBitmap(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)),
            ImageRef.fromBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888))};

    @Test
    public void twoImagesGiveATwoPagePdf() throws Exception {
        PdfGenerator generator = PdfGenerator.createPdfGenerator().getOrThrow();
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        generator.beginRender(pdf, new PdfConfiguration()).getOrThrow();
        for (ImageRef image : images) generator.addPage(image, PageBinarization.DISABLED).getOrThrow();
        generator.endRender().getOrThrow();
        generator.dispose();
        assertEquals(2, Loader.loadPDF(pdf.toByteArray()).getNumberOfPages());
    }

    @Test
    public void twoImagesGiveATwoPageTiff() throws Exception {
        TiffGenerator generator = TiffGenerator.createTiffWriter().getOrThrow();
        generator.beginGenerationToBuffer(new TiffGeneratorParameters()).getOrThrow();
        for (ImageRef image : images) generator.addPage(image, PageBinarization.DISABLED).getOrThrow();
        byte[] tiff = generator.endGenerationToBuffer().getOrThrow();
        generator.dispose();
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(tiff)));
        // Passing true lets the reader scan the whole stream to count the images, so both TIFF
        // pages must be present.
        assertEquals(2, reader.getNumImages(true));
    }
}
