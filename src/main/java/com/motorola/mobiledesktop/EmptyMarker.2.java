/*
 * Declares a final class with no members or behavior.
 */
package com.motorola.mobiledesktop;

public final class EmptyMarker {}
