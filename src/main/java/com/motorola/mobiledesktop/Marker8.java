/*
 * Empty interface with no members; it only marks the types that implement it.
 */
package com.motorola.mobiledesktop;

public interface Marker8 {
}
