package com.motorola.mobiledesktop;

/**
 * Adds nothing to LruCache; the int goes to its constructor unchanged.
 */
public final class IntTagAdapter extends androidx.collection.LruCache {
    public IntTagAdapter(int i) {
        super(i);
    }
}
