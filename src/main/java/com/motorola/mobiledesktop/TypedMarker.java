/*
 * Marks a Kotlin no-argument function type and adds no members.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public interface TypedMarker extends Function0 {
}
