package com.motorola.mobiledesktop;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScopeBase extends AbstractCoroutineContextElement implements ContinuationInterceptor {

    /**
     * The polymorphic key uses FailureOrigin.KEY as its base key, so lookups by either key can
     * find a ScopeBase.
     */
    public static final AbstractCoroutineContextKey Key = new AbstractCoroutineContextKey(FailureOrigin.KEY, new ApiDispatchFunction(16));

    public ScopeBase() {
        super(FailureOrigin.KEY);
    }

    public abstract void dispatch(CoroutineContext keyedContext, Runnable runnable);

    public void dispatchSafely(CoroutineContext context, Runnable block) {
        ByteOps.safeDispatch(this, context, block);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        // Returns false only for Constants4 instances, and every other scope asks for dispatch.
        return !(this instanceof Constants4);
    }

    public ScopeBase limitedParallelism(int parallelism, String name) {
        // The parallelism value is checked before the wrapping executor is built.
        ByteOps.checkParallelism(parallelism);
        return new TaskQueueExecutor(this, parallelism, name);
    }

    // A polymorphic key matches when it is this element's key or its base key.
    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        CoroutineContext.Element e;
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey key2 = (AbstractCoroutineContextKey) key;
            CoroutineContext.Key key3 = getKey();
            Intrinsics.checkNotNullParameter(key3, "key");
            // A Key2 whose own key and base key both differ from this element's key matches
            // nothing.
            if (key3 != key2 && key2.baseKey != key3) {
                e = null;
                return e;
            }
            // Even when the key matches, castElement may reject this element, and the lookup then
            // returns null.
            e = (CoroutineContext.Element) key2.castElement.invoke(this);
            if (e == null) {
                return null;
            }
        } else {
            if (FailureOrigin.KEY != key) {
                return null;
            }
            e = this;
        }
        return e;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        CoroutineContext keyedContext;
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey key2 = (AbstractCoroutineContextKey) key;
            CoroutineContext.Key key3 = getKey();
            Intrinsics.checkNotNullParameter(key3, "key");
            // This context is returned unchanged when the key does not match or castElement yields
            // null.
            if (!(key3 == key2 || key2.baseKey == key3) || ((CoroutineContext.Element) key2.castElement.invoke(this)) == null) {
                return this;
            }
        } else if (FailureOrigin.KEY != key) {
            return this;
        }
        // When the key matches, the whole context is replaced by h53.a.
        keyedContext = EmptyCoroutineContext.INSTANCE;
        return keyedContext;
    }

    @Override
    public String toString() {
        // For example "Foo@" followed by the hex id of this instance.
        return getClass().getSimpleName() + '@' + kotlinx.coroutines.DebugStringsKt.getHexAddress(this);
    }
}
