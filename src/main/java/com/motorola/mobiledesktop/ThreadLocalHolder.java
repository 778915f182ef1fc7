package com.motorola.mobiledesktop;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal instances = new ThreadLocal<>();

    /**
     * One BlockingThreadContext is created per thread on first call. Later calls from the same
     * thread get that same instance.
     */
    public static ThreadContext current() {
        ThreadLocal threadLocal = instances;
        ThreadContext context = (ThreadContext) threadLocal.get();
        if (context == null) {
            BlockingThreadContext created = new BlockingThreadContext(Thread.currentThread());
            threadLocal.set(created);
            return created;
        }
        return context;
    }
}
