package com.motorola.mobiledesktop.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of PcAndDisplayFeatureActivity's cliView (the no-support view shown in desktop
 * mode): its root and the item grid.
 */
public final class PcAndDisplayCliViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView cliMainItemRv;

    public PcAndDisplayCliViewBinding(LinearLayout rootView, RecyclerView cliMainItemRv) {
        this.rootView = rootView;
        this.cliMainItemRv = cliMainItemRv;
    }
}
