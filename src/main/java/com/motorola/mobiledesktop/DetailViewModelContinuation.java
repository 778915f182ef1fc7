/*
 * Keeps the suspended state of ShareHubDetailPresenter.collectItems: the fields hold its working
 * values across suspension, label holds the resume point and result holds the value it resumes
 * with.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

public final class DetailViewModelContinuation extends ContinuationImpl {
    public ShareHubDetailState viewModel;
    public FlowCollector item;
    public int label;
    public Object result;
    public final ShareHubDetailPresenter outer;
    public ShareHubDetailPresenter presenter;
    public Job flow;

    public DetailViewModelContinuation(ShareHubDetailPresenter outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label unchanged; collectItems is then
        // re-entered with null as its second argument and this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return ShareHubDetailPresenter.collectItems(this.outer, null, this);
    }
}
