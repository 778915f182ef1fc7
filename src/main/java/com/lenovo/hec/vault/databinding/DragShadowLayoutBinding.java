/*
 * Binds the drag shadow layout, a FrameLayout root containing an included badge layout, a rounded
 * icon and a title. bind finds the badge container by id and passes it to
 * PanelLayoutBadgeBinding.bind, so the result holds a nested binding rather than a plain view for
 * the badge.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.hec.vault.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class DragShadowLayoutBinding {
    public final PanelLayoutBadgeBinding badge;
    public final RoundedImageView icon;
    private final FrameLayout rootView;
    public final TextView title;

    public static DragShadowLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static DragShadowLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.drag_shadow_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    private DragShadowLayoutBinding(FrameLayout frameLayout, PanelLayoutBadgeBinding panelLayoutBadgeBinding, RoundedImageView roundedImageView, TextView textView) {
        this.rootView = frameLayout;
        this.badge = panelLayoutBadgeBinding;
        this.icon = roundedImageView;
        this.title = textView;
    }

    public static DragShadowLayoutBinding bind(View view) {
        // Lookups run badge, then icon, then title, and i follows them so the error message names
        // the first missing id.
        int i = R.id.badge;
        View findView = ViewBindings.findChildViewById(view, i);
        if (findView != null) {
            PanelLayoutBadgeBinding bind = PanelLayoutBadgeBinding.bind(findView);
            // The icon and title use the platform ids from android.R rather than the app's R, so
            // the layout must declare them with those ids. i switches to them, so a missing icon
            // is reported by its platform resource name.
            i = android.R.id.icon;
            RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(view, android.R.id.icon);
            if (roundedImageView != null) {
                i = android.R.id.title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, android.R.id.title);
                if (textView != null) {
                    // All three fields are set only here, so none of them is null on a returned
                    // binding.
                    return new DragShadowLayoutBinding((FrameLayout) view, bind, roundedImageView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
