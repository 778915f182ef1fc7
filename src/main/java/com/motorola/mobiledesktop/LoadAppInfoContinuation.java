/*
 * Holds the suspended state of AppListUpdater.loadAppInfo. On resume it stores the result, sets
 * the top bit of label while the low bits keep the state number, and re-enters loadAppInfo with
 * itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAppInfoContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final AppListUpdater owner;

    public LoadAppInfoContinuation(
            AppListUpdater owner, ContinuationImpl kContinuation) {
        super(kContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadAppInfo(null, this);
    }
}
