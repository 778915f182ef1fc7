package com.motorola.mobiledesktop;

/**
 * Implementations supply copy, unwrap and the visitor-driven transform; no defaults are given.
 */
public interface TypeDescriptor extends MessageVisitor {
    TypeDescriptor copy();

    Name2 getName();

    TypeDescriptor unwrap();

    Object transform(DescriptorVisitor visitor, Object obj);
}
