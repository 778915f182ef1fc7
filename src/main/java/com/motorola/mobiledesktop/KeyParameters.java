package com.motorola.mobiledesktop;

/**
 * Named parameter sets, each identified only by a label string; the four shared constants are
 * built once at class load.
 */
public final class KeyParameters {
    public static final KeyParameters MAYO_1 = new KeyParameters("MAYO_1");
    public static final KeyParameters MAYO_2 = new KeyParameters("MAYO_2");
    public static final KeyParameters MAYO_3 = new KeyParameters("MAYO_3");
    public static final KeyParameters MAYO_5 = new KeyParameters("MAYO_5");
    public final String label;

    /**
     * No equals override exists, so two instances with the same label still compare unequal.
     */
    public KeyParameters(String str) {
        this.label = str;
    }
}
