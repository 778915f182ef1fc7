package com.motorola.mobiledesktop;

/**
 * Status of one share hub auto-sync or download task: status code (0 queued/started, 1 running,
 * 2 done, 3 failed, 4 paused), progress 0..1 and the time the status was set (ms). Compared by
 * value, so equal statuses of one item count as the same.
 */
public final class CacheEntry3 {
    public final int status;
    public final float progress;
    public final long timestamp;

    public CacheEntry3(int status) {
        this(status, 0.0f);
    }

    public CacheEntry3(int status, float progress) {
        this.status = status;
        this.progress = progress;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEntry3)) {
            return false;
        }
        CacheEntry3 other = (CacheEntry3) obj;
        return this.status == other.status && Float.compare(this.progress, other.progress) == 0;
    }

    @Override
    public final int hashCode() {
        return (this.status * 31) + Float.floatToIntBits(this.progress);
    }

    public final String toString() {
        return "CacheEntry3(status=" + this.status + ", progress=" + this.progress + ")";
    }
}
