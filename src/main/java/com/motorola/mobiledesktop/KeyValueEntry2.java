/*
 * Read-only Map.Entry pairing a key and a value object, with equality and hashing that follow the
 * Map.Entry contract, so it compares equal to entries of other types that hold an equal key and
 * value.
 */
package com.motorola.mobiledesktop;

import java.nio.IntBuffer;
import java.util.Map;

public final class KeyValueEntry2 implements Map.Entry {
    public Object key;
    public Object value;

    public KeyValueEntry2(Listener lazyDBMap, IntBuffer intBuffer) {
        long readLong = Listener.readLong(intBuffer);
        intBuffer.get(1);
        CacheEntry2 cacheEntry2 = (CacheEntry2) lazyDBMap.entry;
        Object manager = cacheEntry2.manager;
        cacheEntry2.seek(readLong);
        manager.getClass();
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key2 = entry.getKey();
        // Key and value must be non-null here and in hashCode, since both call methods on them
        // directly.
        if (this.key.equals(key2) && this.value.equals(entry.getValue())) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int keyHash = this.key.hashCode();
        // XOR of the two hashes, as Map.Entry specifies, so entries from other maps with equal
        // contents hash alike.
        return this.value.hashCode() ^ keyHash;
    }

    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
