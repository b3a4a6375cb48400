// Stand-in for Firebase Remote Config's real-time client (Firebase is not served): its connection state
// and retry budget; no stream is opened.
package remoteconfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

public class RealtimeClient {
    public HttpURLConnection httpConnection;
    public StreamHandler streamHandler;
    public int retriesRemaining = 8;
    public boolean inProgress;
    public boolean isClosed;
    public final FetchMetadata metadataClient;

    public RealtimeClient(FetchMetadata metadataClient) {
        this.metadataClient = metadataClient;
    }

    public static class StreamHandler {
        public void start() {}
    }

    public StreamHandler createStreamHandler(HttpURLConnection connection) {
        return new StreamHandler();
    }

    public void closeStreams(InputStream inputStream, InputStream errorStream) {
        for (InputStream stream : new InputStream[] {inputStream, errorStream}) {
            if (stream == null) continue;
            try {
                stream.close();
            } catch (IOException ignored) {
                // Closing is best effort.
            }
        }
    }

    /**
     * In this stub, now is ignored and only the retry count drops. The Firebase client instead
     * uses the current time to work out and store a backoff end time.
     */
    public synchronized void updateBackoff(Date now) {
        retriesRemaining--;
    }

    public void reportError(Exception error) {}

    public void retryConnection() {}

    public static boolean isRetryableStatus(int status) {
        return status == 408 || status == 429 || status == 502 || status == 503 || status == 504;
    }

    public static String readErrorMessage(InputStream stream) {
        if (stream == null) return "";
        try {
            return new String(stream.readAllBytes());
        } catch (IOException e) {
            return "";
        }
    }
}
