/*
 * Marker interface with no methods, so implementers take on no obligations.
 */
package com.motorola.mobiledesktop;

public interface DesktopCallback {}
