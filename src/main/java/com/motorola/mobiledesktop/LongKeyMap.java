/*
 * Bundles an Object table with three int counters whose meaning depends on use. With get, put,
 * remove and resize it is a chained hash map from long keys to reference objects. With enqueue it
 * is a growable ring buffer. Through the ASN1ObjectIdentifier constructor it holds parameters
 * derived from a digest. toString describes the counters as a lookup table only when type is 1.
 * Neither constructor prepares table as a WeakEntry[] or Object[], so callers must set table and
 * the counters for their mode first.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.Digest;
import java.lang.ref.WeakReference;
import java.util.Map;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class LongKeyMap {
    /**
     * A WeakEntry[] in map mode, an Object[] in queue mode, or the identifier after the digest
     * constructor.
     */
    public Object table;
    public int capacity;
    public int threshold;
    public int size;

    public final int type;

    public LongKeyMap(int type) {
        this.type = type;
    }

    /**
     * Sets type to 3. capacity gets the digest length in bytes (32 for SHAKE128, 64 for SHAKE256,
     * otherwise getDigestSize). threshold gets the Winternitz value 16, and size gets the total
     * digit count.
     */
    public LongKeyMap(ASN1ObjectIdentifier keyStoreRoot) {
        this.type = 3;

        if (keyStoreRoot == null) {
            throw new NullPointerException("treeDigest == null");
        }
        this.table = keyStoreRoot;
        Digest messageDigest = DigestProvider.getDigest(keyStoreRoot);

        String algorithmName2 = messageDigest.getAlgorithmName();
        int capacity_fewer = algorithmName2.equals("SHAKE128") ? 32 : algorithmName2.equals(
                "SHAKE256") ? 64 : messageDigest.getDigestSize();
        this.capacity = capacity_fewer;

        int winternitz = 16;
        threshold = winternitz;

        int leadingZerosW = 0;
        // Counts halvings of w/2 until zero, which is log2(w) for a power of two: 16 gives 4.
        for (int x = winternitz>>1; x != 0; x >>= 1) {
            leadingZerosW++;
        }

        // Number of base-w digits needed to encode the digest
        double q = Math.ceil((double) (8 * capacity_fewer) / (double) leadingZerosW);

        // Number of base-w digits needed to encode the checksum
        double maxChecksum = (q * (winternitz - 1));
        int bitLenChecksum = 0;
        // Computes floor(log2(maxChecksum)). With a 32-byte digest, q is 64 and maxChecksum is
        // 960, so this loop counts 9.
        for (int x = (int)(maxChecksum) >> 1; x != 0; x>>=1) bitLenChecksum++;
        int bitsNeeded = 0;
        // Repeats the log2(w) count, again 4 for w = 16.
        int y = winternitz >> 1;
        while (y != 0) {
            y >>= 1;
            bitsNeeded++;
        }

        // Integer division already floors the quotient. For 32 bytes this is 9/4 = 2, plus 1, plus
        // 64 digest digits, giving 67. A 64-byte digest gives 131.
        int p = (int) Math.floor(bitLenChecksum / bitsNeeded) + 1 + (int) q;
        size = p;

        String algorithmName = messageDigest.getAlgorithmName();
        if (algorithmName == null) {
            throw new NullPointerException("algorithmName == null");
        }
        // Rejects parameter sets with no registered OID, looked up by size, digit count and
        // algorithm name. BouncyCastle's WOTS+ OID table is package-private; XMSSParameters runs the
        // same lookup (WOTSPlusParameters) and throws "cannot find OID for digest algorithm: ...".
        new org.bouncycastle.pqc.crypto.xmss.XMSSParameters(2, keyStoreRoot);
    }

    /**
     * Queue mode requires three things: table is an Object[] whose length is a power of two,
     * threshold is the write index, capacity is the read index, and size is the mask length - 1.
     */
    public void enqueue(Object entry) {
        Object[] elements = (Object[]) this.table;
        elements[this.threshold] = entry;
        // For example, with length 8 and mask 7, a write index of 7 wraps to 0.
        this.threshold = ((this.threshold) + 1) & (this.size);
        // Head caught up with tail: double the ring buffer, unrolling it from index 0
        if (this.threshold == this.capacity) {
            int i = this.capacity;
            int length = elements.length;
            int j = length - i;
            int newLength = length << 1;
            // Doubling an array of 2^30 or more slots overflows to a negative length, which is
            // rejected here.
            if (newLength < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            Object[] newElements = new Object[newLength];
            // First copies the segment from the read index to the end, then copies 0 up to the
            // read index after it, so the oldest element lands at index 0. For example, length 8
            // with read index 3 copies 5 elements and then 3.
            kotlin.collections.ArraysKt.copyInto(elements, newElements, 0, i, length);
            kotlin.collections.ArraysKt.copyInto((Object[]) this.table, newElements, j, 0, this.capacity);
            this.table = newElements;
            // The read index resets to 0, the write index becomes the old length (the first free
            // slot), and the mask becomes newLength - 1.
            this.capacity = 0;
            this.threshold = length;
            this.size = newLength - 1;
        }
    }

    /**
     * Map mode requires table to be a WeakEntry[] and capacity to equal its length. A capacity of
     * 0 throws ArithmeticException in the modulo.
     */
    public Object get(long key) {
        // XORs the high and low 32 bits and clears the sign bit, so the remainder is never
        // negative. For example, key 0x100000002 hashes to 3 % capacity.
        int index = (((int)(key >>> 32) ^ (int)key) & 0x7FFFFFFF) % capacity;
        WeakEntry entry = ((WeakEntry[])table)[index];
        while (entry != null) {
            if ((entry.key) == key) {
                // Returns the stored reference object, not its referent. A null result means no
                // entry.
                return entry.ref;
            }
            entry = entry.next;
        }
        return null;
    }

    public void put(long key, WeakReference ref) {
        int index = (((int)(key >>> 32) ^ (int)key) & 0x7FFFFFFF) % capacity;
        WeakEntry prevHead = ((WeakEntry[])table)[index];
        WeakEntry entry = prevHead;
        // An existing key only has its reference replaced, and size stays the same.
        while (entry != null) {
            if ((entry.key) == key) {
                entry.ref = ref;
                return;
            }
            entry = entry.next;
        }
        ((WeakEntry[])table)[index] = new WeakEntry(key, ref, prevHead);
        size++;
        // Here threshold is the growth limit, which resize sets to four thirds of the capacity. At
        // capacity 16 the limit is 21, so the 22nd entry doubles the table.
        if (size > threshold) {
            resize(capacity * 2);
        }
    }

    /**
     * Unlinks the first entry with this key and decrements size. A missing key changes nothing.
     */
    public void remove(long key) {
        int index = (((int)(key >>> 32) ^ (int)key) & 0x7FFFFFFF) % capacity;
        WeakEntry entry = ((WeakEntry[])table)[index];
        WeakEntry prev = null;
        while (entry != null) {
            WeakEntry next = entry.next;
            if ((entry.key) == key) {
                if (prev == null) {
                    ((WeakEntry[])table)[index] = next;
                } else {
                    prev.next = next;
                }
                size--;
                return;
            }
            prev = entry;
            entry = next;
        }
    }

    /**
     * Moves every entry into the new array, reusing the entry objects. Entries that share a new
     * bucket end up in reversed order.
     */
    public void resize(int newCapacity) {
        WeakEntry[] newTable = new WeakEntry[newCapacity];
        int oldLength = ((WeakEntry[])table).length;
        for (int i = 0; i < oldLength; i++) {
            WeakEntry entry = ((WeakEntry[])table)[i];
            while (entry != null) {
                int index = (((int)((entry.key) >>> 32) ^ (int)(entry.key)) & 0x7FFFFFFF) % newCapacity;
                WeakEntry next = entry.next;
                entry.next = newTable[index];
                newTable[index] = entry;
                entry = next;
            }
        }
        table = newTable;
        capacity = newCapacity;
        // For example, newCapacity 32 gives a threshold of 42.
        threshold = (newCapacity * 4) / 3;
    }

    @Override
    public String toString() {
        // Only type 1 formats capacity, threshold and size as lookupType, lookupFlag and
        // markFilteringSet. Other types fall back to Object.toString.
        switch (type) {
            default:
                return super.toString();
            case 1:
                {
                    return String.format("LookupTable[lookupType=%d,lookupFlag=%d,markFilteringSet=%d]", capacity, threshold, size);
                }
        }
    }
}
