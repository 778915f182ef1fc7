/*
 * Extends ValueConstants without declaring any members of its own.
 */
package com.motorola.mobiledesktop;

public interface SharedMarker extends ValueConstants {
}
