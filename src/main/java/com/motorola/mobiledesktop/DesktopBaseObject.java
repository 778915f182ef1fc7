package com.motorola.mobiledesktop;

/**
 * Adds no members; the facade chain above it holds only static helpers.
 */
public abstract class DesktopBaseObject {
}
