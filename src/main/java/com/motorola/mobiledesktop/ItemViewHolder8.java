/*
 * RecyclerView view holder whose item view is the binding's container; it keeps the owning
 * MultiTypeListAdapter and the ItemViewHolder16 binding.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder8 extends RecyclerView.ViewHolder {

    public final MultiTypeListAdapter owner;

    public final ItemViewHolder16 binding;

    public ItemViewHolder8(final MultiTypeListAdapter owner, final ItemViewHolder16 binding) {
        super(binding.container);
        this.owner = owner;
        this.binding = binding;
    }
}
