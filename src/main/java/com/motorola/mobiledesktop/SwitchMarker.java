/*
 * Empty marker interface with no members to implement.
 */
package com.motorola.mobiledesktop;

public interface SwitchMarker {
}
