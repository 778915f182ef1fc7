/*
 * Annotated descriptor contract offering a name, a copy, unwrapping, and a visitor-based transform
 * that takes an extra data argument.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;

public interface TypeDescriptor extends Annotated {
    TypeDescriptor copy();

    Name2 getName();

    TypeDescriptor unwrap();

    Object transform(DeclarationDescriptorVisitor visitor, Object obj);
}
