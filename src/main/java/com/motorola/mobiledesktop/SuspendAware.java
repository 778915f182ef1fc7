/*
 * A reflectable Kotlin function that reports whether it is a suspend function.
 */
package com.motorola.mobiledesktop;

import kotlin.Function;

public interface SuspendAware extends ReflectableFunction, Function {
    @Override
    boolean isSuspend();
}
