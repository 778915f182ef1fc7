/*
 * Keeps recycled okio Segments in buckets picked by thread id, each an AtomicReference to the head
 * of a list linked through next. A bucket is locked by swapping in EMPTY_SEGMENT, and recycle and
 * take both give up rather than wait when they find that marker. The head's limit holds the
 * bucket's pooled byte total.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;
import okio.Segment;

public abstract class SegmentPool {
    public static final Segment EMPTY_SEGMENT;
    public static final AtomicReference[] hashBuckets;
    public static final int hashBucketCount;

    static {
        Segment segment = new Segment(new byte[0], 0, 0, false, false);
        EMPTY_SEGMENT = segment;
        // Highest power of two not above twice the processor count minus one: 8 processors give
        // 15, then 8, so id & (count - 1) picks a valid bucket.
        hashBucketCount = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        AtomicReference[] atomicReferenceArr = new AtomicReference[hashBucketCount];
        for (int i = 0; i < hashBucketCount; i++) {
            atomicReferenceArr[i] = new AtomicReference();
        }
        hashBuckets = atomicReferenceArr;
    }

    public static final void recycle(Segment segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        // Only unlinked, unshared segments are pooled; a linked one fails the requirement.
        if (segment.next == null && segment.prev == null) {
            if (segment.shared) {
                return;
            }
            int hash = (int) (Thread.currentThread().getId() & (hashBucketCount - 1));
            AtomicReference atomicReferenceAndSet = hashBuckets[hash];
            Segment segment2 = (Segment) atomicReferenceAndSet.getAndSet(EMPTY_SEGMENT);
            if (segment2 == EMPTY_SEGMENT) {
                return;
            }
            int i = segment2 != null ? segment2.limit : 0;
            // A bucket already holding 65536 bytes is restored unchanged and this segment is
            // dropped.
            if (i >= 65536) {
                atomicReferenceAndSet.set(segment2);
                return;
            }
            segment.next = segment2;
            segment.pos = 0;
            // Each pooled segment counts 8192 bytes, so adding to a bucket of 16384 gives a head
            // limit of 24576.
            segment.limit = i + 8192;
            atomicReferenceAndSet.set(segment);
            return;
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    public static final Segment take() {
        int hash = (int) (Thread.currentThread().getId() & (hashBucketCount - 1));
        AtomicReference atomicReferenceAndSet = hashBuckets[hash];
        Segment segment = (Segment) atomicReferenceAndSet.getAndSet(EMPTY_SEGMENT);
        if (segment == EMPTY_SEGMENT) {
            return new Segment();
        }
        if (segment == null) {
            // Restoring null releases the lock on an empty bucket.
            atomicReferenceAndSet.set(null);
            return new Segment();
        }
        atomicReferenceAndSet.set(segment.next);
        segment.next = null;
        // Hands the segment out detached and empty; recycle already zeroed pos.
        segment.limit = 0;
        return segment;
    }
}
