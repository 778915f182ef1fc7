/*
 * Marker interface that adds no members to MarkerBase.
 */
package com.motorola.mobiledesktop;

public interface ExtensionMarker2 extends MarkerBase {
}
