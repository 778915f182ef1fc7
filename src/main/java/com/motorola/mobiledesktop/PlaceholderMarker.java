/*
 * Declares no members; implementing it adds nothing but the type.
 */
package com.motorola.mobiledesktop;

public interface PlaceholderMarker {
}
