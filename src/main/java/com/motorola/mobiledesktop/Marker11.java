/*
 * Declares no members, so implementing it adds a type tag without any methods.
 */
package com.motorola.mobiledesktop;

public interface Marker11 {
}
