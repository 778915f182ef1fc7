/*
 * An immutable record of seven booleans and three links to other LayoutStateFlags, built through a
 * constructor whose bitmask swaps arguments for defaults. DEFAULT is the one shared instance, and
 * it links to an all-default base instance.
 */
package com.motorola.mobiledesktop;

public final class LayoutStateFlags {
    public static final LayoutStateFlags DEFAULT;
    public final boolean enabled;
    public final boolean visible;
    public final boolean expanded;
    public final boolean selected;
    public final boolean focused;
    public final LayoutStateFlags parent;
    public final boolean persistent;
    public final LayoutStateFlags fallback;
    public final LayoutStateFlags next;
    public final boolean cached;

    static {
        // Mask 1023 sets all ten bits, so base gets enabled, visible and persistent true, every
        // other flag false and every link null.
        LayoutStateFlags base = new LayoutStateFlags(false, false, false, false, false, null, false, null, null, false, 1023);
        // Mask 988 leaves bits 1, 2 and 0x20 clear. So DEFAULT keeps enabled and visible false and
        // keeps base as parent, while its fallback and next also become base, persistent is true
        // and cached is false.
        DEFAULT = new LayoutStateFlags(false, false, false, false, false, base, false, null, null, false, 988);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public LayoutStateFlags(boolean enabled, boolean visible, boolean expanded, boolean selected, boolean focused,
            LayoutStateFlags parent, boolean persistent, LayoutStateFlags fallback, LayoutStateFlags next, boolean cached, int mask) {
        if ((mask & 1) != 0) {
            enabled = true;
        }
        if ((mask & 2) != 0) {
            visible = true;
        }
        if ((mask & 4) != 0) {
            expanded = false;
        }
        if ((mask & 8) != 0) {
            selected = false;
        }
        if ((mask & 0x10) != 0) {
            focused = false;
        }
        if ((mask & 0x20) != 0) {
            parent = null;
        }
        boolean persistentValue = (mask & 0x40) != 0 ? true : persistent;
        // Bits 0x80 and 0x100 copy parent after parent's own default is applied, so when bit 0x20
        // is also set they yield null.
        LayoutStateFlags fallbackValue = (mask & 0x80) != 0 ? parent : fallback;
        LayoutStateFlags nextValue = (mask & 0x100) != 0 ? parent : next;
        boolean cachedValue = (mask & 0x200) != 0 ? false : cached;
        this.enabled = enabled;
        this.visible = visible;
        this.expanded = expanded;
        this.selected = selected;
        this.focused = focused;
        this.parent = parent;
        this.persistent = persistentValue;
        this.fallback = fallbackValue;
        this.next = nextValue;
        this.cached = cachedValue;
    }
}
