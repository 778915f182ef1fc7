/*
 * Declares an empty interface with no members that types can implement as a marker.
 */
package com.motorola.mobiledesktop;

public interface TagMarker {
}
