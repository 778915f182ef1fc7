package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the dashboard landing tips list (MultiTypeAdapter2 kind 1, DashboardLandingView): the
 * root of item_dashboard_landing, with binding holding the tip image (first) and the tip text
 * (second).
 */
public final class LandingItemHolder extends RecyclerView.ViewHolder {
    /**
     * Starts null; onCreateViewHolder assigns it right after construction.
     */
    public AppStreamUploadCallback binding;

    public LandingItemHolder(ConstraintLayout root) {
        super(root);
    }
}
