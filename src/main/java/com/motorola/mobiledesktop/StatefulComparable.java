/*
 * Declares a Comparable type that also exposes an integer state and a string label.
 */
package com.motorola.mobiledesktop;

public interface StatefulComparable extends Comparable {
    int getState();

    String getLabel();
}
