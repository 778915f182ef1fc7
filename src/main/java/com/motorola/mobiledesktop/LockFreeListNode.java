/*
 * Node of a lock-free doubly linked list whose next and prev links are read and swapped atomically
 * through field updaters. A next link holding the CLOSED marker reads as no successor, which lets
 * removeFromList return at once for such nodes. Removal splices the nearest non-removed neighbours
 * together with compare-and-set, and relies on subclasses to report removal through isRemoved.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;

public abstract class LockFreeListNode {
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode.class, Object.class, "_next$volatile");
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;
    public static final AtomicReferenceFieldUpdater prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode.class, Object.class, "_prev$volatile");

    public LockFreeListNode(ScopedFrame prev) {
        this._prev$volatile = prev;
    }

    public final void clearPrev() {
        prevUpdater.set(this, null);
    }

    public final LockFreeListNode getNext() {
        Object next = nextUpdater.get(this);
        // The CLOSED marker is turned into null so callers never cast it to a node.
        if (next == ListMarkers.CLOSED) {
            return null;
        }
        return (LockFreeListNode) next;
    }

    public abstract boolean isRemoved();

    // Links the nearest live predecessor to the nearest live successor, retrying while neighbours get removed.
    public final void removeFromList() {
        if (getNext() == null) {
            return;
        }
        outer:
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = prevUpdater;
            LockFreeListNode prevNode = (LockFreeListNode) atomicReferenceFieldUpdater.get(this);
            // Walks backward past removed predecessors; prevNode may end as null.
            while (prevNode != null && prevNode.isRemoved()) {
                prevNode = (LockFreeListNode) atomicReferenceFieldUpdater.get(prevNode);
            }
            LockFreeListNode next = getNext();
            Intrinsics.checkNotNull(next);
            // Walks forward past removed successors, but stops on the last node whose next is
            // null, so next never becomes null.
            while (next.isRemoved()) {
                LockFreeListNode nextNode = next.getNext();
                if (nextNode == null) {
                    break;
                } else {
                    next = nextNode;
                }
            }
            while (true) {
                Object prevPrev = atomicReferenceFieldUpdater.get(next);
                Object replacement = prevNode;
                // If next already has no predecessor link, it stays null rather than being pointed
                // at prevNode.
                if (prevPrev == null) {
                    replacement = null;
                }
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(next, prevPrev, replacement)) {
                        if (prevNode != null) {
                            nextUpdater.set(prevNode, next);
                        }
                        // If either neighbour was removed while linking, the splice may be stale,
                        // so the search starts over from this node's prev link.
                        if (next.isRemoved() && next.getNext() != null || prevNode != null && prevNode.isRemoved()) {
                            continue outer;
                        }
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(next) == prevPrev);
            }
        }
    }
}
