/*
 * Declares an empty interface with no members, usable only as a type tag.
 */
package com.motorola.mobiledesktop;

public interface Marker18 {
}
