/*
 * Interface with no members, so implementing it adds nothing but the type itself.
 */
package com.motorola.mobiledesktop;

public interface PlaceholderMarker2 {}
