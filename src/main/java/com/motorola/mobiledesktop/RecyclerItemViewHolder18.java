/*
 * RecyclerView holder for one item view; itemBinding stays null until a caller assigns it.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class RecyclerItemViewHolder18 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ItemBinding itemBinding;

    public RecyclerItemViewHolder18(View view) {
        super(view);
    }
}
