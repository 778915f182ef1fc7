/*
 * Keeps an ordered list of callbacks and delivers each notification through the NotifierCallback
 * given at construction. dispatch raises dispatchDepth and walks the list in index order, skipping
 * entries whose removal bit is set. Once the outermost dispatch returns, it deletes every marked
 * entry and clears the bits. Removals made outside a dispatch take effect at once. The
 * list-changing methods and dispatch are synchronized on the instance, so a nested dispatch can
 * only come from the thread already dispatching.
 */
package com.motorola.mobiledesktop;

import androidx.databinding.CallbackRegistry;

import java.util.ArrayList;

/**
 * Callback list that may be changed while it is dispatching: a removal during a dispatch only
 * marks the entry in a bit set, and marked entries are dropped when the outermost dispatch ends.
 * Bits for the first 64 entries live in {@link #lowBits}, later ones in {@link #overflowBits}.
 */
public class CallbackList implements Cloneable {
    /**
     * Slot k covers indices (k+1)*64 to (k+1)*64+63; for example, index 130 is slot 1, bit 2. The
     * array stays null until the first mark at index 64 or beyond.
     */
    public long[] overflowBits;
    /**
     * Counts nested dispatch calls; removals stay deferred while it is above zero.
     */
    public int dispatchDepth;
    public ArrayList callbacks = new ArrayList<>();
    public long lowBits = 0L;
    public final CallbackRegistry.NotifierCallback notifier;

    public CallbackList(CallbackRegistry.NotifierCallback notifier) {
        this.notifier = notifier;
    }

