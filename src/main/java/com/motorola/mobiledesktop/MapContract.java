/*
 * Adds nothing to Map; it only gives Map a local type name.
 */
package com.motorola.mobiledesktop;

import java.util.Map;

public interface MapContract extends Map {
}
