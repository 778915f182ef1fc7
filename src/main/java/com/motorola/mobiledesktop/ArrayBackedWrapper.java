/*
 * Passes an adapter and an element array unchanged to the TrieMapIterator constructor and adds no
 * behaviour.
 */
package com.motorola.mobiledesktop;

public final class ArrayBackedWrapper extends TrieMapIterator {
    public ArrayBackedWrapper(PersistentMapBuilderState arrayBackedAdapter, ElementDescriptor[] elements) {
        super(arrayBackedAdapter, elements);
    }
}
