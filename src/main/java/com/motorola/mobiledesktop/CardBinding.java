package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public abstract class CardBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;
    public final RelativeLayout action;
    public final TextView badge;
    public final ImageView box;
    public final CardView card;
    public final ImageView container;
    public final RelativeLayout content;
    public final ImageView overlay;
    public AppInfo2 viewModel;

    static {
        NO_ID = 0;
    }

    /**
     * Fields are assigned by argument position, not by parameter name. The first RelativeLayout
     * becomes action, the TextView badge, the first ImageView container and the CardView card.
     */
    public CardBinding(ComponentProvider bindingComponent, View root, RelativeLayout rootViewId, TextView container, ImageView action, CardView badge, ImageView overlay, RelativeLayout content, ImageView box) {
        super(bindingComponent, root, 0);
        this.action = rootViewId;
        this.badge = container;
        this.container = action;
        this.card = badge;
        this.box = overlay;
        this.content = content;
        this.overlay = box;
    }

    public abstract void setViewModel(AppInfo2 value);
}
