package com.motorola.mobiledesktop;

/**
 * Joins both parent interfaces into one type and declares nothing of its own.
 */
public interface ComposedListener extends ExtendedListener2, BinaryInvoker {
}
