/*
 * Inflates the nearby-display dialog layout and binds its child views into final fields. inflate
 * looks up each required view by ID in turn and stops at the first one that is missing. Only if
 * all nine lookups succeed does it build the binding, with the inflated root cast to
 * NestedScrollView. The constructor just stores the views it is given and does no lookups of its
 * own.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

public final class NearbyDisplayDialogBinding {
    public final Button cancelButton;
    public final CheckBox checkBox;
    public final LinearLayout compatibilityLayout;
    public final LinearLayout contentLayout;
    public final TextView descText;
    public final ImageView iconView;
    public final Button okButton;
    public final NestedScrollView root;
    public final TextView titleText;

    public NearbyDisplayDialogBinding(NestedScrollView nestedScrollView, Button button, CheckBox checkBox, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ImageView imageView, Button button2, TextView textView2) {
        this.root = nestedScrollView;
        this.cancelButton = button;
        this.checkBox = checkBox;
        this.compatibilityLayout = linearLayout;
        this.contentLayout = linearLayout2;
        this.descText = textView;
        this.iconView = imageView;
        this.okButton = button2;
        this.titleText = textView2;
    }

    public static NearbyDisplayDialogBinding inflate(LayoutInflater layoutInflater) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root view,
        // not added to any hierarchy, so no parent layout params are applied to it.
        View inflate = layoutInflater.inflate(R.layout.fragment_nearby_display_dialog, null, false);
        // i always holds the ID currently being checked, so when a lookup fails the exception at
        // the end can name exactly that view.
        int i = R.id.cancel;
        Button cancelButton = (Button) ViewBindings.findChildViewById(inflate, i);
        if (cancelButton != null) {
            i = R.id.checkBox;
            CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(inflate, i);
            if (checkBox2 != null) {
                i = R.id.checkBoxDesc;
                // checkBoxDesc must exist for inflation to succeed, yet it is not kept in any
                // field of the binding.
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView != null) {
                    i = R.id.compatibilityLayout;
                    LinearLayout compatibilityLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                    if (compatibilityLayout2 != null) {
                        i = R.id.contentLl;
                        LinearLayout contentLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                        if (contentLayout2 != null) {
                            i = R.id.desc;
                            TextView descText2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (descText2 != null) {
                                i = R.id.icon;
                                ImageView iconView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                if (iconView2 != null) {
                                    i = R.id.ok;
                                    Button okButton2 = (Button) ViewBindings.findChildViewById(inflate, i);
                                    if (okButton2 != null) {
                                        i = R.id.title;
                                        TextView titleText2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                        if (titleText2 != null) {
                                            // The cast assumes the layout's top element is a
                                            // NestedScrollView; any other root type makes this
                                            // throw ClassCastException.
                                            return new NearbyDisplayDialogBinding((NestedScrollView) inflate, cancelButton, checkBox2, compatibilityLayout2, contentLayout2, descText2, iconView2, okButton2, titleText2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if R.id.icon is absent, i still
        // equals R.id.icon, and the message carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
