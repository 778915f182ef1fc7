/*
 * A RecyclerView view holder whose item view is the ConstraintLayout in the binding's first field;
 * it keeps the adapter and the binding for later use.
 */
package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final ShareManager binding;

    public ConstraintItemViewHolder(MultiTypeListAdapter multiTypeListAdapter, ShareManager itemBinding) {
        super((ConstraintLayout) itemBinding.first);
        this.adapter = multiTypeListAdapter;
        this.binding = itemBinding;
    }
}
