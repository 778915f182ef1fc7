/*
 * Packs several one-argument library calls into one Function. kind picks the target method, arg is
 * bound as its first argument, and the value given to apply becomes the second, after a cast to
 * that method's parameter type.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.lucene.search.CoveringQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.util.AttributeSource;
import org.apache.lucene.util.QueryBuilder;
import org.apache.lucene.util.graph.GraphTokenStreamFiniteStrings;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class LibraryCallFunction implements Function {
    public final String arg;
    /**
     * Values 0 to 10 each pick one call. Every other value, negative ones included, falls to the
     * ThreadGroup branch.
     */
    public final int kind;

    public LibraryCallFunction(String str, int i) {
        this.kind = i;
        this.arg = str;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast happens inside each case, so an input of the wrong type throws
        // ClassCastException only when apply runs, not when the function is built.
        switch (kind) {
            case 0:
                return CoveringQuery.a(this.arg, (Query) obj);
            case 1:
                return DomImpl.B0(this.arg, (DomImpl.Dom) obj);
            case 2:
                return DomImpl.R(this.arg, (DomImpl.Dom) obj);
            case 3:
                return DomImpl.c1(this.arg, (DomImpl.Dom) obj);
            case 4:
                return DomImpl.A(this.arg, (DomImpl.Dom) obj);
            case 5:
                return DomImpl.G0(this.arg, (DomImpl.Dom) obj);
            case 6:
                return DomImpl.f0(this.arg, (DomImpl.Dom) obj);
            case 7:
                return GraphTokenStreamFiniteStrings.b(this.arg, (AttributeSource) obj);
            case 8:
                return LocaleUtils.d(this.arg, (String) obj);
            case 9:
                return LocaleUtils.a(this.arg, (String) obj);
            case 10:
                return QueryBuilder.b(this.arg, (AttributeSource) obj);
            default:
                return ThreadUtils.a(this.arg, (ThreadGroup) obj);
        }
    }
}
