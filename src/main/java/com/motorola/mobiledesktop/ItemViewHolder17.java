/*
 * RecyclerView holder for a MultiTypeListAdapter row. Its item view is the binding's root, cast to
 * LinearLayout. The holder keeps the adapter and the binding.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder17 extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter owner;
    public final ActionBinding binding;

    public ItemViewHolder17(MultiTypeListAdapter owner, ActionBinding binding) {
        super((LinearLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
