/*
 * Recycler view holder whose item view is the binding's state cast to LinearLayout, and which
 * keeps the owning adapter and the binding alongside it.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder4 extends RecyclerView.ViewHolder {
    public final RecentAppsAdapter adapter;
    public final EcdsaSigner binding;

    public BindingViewHolder4(RecentAppsAdapter recentAppsAdapter, EcdsaSigner ecdsaSigner) {
        super((LinearLayout) ecdsaSigner.state);
        this.adapter = recentAppsAdapter;
        this.binding = ecdsaSigner;
    }
}
