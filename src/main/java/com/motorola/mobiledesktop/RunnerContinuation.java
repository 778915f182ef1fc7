/*
 * Continuation object for MessageQueueRunner.process: invokeSuspend records the resumed result and
 * calls process again with the owner, null and this object.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunnerContinuation extends ContinuationImpl {
    public MessageQueueRunner caller;
    public RunnerDelegate delegate;
    public int index;
    public final MessageQueueRunner owner;
    public Object result;
    public LinkedHashMap state;
    public String tag;
    public int labelBits;

    public RunnerContinuation(MessageQueueRunner messageQueueRunner, sz continuation) {
        super(continuation);
        this.owner = messageQueueRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the resumed state in the label's sign bit
        this.labelBits |= Integer.MIN_VALUE;
        return MessageQueueRunner.process(this.owner, null, this);
    }
}
