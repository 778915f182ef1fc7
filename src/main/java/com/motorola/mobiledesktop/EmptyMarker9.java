/*
 * Declares an interface with no members, so implementing it adds a type only.
 */
package com.motorola.mobiledesktop;

public interface EmptyMarker9 {
}
