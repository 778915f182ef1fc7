/*
 * Declares an empty interface with no members for types to implement.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface3 {
}
