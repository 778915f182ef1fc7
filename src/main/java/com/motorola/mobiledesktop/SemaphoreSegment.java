/*
 * One segment of a linked chain of semaphore cells, holding SemaphoreConstants.SEGMENT_SIZE atomic
 * slots.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceArray;
import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends ScopedFrame {
    public final AtomicReferenceArray cells = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long j10, SemaphoreSegment semaphoreSegment, int i10) {
        super(j10, semaphoreSegment, i10);
    }

    @Override // com.motorola.mobiledesktop.ScopedFrame
    public int getSegmentSize() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override // com.motorola.mobiledesktop.ScopedFrame
    public void onCancellation(int i10, CoroutineContext keyedContext) {
        // Marks the slot CANCELLED first and then reports it through onSlotCleaned. The index must
        // lie in 0 to SEGMENT_SIZE - 1, or the array throws.
        this.cells.set(i10, SemaphoreConstants.CANCELLED);
        onSlotCleaned();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }
}
