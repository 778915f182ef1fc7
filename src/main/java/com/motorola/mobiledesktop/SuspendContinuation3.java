/*
 * Coroutine state for a suspending AvatarHolder method: label records where to resume, and result
 * holds the value passed back in. invokeSuspend stores that value, sets the sign bit of label, and
 * re-enters AvatarHolder.resumeSuspend with this continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
    // Locals saved across suspension points
    public AvatarHolder savedHolder;
    public SuspendArgument savedArgument;
    public String savedString;
    public String[] savedStrings;
    public int savedFirstInt;
    public int savedSecondInt;
    public int savedThirdInt;
    public Object result;
    public int label;
    public final AvatarHolder holder;

    public SuspendContinuation3(AvatarHolder avatarHolder, ContinuationImpl completion) {
        super(completion);
        this.holder = avatarHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AvatarHolder.resumeSuspend(this.holder, null, 0, this);
    }
}
