/*
 * Lazy sequence that holds only an input, a start and end position, and a transform. Each
 * iterator() call builds a fresh MatchRangeIterator that reads these fields, so no iteration state
 * lives in this object.
 */
package com.motorola.mobiledesktop;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class MatchSequence implements Sequence {
    public final CharSequence input;
    public final int start;
    public final int end;
    public final MatchTransform transform;

    public MatchSequence(CharSequence charSequence, int start, int end, MatchTransform matchTransform) {
        Intrinsics.checkNotNullParameter(charSequence, "input");
        this.input = charSequence;
        this.start = start;
        this.end = end;
        this.transform = matchTransform;
    }

    @Override
    public final Iterator iterator() {
        return new MatchRangeIterator(this);
    }
}
