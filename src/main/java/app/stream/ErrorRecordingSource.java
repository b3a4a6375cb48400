/*
 * Forwards reads to a wrapped byte source, storing the exception from a failed read in lastError
 * and rethrowing it unchanged.
 */
package app.stream;

import app.io.ByteSource;
import app.io.DataBuffer;
import app.io.ForwardingByteSource;

public final class ErrorRecordingSource extends ForwardingByteSource {
    public Exception lastError;

    public ErrorRecordingSource(ByteSource source) {
        super(source);
    }

    @Override
    public final long read(long byteCount, DataBuffer sink) {
        try {
            return super.read(byteCount, sink);
        } catch (Exception e) {
            // lastError is never cleared by a later successful read, so it keeps the most recent
            // failure.
            lastError = e;
            throw e;
        }
    }
}
