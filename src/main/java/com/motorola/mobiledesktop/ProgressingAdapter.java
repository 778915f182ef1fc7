/*
 * RecyclerView view holder whose item view is the root LinearLayout of an ItemBinding2. It keeps
 * that binding and a MultiTypeListAdapter reference as final fields.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public final class ProgressingAdapter extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final ItemBinding2 binding;

    public ProgressingAdapter(MultiTypeListAdapter multiTypeListAdapter, ItemBinding2 itemBinding2) {
        super((LinearLayout) itemBinding2.root);
        this.adapter = multiTypeListAdapter;
        this.binding = itemBinding2;
    }
}
