/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.motorola.mobiledesktop;

public interface TaggedMarker {
}
