/*
 * Declares a BaseSource subtype that adds no members of its own.
 */
package com.motorola.mobiledesktop;

public interface MarkerSource extends BaseSource {
}
