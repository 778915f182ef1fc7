package com.motorola.mobiledesktop;

/**
 * Base of the per-activity toolbar helpers. lastTopInset is the status bar inset last added to the
 * app bar's height (AppBarInsetsListener grows the height by the change only). reset restores the
 * helper's defaults between screens; the base has nothing to reset.
 */
public abstract class ActivityToolbarBase {
    public final int kind;
    public int lastTopInset;

    public ActivityToolbarBase() {
        this(0);
    }

    public ActivityToolbarBase(int kind) {
        this.kind = kind;
    }

    public void reset() {
    }
}
