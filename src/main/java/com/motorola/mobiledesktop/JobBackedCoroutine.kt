/*
 * Provides an abstract node that a TaskFuture holds either as its whole state or as one entry in
 * its node list. dispose detaches the node from whichever of these forms the job's state has at
 * that moment, retrying its compare-and-set steps when another thread changes the state.
 * Subclasses supply onCancelled and shouldHandleCancel.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.Job

abstract class JobBackedCoroutine : LockFreeListNode(), ds2, ActivatableList {
    /**
     * Must be assigned before parent, dispose or toString is used, since reading an unset lateinit
     * throws.
     */
    lateinit var job: TaskFuture

    /**
     * A null list paired with isActive true lets this single node stand as an active job state
     * without a list.
     */
    final override val list: pf6?
        get() = null

    final override val isActive: Boolean
        get() = true

    open val parent: Job?
        get() = job

    abstract fun onCancelled(th: Throwable?)

    abstract val shouldHandleCancel: Boolean

    final override fun dispose() {
        val jobHandle: TaskFuture = job
        while (true) {
            // The state is read again on each pass, so a state another thread swapped in between
            // tries goes to its own branch.
            val state: Any? = TaskFuture.stateUpdater.get(jobHandle)
            if (state !is JobBackedCoroutine) {
                if (state is ActivatableList && state.list != null) {
                    // Unlink this node from the job's node list
                    while (true) {
                        val next: Any? = LockFreeListNode.nextUpdater.get(this)
                        // A RemovedNodeRef as next means this node is already unlinked.
                        if (next is RemovedNodeRef) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        val nextNode = next as LockFreeListNode
                        // The wrapper is cached on the next node, so every retry reuses one
                        // RemovedNodeRef per node.
                        var removed = LockFreeListNode.removedRefUpdater.get(nextNode) as RemovedNodeRef?
                        if (removed == null) {
                            removed = RemovedNodeRef(nextNode)
                            LockFreeListNode.removedRefUpdater.set(nextNode, removed)
                        }
                        // The compare-and-set is retried only while next is unchanged; otherwise
                        // the enclosing loop reads the new successor.
                        do {
                            if (LockFreeListNode.nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.correctPrevious()
                                return
                            }
                        } while (LockFreeListNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // Another single node now holds the state, so this one is not attached.
            if (state !== this) {
                return
            }
            // Single-node state: reset the job to the empty active state
            do {
                if (TaskFuture.stateUpdater.compareAndSet(jobHandle, state, ByteUtil.activeEmptyState)) {
                    return
                }
            } while (TaskFuture.stateUpdater.get(jobHandle) === state)
        }
    }

    final override fun toString(): String {
        return "${javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(this))}[job@${
            Integer.toHexString(System.identityHashCode(
                this.job
            ))
        }]"
    }
}
