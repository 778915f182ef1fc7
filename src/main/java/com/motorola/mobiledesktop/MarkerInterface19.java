package com.motorola.mobiledesktop;

/**
 * Declares no members; implementing it adds no behaviour.
 */
public interface MarkerInterface19 {
}
