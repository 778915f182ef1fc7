/*
 * Empty interface with no methods, so implementing it adds only a type.
 */
package com.motorola.mobiledesktop;

public interface ViewMarker {
}
