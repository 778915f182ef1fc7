package com.motorola.mobiledesktop;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Identity element for combining contexts. It holds no items, so lookups find nothing and adding
 * another context yields that context unchanged.
 */
public final class EmptyCoroutineContext implements KeyedContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final KeyedItem get(ThreadLocalKeyElement key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final KeyedContext minusKey(ThreadLocalKeyElement key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final KeyedContext plus(KeyedContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
