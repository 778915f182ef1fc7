/*
 * Declares an empty interface with no methods or constants.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface14 {
}
