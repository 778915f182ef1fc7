/*
 * Data-binding holder for a grid app item. It keeps typed references to the card, root layout,
 * icon, thumbnail and title views, and holds the bound AppInfo3 item and Wrapper user info, which
 * concrete bindings set through the abstract setters.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemViewBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final ImageView iconView;
    public AppInfo3 itemData;
    public final CardView cardView;
    public final ConstraintLayout rootLayout;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public Wrapper userInfo;

    public ItemViewBinding(DataBindingComponent bindingComponent, View view, ImageView imageView, TextView textView, ImageView imageView2, CardView cardView, ConstraintLayout constraintLayout) {
        // Zero is the number of local observable fields the base binding tracks.
        super(bindingComponent, view, 0);
        // The first ImageView argument becomes the thumbnail and the second the icon, so swapping
        // them at a call site swaps the views.
        this.thumbnailView = imageView;
        this.titleView = textView;
        this.iconView = imageView2;
        this.cardView = cardView;
        this.rootLayout = constraintLayout;
    }

    /** Inflates desktop_mode_app_item_grid and binds it (an AppItemBinding). */
    public static ItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The binding created for the layout comes back typed as this abstract class, and
        // attachToParent decides whether its root is added to parent.
        return ViewDataBinding.inflateInternal(inflater, com.motorola.leanbacklauncher.R.layout.desktop_mode_app_item_grid, parent, attachToParent, null);
    }

    public abstract void setItemData(AppInfo3 appInfo3);

    public abstract void setUserInfo(Wrapper wrapper);
}
