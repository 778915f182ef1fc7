package com.motorola.mobiledesktop;

import java.util.List;

/**
 * Index mapping of a reversed list view (kotlin.collections' ReversedViews: reverseElementIndex and
 * reversePosition, private there). IndexMappedList and ReversedListIterator map their indexes
 * through it.
 */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    /**
     * Element index i (0..size-1) of the reversed view is element lastIndex - i of the backing list.
     */
    public static int toReversedElementIndex(List list, int index) {
        int lastIndex = list.size() - 1;
        if (index >= 0 && index <= lastIndex) {
            return lastIndex - index;
        }
        throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + lastIndex + "].");
    }

    /**
     * Position index i (0..size, a place between elements) of the reversed view is position
     * size - i of the backing list.
     */
    public static int toReversedPositionIndex(List list, int index) {
        int size = list.size();
        if (index >= 0 && index <= size) {
            return size - index;
        }
        throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
    }
}
