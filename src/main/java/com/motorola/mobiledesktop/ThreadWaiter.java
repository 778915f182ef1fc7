/*
 * Linked node for waiting threads; new nodes record the current thread through ATOMIC_HELPER,
 * while SENTINEL holds none.
 */
package com.motorola.mobiledesktop;

public final class ThreadWaiter {
    public static final ThreadWaiter SENTINEL = new ThreadWaiter(0);

    public volatile Thread waiterThread;

    public volatile ThreadWaiter next;

    public ThreadWaiter() {
        AtomicReferenceHelper.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    public ThreadWaiter(int marker) {
    }
}
