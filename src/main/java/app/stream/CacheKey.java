/*
 * Defines a key type whose instances are all equal and share one class-based hash code, so any two
 * CacheKeys select the same map entry, yet each builds its own PermitLimiter(4).
 */
package app.stream;

import app.sync.PermitLimiter;
import app.sync.PermitLimiters;

public final class CacheKey {
    public final PermitLimiter cache;

    public CacheKey() {
        int i = PermitLimiters.defaultPermits;
        this.cache = new PermitLimiter(4);
    }

    public final boolean equals(Object o) {
        return o instanceof CacheKey;
    }

    public final int hashCode() {
        return CacheKey.class.hashCode();
    }
}
