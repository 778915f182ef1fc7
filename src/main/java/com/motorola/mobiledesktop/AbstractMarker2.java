/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractMarker2 {}
