package io.gallero.cryptio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesGcmStreamsTest {
    private final byte[] key = new byte[32];
    private final byte[] aad = "page.jpg".getBytes();

    @Test
    public void bytesComeBackEqualAndTamperedBytesFail() throws IOException {
        byte[] plain = new byte[10_000];
        new Random(1).nextBytes(plain);
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        try (AesGcmEncryptingOutputStream out =
                     AesGcmEncryptingOutputStream.createAesGcmEncryptingOutputStream(sink, key, aad, 4096).getOrThrow()) {
            out.write(plain);
        }
        byte[] encrypted = sink.toByteArray();
        assertArrayEquals(plain, decrypt(encrypted));

        encrypted[100] ^= 1;
        assertThrows(IOException.class, () -> decrypt(encrypted));
    }

    private byte[] decrypt(byte[] encrypted) throws IOException {
        try (InputStream in = AesGcmDecryptingInputStream
                .createAesGcmDecryptingInputStream(new ByteArrayInputStream(encrypted), key, aad, 4096).getOrThrow()) {
            return in.readAllBytes();
        }
    }
}
