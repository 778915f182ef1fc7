/*
 * Declares a single method that accepts another Visitor2.
 */
package com.motorola.mobiledesktop;

public interface Visitor2 {
    void accept(Visitor2 visitor2);
}
