/*
 * RecyclerView holder whose item view is the helper's primary view, keeping the adapter and that
 * helper for later binding.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder12 extends RecyclerView.ViewHolder {
    public final SharehubFilesAdapter adapter;
    public final ChainedSignatureHelper binding;

    public ItemViewHolder12(SharehubFilesAdapter sharehubFilesAdapter, ChainedSignatureHelper chainedSignatureHelper) {
        // Throws ClassCastException if primary is not a LinearLayout.
        super((LinearLayout) chainedSignatureHelper.primary);
        this.adapter = sharehubFilesAdapter;
        this.binding = chainedSignatureHelper;
    }
}
