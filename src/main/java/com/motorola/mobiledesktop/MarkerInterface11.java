package com.motorola.mobiledesktop;

/**
 * Declares no members; implementing it adds no behaviour. ClientSession.getConfig returns it.
 */
public interface MarkerInterface11 {
}
