package com.motorola.mobiledesktop;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContextImplKt;

public abstract class ScopeBase extends AbstractCoroutineContextElement implements ContinuationInterceptor {

    /**
     * The polymorphic key uses ContinuationInterceptor.Key as its base key, so lookups by either key can
     * find a ScopeBase.
     */
    public static final AbstractCoroutineContextKey Key = new AbstractCoroutineContextKey(ContinuationInterceptor.Key, new ApiDispatchFunction(16)) {
    };

    public ScopeBase() {
        super(ContinuationInterceptor.Key);
    }

    public abstract void dispatch(CoroutineContext keyedContext, Runnable runnable);

    public void dispatchSafely(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        // Only the unconfined dispatcher answers false; it has no ScopeBase copy here, so every scope asks for
        // dispatch.
        return true;
    }

    public ScopeBase limitedParallelism(int parallelism, String name) {
        // The parallelism value is checked before the wrapping executor is built.
        kotlinx.coroutines.internal.LimitedDispatcherKt.checkParallelism(parallelism);
        return new TaskQueueExecutor(this, parallelism, name);
    }

    // A polymorphic key matches when it is this element's key or its base key.
    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContextImplKt.getPolymorphicElement(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContextImplKt.minusPolymorphicKey(this, key);
    }

    @Override
    public String toString() {
        // For example "Foo@" followed by the hex id of this instance.
        return getClass().getSimpleName() + '@' + kotlinx.coroutines.DebugStringsKt.getHexAddress(this);
    }
}
