/*
 * Minimal iterator: hasNext tells whether next has another element.
 */
package com.motorola.mobiledesktop;

public interface SimpleIterator {
    boolean hasNext();

    Object next();
}
