package com.motorola.mobiledesktop;

public final class SuspendingContinuation extends ContinuationImpl2 {

    public ObjectBox upstream;
    public Object savedArg;
    public KeyedContext sharedState;

    public Object result;

    public boolean finished;

    public ObjectBox collector;
    public Object savedKey;
    public ChannelState state;

    public int label;

    public final SuspendRepository owner;

    public SuspendingContinuation(SuspendRepository owner, ContinuationImpl2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits of label intact. resume gets false and null, and
        // reads the saved state from this object's fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(false, null, this);
    }
}
