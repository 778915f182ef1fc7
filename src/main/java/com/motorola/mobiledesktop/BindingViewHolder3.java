/*
 * Wraps one inflated item layout for a RecyclerView and keeps the adapter and binding that created
 * it, using the binding's root ConstraintLayout as the item view.
 */
package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder3 extends RecyclerView.ViewHolder {
    public final ItemAdapter adapter;

    public final DisplayWindowFactory binding;

    public BindingViewHolder3(final ItemAdapter adapter, final DisplayWindowFactory itemBinding) {
        super((ConstraintLayout) itemBinding.root);
        this.adapter = adapter;
        this.binding = itemBinding;
    }
}
