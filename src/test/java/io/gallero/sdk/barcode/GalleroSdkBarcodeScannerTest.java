/*
 * Draws two QR codes side by side on a white bitmap, encodes it as PNG and runs the barcode
 * scanner on the encoded buffer. The default configuration must find both codes as QR_CODE, with
 * their texts in any order. A configuration limited to Code 128 must find none in the same image.
 */
package io.gallero.sdk.barcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import io.gallero.sdk.image.ImageRef;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleroSdkBarcodeScannerTest {
    @Test
    public void pngWithTwoQrCodesGivesBothTexts() throws Exception {
        // A width of 520 holds two 200-pixel codes at x 20 and x 290, with 70 pixels between them
        // and 30 after; a height of 260 holds them at y 30 with 30 below.
        Bitmap page = Bitmap.createBitmap(520, 260, Bitmap.Config.ARGB_8888);
        page.eraseColor(0xFFFFFFFF);
        draw(page, new QRCodeWriter().encode("first code", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200), 20);
        draw(page, new QRCodeWriter().encode("second code", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200), 290);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.PNG, 100, png);

        ImageRef image = ImageRef.fromEncodedBuffer(png.toByteArray());
        BarcodeScannerResult result = GalleroSdkBarcodeScanner.create(new BarcodeScannerConfiguration()).getOrThrow().run(image).getOrThrow();

        // A set makes the text check independent of the order in which the scanner returns the
        // codes.
        Set<String> texts = new HashSet<>();
        for (BarcodeItem item : result.getBarcodes()) {
            assertEquals(BarcodeFormat.QR_CODE, item.getFormat());
            texts.add(item.getText());
        }
        assertEquals(Set.of("first code", "second code"), texts);

        BarcodeScannerConfiguration codesOnly128 = new BarcodeScannerConfiguration();
        codesOnly128.setBarcodeFormatConfigurations(List.of(BarcodeFormatConfigurationBase.barcodeFormatCode128Configuration()));
        assertEquals(List.of(), GalleroSdkBarcodeScanner.create(codesOnly128).getOrThrow().run(image).getOrThrow().getBarcodes());
    }

    private static void draw(Bitmap page, BitMatrix matrix, int left) {
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Only dark modules are painted, and the light ones stay white from eraseColor;
                // the 30-pixel offset leaves a blank margin above each code.
                if (matrix.get(x, y)) page.setPixel(left + x, 30 + y, 0xFF000000);
            }
        }
    }
}
