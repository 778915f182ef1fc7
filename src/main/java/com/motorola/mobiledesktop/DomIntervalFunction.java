/*
 * Adapts two DomImpl static helpers and one FilteredIntervalsSource helper to a Function, each
 * called with a fixed int and the input cast to the matching node or source type.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.lucene.queries.intervals.FilteredIntervalsSource;
import org.apache.lucene.queries.intervals.IntervalsSource;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class DomIntervalFunction implements Function {
    public final int kind;
    public final int value;

    /**
     * The constructor takes the value first and the kind second.
     */
    public DomIntervalFunction(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return DomImpl.r(this.value, (DomImpl.Dom) obj);
            case 1:
                return DomImpl.z0(this.value, (DomImpl.Dom) obj);
            default:
                return FilteredIntervalsSource.a(this.value, (IntervalsSource) obj);
        }
    }
}
