/*
 * RecyclerView view holder that keeps its adapter and a binding object. The binding's first field,
 * cast to LinearLayout, is the item view.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder7 extends RecyclerView.ViewHolder {
    public final ShareManager binding;
    public final AppListAdapter2 adapter;

    public ItemViewHolder7(AppListAdapter2 appListAdapter2, ShareManager binding) {
        // If binding.first is not a LinearLayout, this cast throws ClassCastException.
        super((LinearLayout) binding.first);
        this.adapter = appListAdapter2;
        this.binding = binding;
    }
}
