package com.motorola.mobiledesktop;

/**
 * Adds no members of its own. It only narrows the Invoker type.
 */
public interface TypedMarker extends Invoker {
}
