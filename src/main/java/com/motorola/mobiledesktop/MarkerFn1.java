package com.motorola.mobiledesktop;

/**
 * Declares no members of its own. It only gives a ClassDescriptor subtype a distinct type.
 */
public interface MarkerFn1 extends ClassDescriptor {
}
