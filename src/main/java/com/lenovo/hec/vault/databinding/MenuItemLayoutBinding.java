/*
 * Binds one menu entry layout: a LinearLayout row with an icon and a name. The row root doubles as
 * the menuItem field, so anything done to menuItem affects the root itself.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class MenuItemLayoutBinding {
    public final ImageView menuIcon;
    /**
     * This is the same instance as rootView, because bind passes the root for both.
     */
    public final LinearLayout menuItem;
    public final TextView menuName;
    private final LinearLayout rootView;

    public static MenuItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static MenuItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.menu_item_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    private MenuItemLayoutBinding(LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2, TextView textView) {
        this.rootView = linearLayout;
        this.menuIcon = imageView;
        this.menuItem = linearLayout2;
        this.menuName = textView;
    }

    public static MenuItemLayoutBinding bind(View view) {
        int i = R.id.menu_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            // The root is cast only after the icon is found, so when the icon is missing the
            // missing-view exception is thrown before any ClassCastException can occur.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.menu_name;
            // If the name view is absent, i now holds menu_name and the message names it.
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new MenuItemLayoutBinding(linearLayout, imageView, linearLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
