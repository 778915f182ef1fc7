package com.motorola.mobiledesktop;

/**
 * Companion object of the Defaults3 interface. Callers reach it only as Defaults3.Companion; it
 * holds no members of its own.
 */
public final class Defaults3Companion {
    public static final Defaults3Companion INSTANCE = new Defaults3Companion();

    private Defaults3Companion() {
    }
}
