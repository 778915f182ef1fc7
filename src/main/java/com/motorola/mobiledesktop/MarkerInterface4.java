/*
 * Declares no members; types implement it only to carry this type.
 */
package com.motorola.mobiledesktop;

public interface MarkerInterface4 {
}
