/*
 * Resumption state for a suspended searchFile call: invokeSuspend stores the resumed value, sets
 * the top bit of label and then re-enters searchFile with this same object as its continuation.
 */
package com.motorola.mobiledesktop;

public final class SearchFileContinuation extends SuspendContinuation {
    public String tag;
    public final LuceneFileSearcher owner;
    public Object result;
    public int label;

    public SearchFileContinuation(LuceneFileSearcher luceneFileSearcher, SuspendContinuation continuation) {
        super(continuation);
        this.owner = luceneFileSearcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.searchFile(null, this);
    }
}
