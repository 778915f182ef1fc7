/*
 * RecyclerView view holder that adds nothing beyond passing its item view upward.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder13 extends RecyclerView.ViewHolder {

    public ItemViewHolder13(View itemView) {
        super(itemView);
    }
}
