/*
 * Wraps an InputStream, forwarding reads, skip and close to it; available() reports 1073741824
 * until some read returns -1, and then reports 0.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream wrapped;
    public int available;

    public LimitedInputStream(InputStream inputStream) {
        this.wrapped = inputStream;
        // reports a large size until the wrapped stream hits its end
        this.available = 1 << 30;
    }

    public final int available() {
        return available;
    }

    public final void close() throws IOException {
        wrapped.close();
    }

    public final int read() throws IOException {
        int result = wrapped.read();
        if (result == -1) {
            // Each of the three read overloads drops available to 0 on -1, and nothing raises it
            // again, so it stays 0 after end of stream.
            available = 0;
        }
        return result;
    }

    /**
     * skip leaves available unchanged, even when it reaches end of stream.
     */
    public final long skip(long n) throws IOException {
        return wrapped.skip(n);
    }

    public final int read(byte[] b) throws IOException {
        int result = wrapped.read(b);
        if (result == -1) {
            available = 0;
        }
        return result;
    }

    public final int read(byte[] b, int off, int len) throws IOException {
        int result = wrapped.read(b, off, len);
        if (result == -1) {
            available = 0;
        }
        return result;
    }
}
