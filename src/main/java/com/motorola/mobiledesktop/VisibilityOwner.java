/*
 * Extends TypeDescriptor with one getter returning a vj2 visibility value.
 */
package com.motorola.mobiledesktop;

public interface VisibilityOwner extends TypeDescriptor {
    vj2 getVisibility();
}
