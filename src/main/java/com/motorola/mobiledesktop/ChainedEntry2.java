/*
 * A link in a hash chain that holds a fixed hash and key, a volatile value and a volatile next
 * link. find walks the chain from this entry. As a Map.Entry it can be read but not changed.
 */
package com.motorola.mobiledesktop;

import java.util.Map;

public class ChainedEntry2 implements Map.Entry {
    public final int hash;

    public final Object key;

    public volatile Object value;

    public volatile ChainedEntry2 next;

    public ChainedEntry2(int hash, Object key, Object value) {
        this.hash = hash;
        this.key = key;
        this.value = value;
    }

    public ChainedEntry2(int hash, Object key, Object value, ChainedEntry2 next) {
        this(hash, key, value);
        this.next = next;
    }

    public ChainedEntry2 find(int hash, Object key) {
        ChainedEntry2 entry = this;
        // A null key skips the walk and returns null, so entries stored under a null key are never
        // found.
        if (key != null) {
            do {
                if (entry.hash == hash) {
                    Object k;
                    // The cheap hash test runs first. Then keys match by identity or by equals.
                    if ((k = entry.key) == key || k != null && key.equals(k))
                        return entry;
                }
                entry = entry.next;
            } while (entry != null);
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        Object key, value;
        // Returns false when the other entry's key or value is null. Otherwise it compares with
        // the other side's equals.
        return o instanceof Map.Entry e &&
                (key = e.getKey()) != null &&
                (value = e.getValue()) != null &&
                (key == this.key || key.equals(this.key)) &&
                (value == this.value || value.equals(this.value));
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, as Map.Entry requires. Both must be non-null here.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public final Object setValue(Object value) {
        // Always throws. The public value field is the only way to change the value.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        // The JDK map entry text: key=value.
        return key + "=" + value;
    }
}
