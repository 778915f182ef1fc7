/*
 * Declares an interface with no members, usable only as a marker type.
 */
package com.motorola.mobiledesktop;

public interface EmptyMarker {
}
