/*
 * Anything that can report its Kotlin type through getType.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface TypedItem {
    KotlinType getType();
}
