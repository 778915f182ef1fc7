package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.y;

public final class ItemViewHolder13 extends y {

    public ItemViewHolder13(View itemView) {
        super(itemView);
    }
}
