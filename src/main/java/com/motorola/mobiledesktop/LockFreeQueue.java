/*
 * Lock-free queue of Runnables kept as a chain of QueueSegments, starting with one of capacity 8.
 * Each operation works on the segment that _cur$volatile points to; when that segment turns the
 * call away, the caller moves the field on to the segment's next and retries. After close, addLast
 * returns false.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue {
    /**
     * Bound to the field by its name string; renaming the field makes class loading fail.
     */
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");
    private volatile Object _cur$volatile = new QueueSegment(8, false);

    public final boolean addLast(Runnable runnable) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            QueueSegment queueSegment = (QueueSegment) atomicReferenceFieldUpdater.get(this);
            // 0 means added and 2 means closed; 1 makes the caller advance to the next segment and
            // retry, as does any other code.
            int result = queueSegment.tryAddLast((Runnable) runnable);
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                QueueSegment queueSegmentNext = queueSegment.next();
                // Spins until the field no longer holds the old segment, whether this thread or
                // another moved it.
                while (!atomicReferenceFieldUpdater.compareAndSet(this, queueSegment, queueSegmentNext) && atomicReferenceFieldUpdater.get(this) == queueSegment) {
                }
            } else if (result == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            QueueSegment queueSegment = (QueueSegment) atomicReferenceFieldUpdater.get(this);
            if (queueSegment.tryClose()) {
                return;
            }
            QueueSegment queueSegmentNext = queueSegment.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, queueSegment, queueSegmentNext) && atomicReferenceFieldUpdater.get(this) == queueSegment) {
            }
        }
    }

    public final int size() {
        QueueSegment queueSegment = (QueueSegment) CUR_UPDATER.get(this);
        queueSegment.getClass();
        long state = QueueSegment.STATE_UPDATER.get(queueSegment);
        // (tail - head) masked to the index range
        return 1073741823 & ((int) ((1152921503533105152L & state) >> 30) - (int) (1073741823L & state));
    }

    public final Object removeFirst() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            QueueSegment queueSegment = (QueueSegment) atomicReferenceFieldUpdater.get(this);
            Object element = queueSegment.removeFirstOrNull();
            // Any other result, including whatever the segment returns when empty, goes straight
            // back to the caller.
            if (element != QueueSegment.FROZEN) {
                return element;
            }
            QueueSegment queueSegmentNext = queueSegment.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, queueSegment, queueSegmentNext) && atomicReferenceFieldUpdater.get(this) == queueSegment) {
            }
        }
    }
}
