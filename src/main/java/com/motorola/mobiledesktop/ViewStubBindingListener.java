/*
 * When a ViewStub inflates, records the new view and its data binding in the ViewHolder and
 * forwards the event once to any listener the holder carries. It then refreshes the enclosing
 * binding so the new view gets values at once.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewStub;

public final class ViewStubBindingListener implements ViewStub.OnInflateListener {
    public final ViewHolder holder;

    public ViewStubBindingListener(ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override // android.view.ViewStub.OnInflateListener
    public final void onInflate(ViewStub viewStub, View view) {
        ViewHolder viewHolder = this.holder;
        viewHolder.rootView = view;
        // Throws NullPointerException early if binding is null.
        viewHolder.binding.getClass();
        int layoutResource = viewStub.getLayoutResource();
        viewHolder.dataBinding = DataBindingUtil.binderMapper.getDataBinder(null, view, layoutResource);
        // The stub reference is cleared, and the forwarded listener is dropped after its single
        // call.
        viewHolder.viewStub = null;
        ViewStub.OnInflateListener inflateListener = viewHolder.inflateListener;
        if (inflateListener != null) {
            inflateListener.onInflate(viewStub, view);
            viewHolder.inflateListener = null;
        }
        viewHolder.binding.invalidateAll();
        viewHolder.binding.executePendingBindings();
    }
}
