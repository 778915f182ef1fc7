/*
 * Declares an empty interface that adds no methods to whatever implements it.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface5 {
}
