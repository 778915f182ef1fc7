/*
 * Holds one RecyclerView item whose view is the binding's root LinearLayout, keeping the binding
 * and the MultiTypeListAdapter passed in.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public final class LinearViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemBinding2 binding;
    public final MultiTypeListAdapter presenter;

    public LinearViewHolder(MultiTypeListAdapter multiTypeListAdapter, ItemBinding2 itemBinding2) {
        super((LinearLayout) itemBinding2.root);
        this.presenter = multiTypeListAdapter;
        this.binding = itemBinding2;
    }
}
