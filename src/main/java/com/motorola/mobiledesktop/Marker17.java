/*
 * An interface with no members, so implementing it adds nothing but the type.
 */
package com.motorola.mobiledesktop;

public interface Marker17 {}
