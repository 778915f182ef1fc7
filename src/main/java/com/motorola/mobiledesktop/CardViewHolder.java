/*
 * RecyclerView holder whose item view is the FrameLayout root of the given binding; it keeps the
 * owning adapter and that binding as fields.
 */
package com.motorola.mobiledesktop;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final CardAdapter adapter;
    public final HostServiceConnector binding;

    public CardViewHolder(CardAdapter cardAdapter, HostServiceConnector binding) {
        super((FrameLayout) binding.root);
        this.adapter = cardAdapter;
        this.binding = binding;
    }
}