    /**
     * Rejects null. A callback already present is not added again unless its last copy is marked
     * for removal, so re-adding during a dispatch appends a new live entry.
     */
    public final synchronized void addCallback(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }
        int iLastIndexOf = this.callbacks.lastIndexOf(obj);
        if (iLastIndexOf < 0 || isMarked(iLastIndexOf)) {
            this.callbacks.add(obj);
        }
    }

    /**
     * Outside a dispatch the first equal entry is removed at once. During a dispatch the last
     * equal entry is only marked, so the indices used by the running loops stay valid. An absent
     * callback is ignored.
     */
    public final synchronized void removeCallback(Object obj) {
        if (this.dispatchDepth == 0) {
            this.callbacks.remove(obj);
            return;
        }
        int iLastIndexOf = this.callbacks.lastIndexOf(obj);
        if (iLastIndexOf >= 0) {
            markIndex(iLastIndexOf);
        }
    }

    public synchronized void dispatch(int i, Object obj, Object obj2) {
        IntHolder intHolder = (IntHolder) obj2;
        this.dispatchDepth++;
        // size is read before notifying. With no overflow slots, lastSlot is -1, the low range
        // covers 0..63 and the final range runs from 64 to this size.
        int size = this.callbacks.size();
        long[] jArr = this.overflowBits;
        int lastSlot = jArr == null ? -1 : jArr.length - 1;
        dispatchRecursive(obj, i, intHolder, lastSlot);
        // entries added after the last bit slot carry no marks
        dispatchRange(obj, i, intHolder, (lastSlot + 2) * 64, size, 0L);
        this.dispatchDepth--;
        if (this.dispatchDepth == 0) {
            long[] jArr2 = this.overflowBits;
            if (jArr2 != null) {
                // Slots are cleared from highest to lowest, and lowBits last, so removing a later
                // index never shifts an earlier one that is still waiting to be removed.
                for (int length = jArr2.length - 1; length >= 0; length--) {
                    long j = this.overflowBits[length];
                    if (j != 0) {
                        removeMarked((length + 1) * 64, j);
                        this.overflowBits[length] = 0;
                    }
                }
            }
            long j2 = this.lowBits;
            if (j2 != 0) {
                removeMarked(0, j2);
                this.lowBits = 0L;
            }
        }
    }

    /**
     * The copy keeps the notifier but gets its own list holding only unmarked entries, with no
     * marks and depth zero, so cloning mid-dispatch already applies pending removals to the copy.
     * Returns null if super.clone throws.
     */
    @Override
    public final Object clone() {
        CallbackList callbackList = null;
        synchronized (this) {
            try {
                callbackList = (CallbackList) super.clone();
                callbackList.lowBits = 0L;
                callbackList.overflowBits = null;
                callbackList.dispatchDepth = 0;
                callbackList.callbacks = new ArrayList();
                int size = this.callbacks.size();
                for (int i = 0; i < size; i++) {
                    if (!isMarked(i)) {
                        callbackList.callbacks.add(this.callbacks.get(i));
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return callbackList;
    }

    /**
     * Any index of 64 or more reads as unmarked when there is no overflow array or its slot lies
     * past the array's end.
     */
    public final boolean isMarked(int i) {
        if (i < 64) {
            return (this.lowBits & (1L << i)) != 0;
        }
        long[] jArr = this.overflowBits;
        if (jArr == null) {
            return false;
        }
        int i2 = (i / 64) - 1;
        if (i2 >= jArr.length) {
            return false;
        }
        return ((1L << (i % 64)) & jArr[i2]) != 0;
    }

    /**
     * The array grows to callbacks.size()/64 slots, which always reaches the needed slot because i
     * is below size. With 200 entries, index 130 needs slot 1 and gets an array of 3. Existing
     * marks are copied over.
     */
    public final void markIndex(int i) {
        if (i < 64) {
            this.lowBits |= 1L << i;
            return;
        }
        int i3 = (i / 64) - 1;
        long[] jArr = this.overflowBits;
        if (jArr == null) {
            this.overflowBits = new long[this.callbacks.size() / 64];
        } else {
            if (jArr.length <= i3) {
                long[] jArr2 = new long[this.callbacks.size() / 64];
                long[] jArr3 = this.overflowBits;
                System.arraycopy(jArr3, 0, jArr2, 0, jArr3.length);
                this.overflowBits = jArr2;
            }
        }
        long[] jArr4 = this.overflowBits;
        int i4 = i % 64;
        jArr4[i3] = jArr4[i3] | (1L << i4);
    }

    /**
     * Walks from bit 63 down to bit 0, removing index i+63 down to i, so each removal only shifts
     * entries already handled. With bits 1 and 3 set in lowBits, index 3 is removed, then index 1.
     */
    public final void removeMarked(int i, long j) {
        int i2 = (i + 64) - 1;
        for (long j2 = Long.MIN_VALUE; i2 >= i; j2 >>>= 1) {
            if ((j & j2) != 0) {
                this.callbacks.remove(i2);
            }
            i2--;
        }
    }

    /**
     * Recurses down to slot -1 before notifying its own range, so ranges run in ascending order:
     * indices 0..63 with lowBits, then each overflow slot with its bits. The slot's bits and end
     * are read before the recursion.
     */
    public final void dispatchRecursive(Object obj, int i, IntHolder intHolder, int i2) {
        if (i2 < 0) {
            dispatchRange(obj, i, intHolder, 0, Math.min(64, this.callbacks.size()), this.lowBits);
            return;
        }
        long bits = this.overflowBits[i2];
        int i4 = (i2 + 1) * 64;
        int end = Math.min(this.callbacks.size(), i4 + 64);
        dispatchRecursive(obj, i, intHolder, i2 - 1);
        dispatchRange(obj, i, intHolder, i4, end, bits);
    }

    /**
     * Bit k of j covers index i2+k, and set bits are skipped. j is fixed when the range starts, so
     * an entry marked by an earlier callback in the same range is still notified.
     */
    public final void dispatchRange(Object obj, int i, IntHolder intHolder, int i2, int i3, long j) {
        long j2 = 1;
        for (int i4 = i2; i4 < i3; i4++) {
            if ((j & j2) == 0) {
                Object obj2 = this.callbacks.get(i4);
                this.notifier.onNotifyCallback(obj2, obj, i, intHolder);
            }
            j2 <<= 1;
        }
    }
}
