/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface2 {
}
