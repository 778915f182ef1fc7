/*
 * Empty interface that declares no members, so implementing it adds only the type relationship.
 */
package com.motorola.mobiledesktop;

public interface Parameters {
}
