/*
 * Wraps a Commons IO IOPredicate so it can be used as a plain java.util.function.Predicate. The
 * mode fixed at construction picks which of five static helpers gets the wrapped predicate and the
 * tested object: modes 0 through 3 each have their own helper, and any other mode goes to
 * IOStream.n.
 */
package com.motorola.mobiledesktop;

import java.util.function.Predicate;

import org.apache.commons.io.function.IOPredicate;
import org.apache.commons.io.function.IOStream;

public final class IoPredicateAdapter implements Predicate {
    public final int mode;
    public final IOPredicate predicate;

    public IoPredicateAdapter(IOPredicate iOPredicate, int i) {
        this.mode = i;
        this.predicate = iOPredicate;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return IOPredicate.l(this.predicate, obj);
            case 1:
                return IOStream.u0(this.predicate, obj);
            case 2:
                return IOStream.i0(this.predicate, obj);
            case 3:
                return IOStream.P(this.predicate, obj);
            default:
                return IOStream.n(this.predicate, obj);
        }
    }
}
