/*
 * Carries one value for a ThreadLocal inside a coroutine context. replaceValue installs the value
 * and returns the one it displaced, which the caller later hands to restoreValue. The key wraps
 * the ThreadLocal itself, and get and minusKey compare against that key.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThreadLocalElement implements CoroutineContext.Element {

    public final ThreadLocalKey key;
    public final ThreadValue value;
    public final ThreadLocal threadLocal;

    public ThreadLocalElement(ThreadValue obj, ThreadLocal threadLocal) {
        this.value = obj;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }

    public final void restoreValue(Object obj) {
        this.threadLocal.set(obj);
    }

    /**
     * The context argument is not read. The returned previous value has to be passed to
     * restoreValue afterward, or the thread keeps this element's value.
     */
    public final Object replaceValue(CoroutineContext keyedContext) {
        ThreadLocal threadLocal = this.threadLocal;
        Object obj = threadLocal.get();
        threadLocal.set(this.value);
        return obj;
    }

    @Override
    public final Object fold(Object obj, Function2 binaryInvoker) {
        return binaryInvoker.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key threadLocalKeyElement) {
        if (!this.key.equals(threadLocalKeyElement)) {
            return null;
        }
        return this;
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this.key;
    }

    /**
     * Removing this element's key leaves the empty context, since this is the only element.
     */
    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key threadLocalKeyElement) {
        if (this.key.equals(threadLocalKeyElement)) {
            return EmptyContext.EMPTY;
        }
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext keyedContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, keyedContext);
    }

    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ')';
    }
}
