package com.motorola.mobiledesktop;

/**
 * Declares no members of its own; subclasses supply all SelectionListener behavior.
 */
public abstract class MarkerBase implements SelectionListener {
}
