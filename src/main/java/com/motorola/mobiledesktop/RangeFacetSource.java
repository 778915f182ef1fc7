/*
 * Adds no members of its own; everything comes from the interface it extends.
 */
package com.motorola.mobiledesktop;

public interface RangeFacetSource extends x15 {
}
