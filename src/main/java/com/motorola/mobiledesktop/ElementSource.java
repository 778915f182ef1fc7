/*
 * Describes a resettable source of elements of one reported class, with a known size.
 */
package com.motorola.mobiledesktop;

public interface ElementSource {
    Class getElementClass();

    Object get();

    int getSize();

    void reset();
}
