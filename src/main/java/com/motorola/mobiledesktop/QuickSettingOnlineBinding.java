/*
 * Binds the views of the fragment_quick_setting_online layout. inflate builds the view tree with
 * no parent and looks up each required child by id. It returns an instance holding the root and
 * four children, or throws with the name of the first id it could not find.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class QuickSettingOnlineBinding {
    public final ImageView backButton;
    public final ImageView menuButton;
    public final LinearLayout rootView;
    public final FrameLayout rootFrame;
    public final TextView titleText;

    public QuickSettingOnlineBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, TextView textView) {
        this.rootView = linearLayout;
        this.backButton = imageView;
        this.menuButton = imageView2;
        this.rootFrame = frameLayout;
        this.titleText = textView;
    }

    public static QuickSettingOnlineBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.fragment_quick_setting_online, (ViewGroup) null, false);
        // i always holds the id currently being looked up, so a failed lookup reports exactly that
        // id; for example, a missing menu leaves i at R.id.menu.
        int i = R.id.back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = R.id.fragmentToolbar;
            // Only the presence of the toolbar is checked; the view itself is not kept.
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
                i = R.id.menu;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                if (imageView2 != null) {
                    i = R.id.rootFl;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, i);
                    if (frameLayout != null) {
                        // The root is cast without a check, so a layout whose root is not a
                        // LinearLayout throws ClassCastException instead of the missing-view
                        // error.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        i = R.id.title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (textView != null) {
                            return new QuickSettingOnlineBinding(linearLayout, imageView, imageView2, frameLayout, textView);
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null; getResourceName turns the stored id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
