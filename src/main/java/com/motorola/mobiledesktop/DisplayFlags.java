/*
 * Plain mutable holder for three boolean flags and an index.
 */
package com.motorola.mobiledesktop;

public final class DisplayFlags {
    public boolean enabled;
    public int index;
    public boolean locked;
    public boolean visible;
}
