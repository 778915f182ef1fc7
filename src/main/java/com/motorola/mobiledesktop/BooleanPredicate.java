/*
 * Kotlin function type whose single invoke takes an Object and returns an Object.
 */
package com.motorola.mobiledesktop;

import kotlin.Function;

public interface BooleanPredicate extends Function {
   Object invoke(Object argument);
}
