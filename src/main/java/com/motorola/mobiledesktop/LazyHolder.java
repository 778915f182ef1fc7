/*
 * Holds one shared lazy value, created by DefaultInitializer with code 4 on first access.
 */
package com.motorola.mobiledesktop;

public abstract class LazyHolder {
    public static final kotlin.Lazy lazyValue = kotlin.LazyKt.lazy(new DefaultInitializer(4));
}
