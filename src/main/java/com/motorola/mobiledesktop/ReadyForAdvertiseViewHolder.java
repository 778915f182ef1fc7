/*
 * Holds one RecyclerView item view, adding nothing to the base ViewHolder.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class ReadyForAdvertiseViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ReadyForAdvertiseViewHolder(View itemView) {
        super(itemView);
    }
}
