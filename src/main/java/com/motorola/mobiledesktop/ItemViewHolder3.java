/*
 * RecyclerView view holder that uses the binding's root view as its item view and keeps the
 * binding and the adapter passed in.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter adapter;
    public final ListItemBinding binding;

    public ItemViewHolder3(MultiTypeAdapter multiTypeAdapter, ListItemBinding itemBinding) {
        super(itemBinding.root);
        this.adapter = multiTypeAdapter;
        this.binding = itemBinding;
    }
}
