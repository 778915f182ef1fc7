/*
 * Shared empty ArrayMap2 instance: its size is zero, get returns null for any index, and every add
 * is rejected with IllegalStateException.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;

public final class EmptyList extends ArrayMap2 {
    public static final EmptyList INSTANCE = new EmptyList();

    @Override
    public final Iterator iterator() {
        return new EmptyIterator(0);
    }

    @Override
    public final Object get(int i) {
        return null;
    }

    @Override
    public final int getSize() {
        return 0;
    }

    @Override
    public final void add(int i, Attribute3 attribute3) {
        throw new IllegalStateException();
    }
}
