/*
 * A table entry with hash -1 and no key or value that carries its own bucket array, so a lookup
 * that reaches it continues in that array. find walks each bucket chain and hops into nested
 * tables by looping rather than recursing.
 */
package com.motorola.mobiledesktop;

public final class ChainedNodeTable extends ChainedEntry2 {

    public final ChainedEntry2[] buckets;

    public ChainedNodeTable(ChainedEntry2[] array) {
        // The negative hash marks this entry as special, so a search in an outer table that meets
        // it takes the entryHash < 0 branch below instead of matching keys.
        super(-1, null, null);
        this.buckets = array;
    }

    @Override
    public final ChainedEntry2 find(int hash, Object key) {
        ChainedEntry2[] table = this.buckets;
        outer:
        while (key != null && table != null) {
            int length = table.length;
            if (length == 0) {
                break;
            }
            length--;
            // Masking with length - 1 keeps the index in range; with 16 buckets and hash 53 the
            // bucket is 53 & 15 = 5.
            ChainedEntry2 entry = ConcurrentMapImpl.entryAt(table, length & hash);
            if (entry == null) {
                break;
            }
            do {
                int entryHash = entry.hash;
                if (entryHash == hash) {
                    Object entryKey = entry.key;
                    // Identity is checked before equals; key cannot be null here because the loop
                    // condition requires it.
                    if (entryKey == key || (entryKey != null && key.equals(entryKey))) {
                        return entry;
                    }
                }
                if (entryHash < 0) {
                    // A nested table continues the search in its own buckets.
                    if (entry instanceof ChainedNodeTable) {
                        table = ((ChainedNodeTable) entry).buckets;
                        continue outer;
                    }
                    // Any other special entry runs its own search, and that result is returned as
                    // is, ending this walk.
                    return entry.find(hash, key);
                }
                entry = entry.next;
            } while (entry != null);
            break;
        }
        // Reached for a null key, a null or empty table, an empty bucket or a chain with no match.
        return null;
    }
}
