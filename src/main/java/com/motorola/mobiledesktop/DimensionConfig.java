package com.motorola.mobiledesktop;

/**
 * Defaults are 8 for all three sizes, an empty label, and -1 for gravity and priority.
 */
public final class DimensionConfig {
    public int width = 8;
    public int height = 8;
    public int spacing = 8;
    public String label = "";
    public int gravity = -1;
    public int priority = -1;
}
