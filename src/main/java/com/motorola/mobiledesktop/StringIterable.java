package com.motorola.mobiledesktop;

import java.util.Iterator;

/**
 * Supplies an iterator of elements and a way to turn each element into a String.
 */
public interface StringIterable {
    Iterator iterator2();

    String toString2(Object obj);
}
