/*
 * Concrete subclass that passes an object descriptor and an element descriptor array unchanged to
 * TrieNodeBaseIterator.
 */
package com.motorola.mobiledesktop;

public final class DescriptorArrayType extends TrieNodeBaseIterator {
    public DescriptorArrayType(ObjectDescriptor objectDescriptor, ElementDescriptor[] elementDescriptorArr) {
        super(objectDescriptor, elementDescriptorArr);
    }
}
