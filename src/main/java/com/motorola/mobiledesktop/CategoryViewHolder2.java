package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Category header row of the pairing-condition list (PkbAdapter mode 3, item_pair_contition_category):
 * the adapter whose items hold the header text, and the row's binding (root LinearLayout in target,
 * the category TextView in extra).
 */
public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    public final PkbAdapter owner;
    public final ConnectCallback binding;

    public CategoryViewHolder2(PkbAdapter owner, ConnectCallback binding) {
        super((LinearLayout) binding.target);
        this.owner = owner;
        this.binding = binding;
    }
}
