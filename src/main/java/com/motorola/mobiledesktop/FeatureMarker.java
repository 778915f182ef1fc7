/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.motorola.mobiledesktop;

public interface FeatureMarker {
}
