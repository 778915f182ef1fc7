/*
 * RecyclerView row holder that keeps a BleScanController and its MultiTypeListAdapter owner, and
 * gets its own ResourceListenerAdapter.
 */
package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderBinder2 extends RecyclerView.ViewHolder {
    public final BleScanController binding;

    public final MultiTypeListAdapter owner;
    public final ResourceListenerAdapter bindingState = new ResourceListenerAdapter(1);


    public ViewHolderBinder2(MultiTypeListAdapter multiTypeListAdapter, BleScanController bleScanController) {
        // The controller's locationManager must hold a ConstraintLayout, which becomes this
        // holder's item view; otherwise the cast throws.
        super((ConstraintLayout) bleScanController.locationManager);
        this.owner = multiTypeListAdapter;
        this.binding = bleScanController;
    }
}
