/*
 * Wraps a stored iterator as an Iterable. Each iterator() call wraps that same iterator in a new
 * PairedIterator with 0, so a second pass continues where the first stopped. The getClass call
 * throws NullPointerException if state is null.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;

public final class PairedIterable implements Iterable {
    public final IterationSource state;
    public final Iterator iter;

    public PairedIterable(IterationSource state, Iterator iter) {
        this.state = state;
        this.iter = iter;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        this.state.getClass();
        return new PairedIterator(this.iter, 0);
    }
}
