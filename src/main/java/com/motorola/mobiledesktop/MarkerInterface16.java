/*
 * Empty interface with no members, so implementers have nothing to define.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface16 {
}
