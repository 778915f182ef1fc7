/*
 * Holds one RecyclerView row whose root view is the ConstraintLayout from the binding, along with
 * its listener and a ResourceListenerAdapter created with 0.
 */
package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintListener listener;
    public final BleScanController binding;
    public final ResourceListenerAdapter state = new ResourceListenerAdapter(0);

    public ConstraintViewHolder(ConstraintListener listener, BleScanController binding) {
        // The cast throws ClassCastException if rootLayout is not a ConstraintLayout.
        super((ConstraintLayout) binding.rootLayout);
        this.listener = listener;
        this.binding = binding;
    }
}
