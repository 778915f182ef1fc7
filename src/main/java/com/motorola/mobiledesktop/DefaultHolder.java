/*
 * Singleton key identifying one element type within a Kotlin CoroutineContext.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;

public final class DefaultHolder implements CoroutineContext.Key {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
