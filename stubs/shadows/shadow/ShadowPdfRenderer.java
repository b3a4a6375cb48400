// Stand-in for Android's android.graphics.pdf.PdfRenderer and its Page, whose framework side (the
// Pdfium engine behind the file descriptor) can't run under Robolectric: PDFBox reads the document,
// gives the page count and page sizes, and renders a page into the given Bitmap.
package shadow;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer real;
    private ParcelFileDescriptor input;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        // The descriptor stays open (the renderer owns it and closes it), so its stream isn't closed.
        try {
            document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
        } catch (IOException e) {
            input.close();
            throw e;
        }
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    /**
     * Android throws IllegalStateException when the renderer is closed or a page is still open,
     * and IllegalArgumentException for an index outside the document; this stub checks none of
     * these.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    /**
     * Android also throws IllegalStateException if the renderer is already closed or a page is
     * open; this stub doesn't.
     */
    @Implementation
    protected void close() throws IOException {
        document.close();
        input.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private PDDocument document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            document = ((ShadowPdfRenderer) Shadow.extract(renderer)).document;
            this.index = index;
        }

        /** The page's size in points, turned by its rotation. */
        private float[] size() {
            PDPage page = document.getPage(index);
            float width = page.getCropBox().getWidth();
            float height = page.getCropBox().getHeight();
            return page.getRotation() % 180 == 0 ? new float[] {width, height} : new float[] {height, width};
        }

        @Implementation
        protected int getWidth() {
            return (int) size()[0];
        }

        @Implementation
        protected int getHeight() {
            return (int) size()[1];
        }

        /** Draws the page over the bitmap's pixels; with no transform the page fills the bitmap. */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
            // Android rejects a non-ARGB_8888 bitmap or an unknown render mode with
            // IllegalArgumentException; this stub accepts both.
            int width = destination.getWidth();
            int height = destination.getHeight();
            BufferedImage layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = layer.createGraphics();
            graphics.setBackground(new Color(0, true));
            if (destClip != null) {
                graphics.clipRect(destClip.left, destClip.top, destClip.width(), destClip.height());
            }
            if (transform != null) {
                float[] m = new float[9];
                transform.getValues(m);
                graphics.transform(new AffineTransform(m[0], m[3], m[1], m[4], m[2], m[5]));
            } else {
                graphics.scale(width / size()[0], height / size()[1]);
            }
            new PDFRenderer(document).renderPageToGraphics(index, graphics, 1, 1,
                    renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT ? RenderDestination.PRINT : RenderDestination.VIEW);
            graphics.dispose();
            int[] pixels = new int[width * height];
            destination.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            target.setRGB(0, 0, width, height, pixels, 0, width);
            Graphics2D over = target.createGraphics();
            over.drawImage(layer, 0, 0, null);
            over.dispose();
            target.getRGB(0, 0, width, height, pixels, 0, width);
            destination.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        /**
         * Empty, unlike Android, where closing frees the page slot and a second close throws
         * IllegalStateException.
         */
        @Implementation
        protected void close() {
        }
    }
}
