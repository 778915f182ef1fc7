package com.motorola.mobiledesktop;

/**
 * The option flags ActionConsumer3 kinds 22-28 switch on or off: enabled and active (set and
 * cleared together, or active alone), forced, extended, shared and persistent. All start off.
 */
public final class FlagOptions {
    public boolean enabled;
    public boolean active;
    public boolean forced;
    public boolean extended;
    public boolean shared;
    public boolean persistent;
}
