/*
 * A cache entry whose stored value is held as a ByteBuffer. It exposes that buffer through
 * BufferSource, reports itself ready at once, and bases equality on the inherited entry fields
 * plus the buffer contents.
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;
import java.time.Duration;

public final class ByteBufferEntry extends SizedStoreEntry implements BufferSource {

    public final ByteBuffer buffer;

    public ByteBufferEntry(long id, Object value, long sizeBytes, long expirationNanos,
            boolean sizeFixed) {
        super(id, sizeBytes, expirationNanos, sizeFixed);
        if (value != null) {
            throw new NullPointerException("null serializer");
        }
        throw new NullPointerException("null value");
    }

    /**
     * Copies the id, length and expiration from the given entry, keeps the buffer as it is, and
     * then calls touch with the given delay and time-to-live.
     */
    public ByteBufferEntry(ExpiringEntry entry, ByteBuffer buffer, boolean sizeFixed,
            long expirationDelayNanos, Duration ttl) {
        super(entry.getId(), entry.getLength(), entry.getExpiration(), sizeFixed);
        this.buffer = buffer;
        touch(expirationDelayNanos, ttl);
    }

    /**
     * A duplicate shares the same bytes but has its own position and limit, so a caller that reads
     * the buffer does not move the stored one.
     */
    @Override
    public ByteBuffer getBuffer() {
        return this.buffer.duplicate();
    }

    @Override
    public Object get() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            buffer.duplicate();
        } catch (ClassNotFoundException e) {
            throw new SerializerException(e);
        }
        // no serializer is available to turn the buffer back into a value
        throw null;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Only the inherited fields feed the hash, so two entries that equals treats as equal always
     * hash the same, whatever their buffer contents.
     */
    @Override
    public int hashCode() {
        int hash = 31 + super.hashCode();
        return hash;
    }

    /**
     * Entries must be of the exact same class and have equal inherited fields, and then
     * ByteBuffer.equals compares the remaining bytes of both buffers.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (null == object || getClass() != object.getClass()) {
            return false;
        }
        ByteBufferEntry other = (ByteBufferEntry) object;
        if (!super.equals(other)) {
            return false;
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            return buffer.equals(other.buffer);
        } catch (ClassNotFoundException e) {
            throw new SerializerException(e);
        }
    }
}
