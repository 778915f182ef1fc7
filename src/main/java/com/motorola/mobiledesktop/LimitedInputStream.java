package com.motorola.mobiledesktop;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * The mode is fixed by the constructor. Mode 0 caps the bytes read at a count given up front. Mode
 * 1 starts with Integer.MIN_VALUE as the "no limit" marker and is bounded only after mark sets a
 * limit.
 */
public final class LimitedInputStream extends FilterInputStream {
    public int limit;
    public final int mode;

    public LimitedInputStream(ByteArrayInputStream byteArrayInputStream, int limit) {
        super(byteArrayInputStream);
        this.mode = 0;
        this.limit = limit;
    }

    @Override
    public void mark(int readLimit) {
        switch (this.mode) {
            case 0:
                super.mark(readLimit);
                break;
            default:
                synchronized (this) {
                    super.mark(readLimit);
                    // After mark, at most readLimit bytes can be read or skipped until reset.
                    this.limit = readLimit;
                }
                break;
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.mode) {
            case 0:
                int remaining = -1;
                // Once the count reaches zero, reads return -1 even if the wrapped stream has more
                // data.
                if (this.limit <= 0) {
                    return -1;
                }
                int value = super.read();
                // End of stream (-1) leaves the count unchanged.
                if (value >= 0) {
                    remaining = this.limit - 1;
                    this.limit = remaining;
                }
                return value;
            default:
                if (clampToLimit(1L) == -1) {
                    return -1;
                }
                int trackedValue = super.read();
                consumeLimit(1L);
                return trackedValue;
        }
    }

    @Override
    public void reset() throws IOException {
        switch (this.mode) {
            case 0:
                super.reset();
                break;
            default:
                synchronized (this) {
                    super.reset();
                    // reset returns mode 1 to the unlimited marker.
                    this.limit = Integer.MIN_VALUE;
                }
                break;
        }
    }

    @Override
    public final int available() throws IOException {
        switch (this.mode) {
            case 0:
                return Math.min(super.available(), this.limit);
            default:
                // With the unlimited marker, the wrapped stream's count is passed through
                // unchanged.
                return this.limit == Integer.MIN_VALUE ? super.available() : Math.min(this.limit, super.available());
        }
    }

    @Override
    public final long skip(long count) throws IOException {
        switch (this.mode) {
            case 0:
                // Example: limit 10 and count 25 skip at most 10 bytes. If all 10 are skipped,
                // limit drops to 0.
                long skipped = super.skip(Math.min(count, this.limit));
                if (skipped >= 0) {
                    this.limit = (int) (this.limit - skipped);
                }
                return skipped;
            default:
                long allowed = clampToLimit(count);
                if (allowed == -1) {
                    // In mode 1 a used-up limit reports 0 bytes skipped, not -1.
                    return 0L;
                }
                long trackedSkipped = super.skip(allowed);
                consumeLimit(trackedSkipped);
                return trackedSkipped;
        }
    }

    public LimitedInputStream(ErrorTrackingInputStream errorTrackingInputStream) {
        super(errorTrackingInputStream);
        this.mode = 1;
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        switch (this.mode) {
            case 0:
                int remaining = this.limit;
                if (remaining <= 0) {
                    return -1;
                }
                // Example: limit 3 and length 8 read at most 3 bytes, leaving limit 0.
                int count = super.read(buffer, offset, Math.min(length, remaining));
                if (count >= 0) {
                    this.limit -= count;
                }
                return count;
            default:
                int allowed = (int) clampToLimit(length);
                if (allowed == -1) {
                    return -1;
                }
                int trackedCount = super.read(buffer, offset, allowed);
                consumeLimit(trackedCount);
                return trackedCount;
        }
    }

    // Returns -1 when the limit is used up, otherwise the requested amount capped to the limit.
    public long clampToLimit(long requested) {
        int current = this.limit;
        if (current == 0) {
            return -1L;
        }
        // The marker test must come first. MIN_VALUE is below any request, so without it the
        // marker itself would be returned as the amount.
        if (current == Integer.MIN_VALUE || requested <= current) {
            return requested;
        }
        return current;
    }

    public void consumeLimit(long consumed) {
        int current = this.limit;
        // End of stream (-1) and the unlimited marker both leave the count untouched.
        if (current == Integer.MIN_VALUE || consumed == -1) {
            return;
        }
        this.limit = (int) (current - consumed);
    }
}
