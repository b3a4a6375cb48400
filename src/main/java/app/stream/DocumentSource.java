/*
 * Provides an image source over a file. source() opens decoder.source(source) on its first call,
 * buffers it and caches the stream, so later calls return that same stream. close() marks the
 * object closed, then quietly closes the cached stream if one was opened and the cache handle if
 * present. Both methods are synchronized, so close cannot run between the closed check and the new
 * stream being stored.
 */
package app.stream;

import app.cache.CacheHandle;
import app.image.ImageSourceBase;
import app.io.BufferedByteSource;
import app.io.FilePath;
import app.io.FileStore;
import app.io.RealBufferedByteSource;
import app.scan.ui.BufferUtils;
import app.scan.ui.SourceMetadata;
import app.util.Closeables;

public final class DocumentSource extends ImageSourceBase {
    public final FilePath source;
    public final FileStore decoder;
    public final String key;
    public final CacheHandle cacheRef;
    public boolean closed;
    public RealBufferedByteSource stream;

    public DocumentSource(FilePath source, FileStore decoder, String key, CacheHandle cacheRef) {
        this.source = source;
        this.decoder = decoder;
        this.key = key;
        this.cacheRef = cacheRef;
    }

    @Override
    public final synchronized void close() {
        closed = true;
        RealBufferedByteSource localStream = stream;
        if (localStream != null) {
            Closeables.closeQuietly(localStream);
        }

        CacheHandle localCacheRef = cacheRef;
        if (localCacheRef != null) {
            Closeables.closeQuietly(localCacheRef);
        }
    }

    @Override
    public final SourceMetadata metadata() {
        return null;
    }

    @Override
    public final synchronized BufferedByteSource source() {
        // After close, every call fails with IllegalStateException, even if a stream had been
        // opened before.
        if (closed) {
            throw new IllegalStateException("closed");
        }

        RealBufferedByteSource localStream = stream;
        if (localStream != null) {
            return localStream;
        }

        FileStore localDecoder = decoder;
        // If opening or buffering throws, stream stays null, so the next call tries again from the
        // start.
        RealBufferedByteSource newStream = BufferUtils.buffer(localDecoder.source(source));
        stream = newStream;

        return newStream;
    }
}
