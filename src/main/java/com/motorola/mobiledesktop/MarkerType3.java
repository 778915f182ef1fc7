/*
 * Empty marker interface; it declares no members for implementers.
 */
package com.motorola.mobiledesktop;

public interface MarkerType3 {
}
