/*
 * Holds one metric's identity, timing and count values immutably; each with method builds a new
 * record through the constructor, so copies pass the same validation as the original.
 */
package app.metrics;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Immutable record; the with* methods return copies with some fields replaced.
 */
public final class MetricRecord {

    public final String name;
    public final String appId;
    public final long startMs;
    public final long lastSeenMs;
    public final long count;
    public final long durationMs;
    public final long offsetMs;
    /**
     * The boxed fields may be null, which the constructor accepts without any check.
     */
    public final Long parentId;
    public final Long ackTimeMs;
    public final Long retryTimeMs;
    public final Boolean sampled;

    public MetricRecord(String name, String appId, long startMs, long lastSeenMs, long count,
            long durationMs, long offsetMs, Long parentId, Long ackTimeMs,
            Long retryTimeMs, Boolean sampled) {
        // A null or empty name or appId, or a negative startMs, lastSeenMs, count or offsetMs,
        // throws IllegalArgumentException; durationMs has no range check.
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkArgument(startMs >= 0);
        Preconditions.checkArgument(lastSeenMs >= 0);
        Preconditions.checkArgument(count >= 0);
        Preconditions.checkArgument(offsetMs >= 0);

        this.name = name;
        this.appId = appId;
        this.startMs = startMs;
        this.lastSeenMs = lastSeenMs;
        this.count = count;
        this.durationMs = durationMs;
        this.offsetMs = offsetMs;
        this.parentId = parentId;
        this.ackTimeMs = ackTimeMs;
        this.retryTimeMs = retryTimeMs;
        this.sampled = sampled;
    }

    /**
     * Copies every field except durationMs into a new record.
     */
    public final MetricRecord withDurationMs(long newDurationMs) {
        return new MetricRecord(name, appId, startMs, lastSeenMs, count, newDurationMs, offsetMs,
                parentId, ackTimeMs, retryTimeMs, sampled);
    }

    /**
     * Replaces all three values together, so passing null clears any of them.
     */
    public final MetricRecord withTimingAndSampling(Long newAckTimeMs, Long newRetryTimeMs,
            Boolean newSampled) {
        return new MetricRecord(name, appId, startMs, lastSeenMs, count, durationMs, offsetMs,
                parentId, newAckTimeMs, newRetryTimeMs, newSampled);
    }

}
