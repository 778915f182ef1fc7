/*
 * Declares no members, so implementing it adds only the type.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface8 {}
