/*
 * Coroutine continuation for AppsViewModel.loadAppItem: it keeps the suspended call's locals and,
 * when resumed, re-enters loadAppItem with itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppsViewModelContinuation extends ContinuationImpl {
    public AppEntity appEntity;
    public int label;
    public Object result;
    public String tag;
    public final AppsViewModel viewModel;

    public AppsViewModelContinuation(AppsViewModel appsViewModel, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.viewModel = appsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entry; the lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return AppsViewModel.loadAppItem(this.viewModel, null, this);
    }
}
