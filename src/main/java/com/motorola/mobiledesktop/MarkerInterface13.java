/*
 * Declares an empty marker interface; implementing it adds only a type.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface13 {
}
