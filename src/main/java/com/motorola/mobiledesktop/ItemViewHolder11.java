/*
 * Holds one RecyclerView row built from a binding, together with the adapter that created it.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder11 extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final ChainedSignatureHelper binding;

    public ItemViewHolder11(MultiTypeListAdapter adapter,
                            ChainedSignatureHelper binding) {
        // The row's view is binding.primary. It must be a LinearLayout, or the cast throws
        // ClassCastException.
        super((LinearLayout) binding.primary);
        this.adapter = adapter;
        this.binding = binding;
    }
}
