/*
 * Plain holder of three boolean flags, all false until set.
 */
package com.motorola.mobiledesktop;

public final class ToggleState2 implements BufferBase {
    public boolean enabled;
    public boolean selected;
    public boolean visible;
}
