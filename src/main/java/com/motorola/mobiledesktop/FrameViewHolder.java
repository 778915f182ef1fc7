/*
 * Holds one RecyclerView row whose root view is the FrameLayout from the binding, keeping the
 * adapter and the binding for use when data is bound.
 */
package com.motorola.mobiledesktop;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter listener;
    public final Analytics binding;

    public FrameViewHolder(MultiTypeListAdapter listener, Analytics binding) {
        // The cast throws ClassCastException if rootLayout is not a FrameLayout.
        super((FrameLayout) binding.rootLayout);
        this.listener = listener;
        this.binding = binding;
    }
}
