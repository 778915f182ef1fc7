/*
 * Coroutine-context-style interface supporting fold, lookup by key, key removal and combining with
 * another KeyedContext.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public interface KeyedContext {
    Object fold(Object initial, Function2 operation);

    CoroutineContext.Element get(CoroutineContext.Key key);

    KeyedContext minusKey(CoroutineContext.Key key);

    KeyedContext plus(KeyedContext context);
}
