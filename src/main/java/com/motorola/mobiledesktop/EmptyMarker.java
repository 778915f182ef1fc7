/*
 * Marker interface with no methods; implementers are tagged only by type.
 */
package com.motorola.mobiledesktop;

public interface EmptyMarker {
}
