/*
 * Declares one method that reports whether a given name is supported.
 */
package com.motorola.mobiledesktop;

public interface StringPredicate {
    boolean isSupported(String name);
}
