/*
 * Declares a coroutine context that reports the key it is stored under.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;

public interface KeyedItem extends CoroutineContext {
    CoroutineContext.Key getKey();
}
