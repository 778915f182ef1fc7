/*
 * Tracks, per thread, one shared session and how deeply getSession calls are nested, so only the
 * outermost onOpen or onError is forwarded to the superclass. Each non-default session returned
 * must later be matched by one onOpen or onError on the same thread. A callback without a prior
 * getSession finds no depth and fails when unboxing null.
 */
package com.motorola.mobiledesktop;

public final class ThreadLocalNestingTracker extends EventDispatcher2 {
    public final ThreadLocal<DrawableEventSink> perThreadValue = new ThreadLocal<>();
    public final ThreadLocal<Integer> nestingDepth = new ThreadLocal<>();

    public ThreadLocalNestingTracker(int i) {
        super(i);
    }

    @Override
    public final DrawableEventSink getSession() {
        // With nothing pending, the shared DEFAULT_HELPER is returned and no per-thread state is
        // created; the callbacks ignore it.
        if (this.pending.isEmpty()) {
            return EventDispatcher2.DEFAULT_HELPER;
        }
        DrawableEventSink perThreadHelper = this.perThreadValue.get();
        if (perThreadHelper == null) {
            perThreadHelper = new ExpiringEventCache(this.listeners, this.running, this.queues, this.pending);
            this.perThreadValue.set(perThreadHelper);
            this.nestingDepth.set(0);
        } else {
            // A nested call returns the same session and raises the depth; for example, three
            // calls leave the depth at 2.
            this.nestingDepth.set(Integer.valueOf(this.nestingDepth.get().intValue() + 1));
        }
        return perThreadHelper;
    }

    @Override
    public final void onOpen(DrawableEventSink session) {
        if (session == EventDispatcher2.DEFAULT_HELPER) {
            return;
        }
        ThreadLocal<Integer> threadLocal = this.nestingDepth;
        Integer num = threadLocal.get();
        // Depth 0 marks the outermost call. It is forwarded, and the finally block clears both
        // thread-locals even if the superclass throws, so the next getSession starts fresh.
        if (num.intValue() == 0) {
            try {
                super.onOpen(session);
                return;
            } finally {
                this.perThreadValue.remove();
                threadLocal.remove();
            }
        }
        threadLocal.set(Integer.valueOf(num.intValue() - 1));
    }

    @Override
    public final void onError(DrawableEventSink session, Exception exception) {
        if (session == EventDispatcher2.DEFAULT_HELPER) {
            return;
        }
        ThreadLocal<Integer> threadLocal = this.nestingDepth;
        Integer num = threadLocal.get();
        if (num.intValue() == 0) {
            try {
                super.onError(session, exception);
                return;
            } finally {
                this.perThreadValue.remove();
                threadLocal.remove();
            }
        }
        threadLocal.set(Integer.valueOf(num.intValue() - 1));
    }
}
