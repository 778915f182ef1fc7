package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * One device row of the AI file search's device filter (MultiTypeAdapter mode 1, ItemViewHolder3):
 * a LinearLayout root with the device type icon and the device name (or "All devices").
 */
public final class ListItemBinding {
    public final LinearLayout root;
    public final ImageView iconView;
    public final TextView titleView;

    public ListItemBinding(LinearLayout root, ImageView iconView, TextView titleView) {
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    /** Inflates item_file_device into parent without attaching it. */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_file_device, parent, false);
        int id = R.id.iconIv;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = R.id.titleTv;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                return new ListItemBinding((LinearLayout) view, iconView, titleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
