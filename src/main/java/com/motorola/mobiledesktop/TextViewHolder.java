/*
 * RecyclerView holder with a public titleView that the constructor leaves null for the caller to
 * set.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TextViewHolder(View view) {
        super(view);
    }
}
