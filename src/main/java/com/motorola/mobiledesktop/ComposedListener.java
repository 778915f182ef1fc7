/*
 * Joins ExtendedListener2 with Kotlin's two-argument Function2, declaring no members of its own.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function2;

public interface ComposedListener extends ExtendedListener2, Function2 {
}
