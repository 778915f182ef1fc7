/*
 * Single-method interface for objects that hand out their DomainParameterSpec.
 */
package com.motorola.mobiledesktop;

public interface KeyMaterial {
    DomainParameterSpec getParameters();
}
