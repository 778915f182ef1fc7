package com.motorola.mobiledesktop;

/**
 * Holds two DhPublicKey references, both null until assigned.
 */
public final class DualNodeHolder implements FormMarker {
    public DhPublicKey first;

    public DhPublicKey second;
}
