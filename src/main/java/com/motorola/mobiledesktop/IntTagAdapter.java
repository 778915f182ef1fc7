package com.motorola.mobiledesktop;

/**
 * Adds nothing to FontCache; the int goes to its constructor unchanged.
 */
public final class IntTagAdapter extends FontCache {
    public IntTagAdapter(int i) {
        super(i);
    }
}
