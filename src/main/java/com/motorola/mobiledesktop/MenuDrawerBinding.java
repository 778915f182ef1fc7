package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyforassist.ui.widgets.DrawableSizeTextView;

/**
 * Holds the views of fragment_menu_drawer; MenuDrawerFragment.java builds it after looking up every view.
 */
public final class MenuDrawerBinding {
    public final LinearLayout root;
    public final TextView accountEmail;
    public final ImageView accountIv;
    public final TextView accountName;
    public final DrawableSizeTextView drawerAbout;
    public final LinearLayout drawerAccount;
    public final DrawableSizeTextView drawerDevices;
    public final DrawableSizeTextView drawerFeedback;
    public final DrawableSizeTextView drawerGestures;
    public final DrawableSizeTextView drawerHelper;
    public final DrawableSizeTextView drawerHome;
    public final DrawableSizeTextView drawerPrivacy;
    public final DrawableSizeTextView drawerSettings;

    public MenuDrawerBinding(LinearLayout root, TextView accountEmail, ImageView accountIv, TextView accountName, DrawableSizeTextView drawerAbout, LinearLayout drawerAccount, DrawableSizeTextView drawerDevices, DrawableSizeTextView drawerFeedback, DrawableSizeTextView drawerGestures, DrawableSizeTextView drawerHelper, DrawableSizeTextView drawerHome, DrawableSizeTextView drawerPrivacy, DrawableSizeTextView drawerSettings) {
        this.root = root;
        this.accountEmail = accountEmail;
        this.accountIv = accountIv;
        this.accountName = accountName;
        this.drawerAbout = drawerAbout;
        this.drawerAccount = drawerAccount;
        this.drawerDevices = drawerDevices;
        this.drawerFeedback = drawerFeedback;
        this.drawerGestures = drawerGestures;
        this.drawerHelper = drawerHelper;
        this.drawerHome = drawerHome;
        this.drawerPrivacy = drawerPrivacy;
        this.drawerSettings = drawerSettings;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static MenuDrawerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MenuDrawerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_menu_drawer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static MenuDrawerBinding bind(View view) {
        int i;
        i = R.id.accountEmail;
        TextView accountEmail = (TextView) ViewBindings.findChildViewById(view, i);
        if (accountEmail != null) {
            i = R.id.accountIv;
            ImageView accountIv = (ImageView) ViewBindings.findChildViewById(view, i);
            if (accountIv != null) {
                i = R.id.accountName;
                TextView accountName = (TextView) ViewBindings.findChildViewById(view, i);
                if (accountName != null) {
                    i = R.id.drawer_about;
                    DrawableSizeTextView drawerAbout = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                    if (drawerAbout != null) {
                        i = R.id.drawer_account;
                        LinearLayout drawerAccount = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (drawerAccount != null) {
                            i = R.id.drawer_devices;
                            DrawableSizeTextView drawerDevices = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                            if (drawerDevices != null) {
                                i = R.id.drawer_feedback;
                                DrawableSizeTextView drawerFeedback = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                                if (drawerFeedback != null) {
                                    i = R.id.drawer_gestures;
                                    DrawableSizeTextView drawerGestures = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                                    if (drawerGestures != null) {
                                        i = R.id.drawer_helper;
                                        DrawableSizeTextView drawerHelper = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                                        if (drawerHelper != null) {
                                            i = R.id.drawer_home;
                                            DrawableSizeTextView drawerHome = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                                            if (drawerHome != null) {
                                                i = R.id.drawer_privacy;
                                                DrawableSizeTextView drawerPrivacy = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                                                if (drawerPrivacy != null) {
                                                    i = R.id.drawer_settings;
                                                    DrawableSizeTextView drawerSettings = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                                                    if (drawerSettings != null) {
                                                        return new MenuDrawerBinding((LinearLayout) view, accountEmail, accountIv, accountName, drawerAbout, drawerAccount, drawerDevices, drawerFeedback, drawerGestures, drawerHelper, drawerHome, drawerPrivacy, drawerSettings);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
