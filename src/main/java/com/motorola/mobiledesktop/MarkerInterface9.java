/*
 * Empty interface with no members; implementing it only tags a type.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface9 {
}
