/*
 * Holds the suspended state of a call to the app info loader: the resume result and saved locals.
 * On resume it re-enters loadAppInfo with itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppInfoManager owner;
    public String tag;
    public int stateIndex;
    public int value;

    public SuspendContinuation(AppInfoManager manager, ContinuationImpl completion) {
        super(completion);
        owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label tells the resumed call that it is continuing, not starting
        // fresh.
        this.label |= 0x80000000;
        return owner.loadAppInfo(null, this);
    }
}
