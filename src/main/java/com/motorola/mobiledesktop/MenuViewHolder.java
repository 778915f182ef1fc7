package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

/**
 * Icon-and-title row of the custom menu list (MultiTypeListAdapter list 0). The binding holds the
 * root LinearLayout, icon and title in its state, params and random fields.
 */
public final class MenuViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final EcdsaSigner binding;

    public MenuViewHolder(MultiTypeListAdapter adapter, EcdsaSigner binding) {
        super((LinearLayout) binding.state);
        this.adapter = adapter;
        this.binding = binding;
    }
}
