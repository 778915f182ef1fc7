package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public abstract class CardBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;
    public final RelativeLayout appIconLayout;
    public final TextView appName;
    public final ImageView badge;
    public final CardView manageButton;
    public final ImageView manageAppIcon;
    public final RelativeLayout manageTickLayout;
    public final ImageView selectedMask;
    public AppInfo2 viewModel;

    static {
        NO_ID = 0;
    }

    /**
     * Fields are assigned by argument position: the icon's frame, the name, the work-profile
     * badge, the card (root, clicked as the card's button), the icon, the tick's frame and the
     * mask shown over a selected card.
     */
    public CardBinding(Object bindingComponent, View root, RelativeLayout appIconLayout, TextView appName, ImageView badge, CardView manageButton, ImageView manageAppIcon, RelativeLayout manageTickLayout, ImageView selectedMask) {
        super(bindingComponent, root, 0);
        this.appIconLayout = appIconLayout;
        this.appName = appName;
        this.badge = badge;
        this.manageButton = manageButton;
        this.manageAppIcon = manageAppIcon;
        this.manageTickLayout = manageTickLayout;
        this.selectedMask = selectedMask;
    }

    /** Inflates manage_app_layout, one card of the manage-apps grid. */
    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.motorola.leanbacklauncher.R.layout.manage_app_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ManageAppLayoutBinding(root);
    }

    public abstract void setViewModel(AppInfo2 value);
}
