package com.motorola.mobiledesktop;

/**
 * Adds no members; everything comes from its superclass.
 */
public abstract class DesktopBaseObject extends io8 {
}
