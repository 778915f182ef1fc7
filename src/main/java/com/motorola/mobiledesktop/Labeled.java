/*
 * Declares one method, label, which returns the implementer's String label.
 */
package com.motorola.mobiledesktop;

public interface Labeled {
    String label();
}
