/*
 * Declares EventMarker, an interface with no members that types can implement as a tag.
 */
package com.motorola.mobiledesktop;

public interface EventMarker {
}
