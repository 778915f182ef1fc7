/*
 * Coroutine state object for FileSearcherAutoIndexer.runIndexing. The L$ and J$0 fields keep that
 * function's locals across suspensions, and label records where execution resumes.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation11 extends ContinuationImpl {
    public long J$0;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public IndexRecord L$3;
    public Object L$4;
    public Object L$5;
    public Iterator L$6;
    public Object result;
    public int label;
    public final FileSearcherAutoIndexer this$0;

    public SuspendContinuation11(FileSearcherAutoIndexer indexer, ContinuationImpl completion) {
        super(completion);
        this.this$0 = indexer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells runIndexing that it is resuming with this state
        // object rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return FileSearcherAutoIndexer.runIndexing(this.this$0, this);
    }
}
