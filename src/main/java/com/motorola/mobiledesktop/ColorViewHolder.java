/*
 * Row holder for FileSearchAdapter that keeps the adapter and the row binding and resolves the
 * primary, secondary-container and transparent colors once, from the row's own context, so binding
 * code can reuse the ints on every bind without looking up resources again.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final FileSearchAdapter adapter;
    public final FileSearchLinearBinding binding;
    public final int primaryColor;
    public final int secondaryColor;
    public final int transparentColor;

    public ColorViewHolder(FileSearchAdapter adapter, FileSearchLinearBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        Context context = binding.root.getContext();
        this.primaryColor = context.getColor(R.color.rf6_primary);
        this.secondaryColor = context.getColor(R.color.rf6_secondary_container);
        this.transparentColor = context.getColor(R.color.transparent);
    }
}
