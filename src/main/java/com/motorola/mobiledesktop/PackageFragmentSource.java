/*
 * Declares four collection lookups keyed by a ClassDescriptor: classes, type members matched by a
 * Name2, package parts and subpackages.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import java.util.Collection;

public interface PackageFragmentSource {
    Collection getClassesOf(ClassDescriptor packageFragment);

    Collection getTypeMembers(Name2 name, ClassDescriptor location);

    Collection getPackageParts(ClassDescriptor classDescriptor);

    Collection getSubpackages(ClassDescriptor descriptor);
}
