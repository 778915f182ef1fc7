/*
 * Marker interface that adds nothing to the Kotlin reflection ClassDescriptor it extends.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface MarkerFn1 extends ClassDescriptor {
}
