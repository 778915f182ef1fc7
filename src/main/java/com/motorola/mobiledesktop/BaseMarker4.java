/*
 * Empty abstract class with no fields or methods of its own.
 */
package com.motorola.mobiledesktop;

public abstract class BaseMarker4 {}
