/*
 * Adds nothing to ValueTransform; serves only as an abstract supertype.
 */
package com.motorola.mobiledesktop;

public abstract class BaseSegment extends ValueTransform {
}
