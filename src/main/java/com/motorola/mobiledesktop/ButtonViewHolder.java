/*
 * RecyclerView view holder for one Button; the constructor leaves mButton null for the caller to
 * assign.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;

public final class ButtonViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public Button mButton;

    public ButtonViewHolder(View view) {
        super(view);
    }
}
