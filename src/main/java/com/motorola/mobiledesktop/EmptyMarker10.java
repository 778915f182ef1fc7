/*
 * An interface with no members, so implementing it adds no methods to a type.
 */
package com.motorola.mobiledesktop;

public interface EmptyMarker10 {
}
