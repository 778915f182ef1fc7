package com.motorola.mobiledesktop;

public final class DetailViewModelContinuation extends ContinuationImpl2 {
    public ShareHubDetailState viewModel;
    public Emitter item;
    public int label;
    public Object result;
    public final ShareHubDetailPresenter outer;
    public ShareHubDetailPresenter presenter;
    public JobHandle flow;

    public DetailViewModelContinuation(ShareHubDetailPresenter outer, Continuation2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // collectItems is re-entered with this object, so the result and the flagged label must be
        // stored first.
        this.label |= Integer.MIN_VALUE;
        ShareHubDetailPresenter.collectItems(this.outer, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
