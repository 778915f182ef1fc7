/*
 * Kotlin function type whose invoke takes two objects and returns one.
 */
package com.motorola.mobiledesktop;

import kotlin.Function;

public interface BinaryInvoker extends Function {
    Object invoke(Object obj, Object obj2);
}
