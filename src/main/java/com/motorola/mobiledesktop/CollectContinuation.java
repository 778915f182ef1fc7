/*
 * Holds the suspended state of ObjectHolder.loadEntries: the partial items list, the resume label
 * and the resumed result. On resume it records the result, sets the sign bit of label and
 * re-enters loadEntries with itself.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public List items;
    public int label;
    public Object result;
    public final ObjectHolder owner;

    public CollectContinuation(ObjectHolder owner, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadEntries(this);
    }
}
