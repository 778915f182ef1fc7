/*
 * RecyclerView holder whose item view is the binding's primary view, cast to LinearLayout; it
 * keeps the adapter and binding.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public final class LayoutViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final MultiTypeListAdapter owner;

    public final ChainedSignatureHelper binding;

    public LayoutViewHolder(MultiTypeListAdapter owner, ChainedSignatureHelper binding) {
        // Throws ClassCastException when primary is not a LinearLayout.
        super((LinearLayout) binding.primary);

        this.owner = owner;
        this.binding = binding;
    }

}
