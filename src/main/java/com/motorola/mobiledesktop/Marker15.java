/*
 * Declares an interface with no methods, so implementing it requires no code.
 */
package com.motorola.mobiledesktop;

public interface Marker15 {}
