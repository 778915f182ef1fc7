/*
 * Defers creating a fuzzy term enumeration until get is called. It then passes the stored term,
 * maximum edit count, prefix length and transposition flag unchanged to a static FuzzyTermsEnum
 * factory: b for kind 0, a for any other kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.FuzzyTermsEnum;

public final class FuzzyTermsSupplier implements Supplier {

    public final boolean transpositions;

    public final int kind;

    public final Term term;

    public final int maxEdits;

    public final int prefixLength;

    public FuzzyTermsSupplier(Term term, int maxEdits, int prefixLength, int kind, boolean transpositions) {
        this.kind = kind;
        this.term = term;
        this.maxEdits = maxEdits;
        this.prefixLength = prefixLength;
        this.transpositions = transpositions;
    }

    @Override
    final public Object get() {
        switch (kind) {
            case 0:
                return FuzzyTermsEnum.b(term, maxEdits, prefixLength, transpositions);
            default:
                return FuzzyTermsEnum.a(term, maxEdits, prefixLength, transpositions);
        }
    }
}
