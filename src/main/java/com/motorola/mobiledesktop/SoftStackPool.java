package com.motorola.mobiledesktop;

import java.lang.ref.SoftReference;
import java.util.Stack;
import java.util.function.Supplier;

/**
 * Kind 10: a per-thread stack of up to 12 reusable objects held through a SoftReference, falling back to the
 * supplier when empty (primary the ThreadLocal, secondary the supplier). Moved out of ListenerSet, whose R8 merge
 * held it beside the app roles.
 */
public final class SoftStackPool {
    public final int kind;
    public Object primary;
    public Object secondary;


    /**
     * Kind 10 backs push, pop and getStack. getStack casts the thread-local value to
     * SoftReference, so the initial value must always be a SoftReference.
     */
    public SoftStackPool(Supplier initialBackupValueSupplier) {
        this.kind = 10;
        this.secondary = initialBackupValueSupplier;
        this.primary = ThreadLocal.withInitial(new ValueSupplierFunction(18));
    }

    /**
     * Each thread's stack sits behind a SoftReference. If the collector has cleared it, a new
     * empty stack replaces it, and pooled items are lost.
     */
    public Stack getStack() {
        ThreadLocal threadLocal = (ThreadLocal) primary;
        Stack stack = (Stack) ((SoftReference) threadLocal.get()).get();
        if (stack == null) {
            stack = new Stack();
            threadLocal.set(new SoftReference(stack));
        }
        return stack;
    }

    /**
     * The stack holds at most 12 entries per thread. Further pushes are dropped silently.
     */
    public void push(Object obj) {
        Stack stack = getStack();
        if (stack.size() < 12) {
            stack.push(obj);
        }
    }

    /**
     * An empty stack falls back to the supplier passed to the kind 10 constructor.
     */
    public Object pop() {
        Stack stack = getStack();
        if (!stack.isEmpty()) {
            return stack.pop();
        }
        return ((Supplier) secondary).get();
    }
}
