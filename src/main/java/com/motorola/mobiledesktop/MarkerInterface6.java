/*
 * Declares no methods or constants.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface6 {
}
