/*
 * Zero-argument Kotlin function type whose invoke() returns an Object.
 */
package com.motorola.mobiledesktop;

import kotlin.Function;

public interface uz3 extends Function {
    Object invoke();
}
