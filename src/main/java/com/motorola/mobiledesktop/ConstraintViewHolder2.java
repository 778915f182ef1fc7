/*
 * Row holder for RecentFilesAdapter whose item view is the ConstraintLayout in the binding's root;
 * it keeps the adapter and that binding as fields.
 */
package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintViewHolder2 extends RecyclerView.ViewHolder {
    public final RecentFilesAdapter adapter;
    public final SmartConnectPluginHelper binding;

    public ConstraintViewHolder2(RecentFilesAdapter adapter, SmartConnectPluginHelper smartConnectPluginHelper) {
        super((ConstraintLayout) smartConnectPluginHelper.root);
        this.adapter = adapter;
        this.binding = smartConnectPluginHelper;
    }
}
