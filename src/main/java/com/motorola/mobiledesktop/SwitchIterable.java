/*
 * Wraps a source as a Kotlin Sequence, with kind choosing how it is read: 0 as an array, 1 as an
 * Iterable, 2 as an existing Iterator, 3 through a ValueIterator and any other value as lines of a
 * String.
 */
package com.motorola.mobiledesktop;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class SwitchIterable implements Sequence {
    public final int kind;
    public final Object source;

    public SwitchIterable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return kotlin.jvm.internal.ArrayIteratorKt.iterator((Object[]) source);
            case 1:
                return ((Iterable) source).iterator();
            case 2:
                // The stored iterator itself is returned each time, so a second pass continues
                // where the first one stopped.
                return (Iterator) source;
            case 3:
                return new ValueIterator(source, 0);
            default:
                return new LineIterator((String) source);
        }
    }
}
