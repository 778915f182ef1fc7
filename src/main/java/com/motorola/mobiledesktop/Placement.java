package com.motorola.mobiledesktop;

public final class Placement {
    /**
     * The arguments are not stored, so every instance is alike.
     */
    public Placement(int first, int second, PlacementSpec spec) {
    }
}
