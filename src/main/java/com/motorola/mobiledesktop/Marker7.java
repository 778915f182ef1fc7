/*
 * Declares an interface with no members.
 */
package com.motorola.mobiledesktop;

public interface Marker7 {}
