/*
 * Continuation frame for a suspended AppStreamingTool.resolveAndStream call. Resuming stores the
 * incoming value and re-enters resolveAndStream with this frame as its last argument. The other
 * three arguments are passed as null.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityCollector extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Collection collection;
    public Object L$4;
    public Object result;
    public Iterator iterator;
    public int label;
    public final AppStreamingTool owner;

    public ActivityCollector(AppStreamingTool appStreamingTool, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.owner = appStreamingTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit leaves label's low bits unchanged, so the step already recorded
        // in label survives the re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveAndStream(null, null, null, this);
    }
}
