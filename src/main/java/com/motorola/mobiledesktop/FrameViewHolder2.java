/*
 * Holds one RecyclerView item whose view is the binding's root FrameLayout, keeping the binding
 * and the FramePresenter passed in.
 */
package com.motorola.mobiledesktop;

import android.widget.FrameLayout;

public final class FrameViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final FrameItemBinding binding;
    public final FramePresenter presenter;

    public FrameViewHolder2(FramePresenter framePresenter, FrameItemBinding frameItemBinding) {
        super((FrameLayout) frameItemBinding.root);
        this.presenter = framePresenter;
        this.binding = frameItemBinding;
    }
}
