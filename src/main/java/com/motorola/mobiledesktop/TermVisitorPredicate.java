/*
 * Wraps one of three static term checks, each taking a query visitor and a term, as a Predicate,
 * with the kind fixed at construction picking the check.
 */
package com.motorola.mobiledesktop;

import java.util.function.Predicate;

import org.apache.lucene.index.Term;
import org.apache.lucene.queries.CommonTermsQuery;
import org.apache.lucene.search.BlendedTermQuery;
import org.apache.lucene.search.CombinedFieldQuery;
import org.apache.lucene.search.QueryVisitor;

public final class TermVisitorPredicate implements Predicate {
    public TermVisitorPredicate(QueryVisitor visitor, int kind) {
        this.kind = kind;
        this.visitor = visitor;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        QueryVisitor visitor = this.visitor;
        // Every input must be a Term or the cast throws ClassCastException; kinds 0 and 1 select
        // their own checks, and any other value uses CommonTermsQuery.b.
        Term term = (Term) obj;
        switch (kind) {
            case 0:
                return BlendedTermQuery.b(visitor, term);
            case 1:
                return CombinedFieldQuery.a(visitor, term);
            default:
                return CommonTermsQuery.b(visitor, term);
        }
    }

    public final int kind;
    public final QueryVisitor visitor;
}
