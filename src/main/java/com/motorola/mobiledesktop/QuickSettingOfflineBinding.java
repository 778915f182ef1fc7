package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_quick_setting_offline; QuickSettingOfflineFragment.java builds it after looking up every view.
 */
public final class QuickSettingOfflineBinding {
    public final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView remindText;
    public final LinearLayout offlineSyncLayout;
    public final ImageView syncIcon;
    public final TextView titleText;

    public QuickSettingOfflineBinding(LinearLayout rootView, ImageView backButton, TextView remindText, LinearLayout offlineSyncLayout, ImageView syncIcon, TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.remindText = remindText;
        this.offlineSyncLayout = offlineSyncLayout;
        this.syncIcon = syncIcon;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static QuickSettingOfflineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static QuickSettingOfflineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_quick_setting_offline, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static QuickSettingOfflineBinding bind(View view) {
        int i;
        i = R.id.back;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, i);
        if (backButton != null) {
            i = R.id.feature_offline_remind_tv;
            TextView remindText = (TextView) ViewBindings.findChildViewById(view, i);
            if (remindText != null) {
                i = R.id.offline_sync;
                LinearLayout offlineSyncLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (offlineSyncLayout != null) {
                    i = R.id.syncIv;
                    ImageView syncIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (syncIcon != null) {
                        i = R.id.title;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
                        if (titleText != null) {
                            return new QuickSettingOfflineBinding((LinearLayout) view, backButton, remindText, offlineSyncLayout, syncIcon, titleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
