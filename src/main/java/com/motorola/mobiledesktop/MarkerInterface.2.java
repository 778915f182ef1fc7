/*
 * Declares an interface with no methods, so implementing it only adds a type.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface {}
