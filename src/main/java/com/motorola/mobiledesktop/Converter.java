/*
 * Pairs a reported type with a conversion of a ClassProvider into a BaseCallback.
 */
package com.motorola.mobiledesktop;

public interface Converter {
    Class getType();

    BaseCallback convert(ClassProvider classProvider);
}
