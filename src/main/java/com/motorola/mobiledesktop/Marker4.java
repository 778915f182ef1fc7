/*
 * Marker interface that adds nothing to IsogenyKeyMarker.
 */
package com.motorola.mobiledesktop;

public interface Marker4 extends IsogenyKeyMarker {
}
