/*
 * Gives compare-and-set on a future's value, waiters and listeners fields by synchronizing on the
 * future object. Each check and write therefore happen as one step against any other code that
 * locks the same instance. setThread and setNext write a waiter's fields directly without taking
 * any lock.
 */
package com.motorola.mobiledesktop;

public final class StateFieldUpdater extends FutureStateHelper {
    @Override // com.motorola.mobiledesktop.FutureStateHelper
    public final boolean compareAndSetValue(AtomicReferenceHelper abstractFuture, Object expected, Object update) {
        synchronized (abstractFuture) {
            // Compares by reference with !=, not equals, so an equal but distinct expected object
            // makes the swap fail and return false.
            if (abstractFuture.value != expected) {
                return false;
            }
            abstractFuture.value = update;
            return true;
        }
    }

    @Override // com.motorola.mobiledesktop.FutureStateHelper
    public final boolean compareAndSetWaiters(AtomicReferenceHelper abstractFuture, ThreadWaiter expected, ThreadWaiter update) {
        synchronized (abstractFuture) {
            if (abstractFuture.waiters != expected) {
                return false;
            }
            abstractFuture.waiters = update;
            return true;
        }
    }

    @Override // com.motorola.mobiledesktop.FutureStateHelper
    public final boolean compareAndSetListeners(AtomicReferenceHelper abstractFuture, ExecutionListNode expected, ExecutionListNode update) {
        synchronized (abstractFuture) {
            if (abstractFuture.listeners != expected) {
                return false;
            }
            abstractFuture.listeners = update;
            return true;
        }
    }

    @Override // com.motorola.mobiledesktop.FutureStateHelper
    public final void setThread(ThreadWaiter waiter, Thread thread) {
        waiter.waiterThread = thread;
    }

    @Override // com.motorola.mobiledesktop.FutureStateHelper
    public final void setNext(ThreadWaiter waiter, ThreadWaiter next) {
        waiter.next = next;
    }
}
