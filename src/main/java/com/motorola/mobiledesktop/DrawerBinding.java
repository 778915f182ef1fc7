package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyforassist.ui.widgets.DrawableSizeTextView;

/**
 * Holds the views of fragment_drawer_moto_connect; MotoConnectDrawerFragment.java builds it after looking up every view.
 */
public final class DrawerBinding {
    public final LinearLayout root;
    public final DrawableSizeTextView drawerAbout;
    public final DrawableSizeTextView drawerDevices;
    public final DrawableSizeTextView drawerGestures;
    public final DrawableSizeTextView drawerHome;
    public final DrawableSizeTextView drawerPrivacy;
    public final DrawableSizeTextView drawerSettings;
    public final DrawableSizeTextView drawerTutorial;

    public DrawerBinding(LinearLayout root, DrawableSizeTextView drawerAbout, DrawableSizeTextView drawerDevices, DrawableSizeTextView drawerGestures, DrawableSizeTextView drawerHome, DrawableSizeTextView drawerPrivacy, DrawableSizeTextView drawerSettings, DrawableSizeTextView drawerTutorial) {
        this.root = root;
        this.drawerAbout = drawerAbout;
        this.drawerDevices = drawerDevices;
        this.drawerGestures = drawerGestures;
        this.drawerHome = drawerHome;
        this.drawerPrivacy = drawerPrivacy;
        this.drawerSettings = drawerSettings;
        this.drawerTutorial = drawerTutorial;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static DrawerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DrawerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_drawer_moto_connect, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static DrawerBinding bind(View view) {
        int i;
        i = R.id.drawer_about;
        DrawableSizeTextView drawerAbout = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
        if (drawerAbout != null) {
            i = R.id.drawer_devices;
            DrawableSizeTextView drawerDevices = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
            if (drawerDevices != null) {
                i = R.id.drawer_gestures;
                DrawableSizeTextView drawerGestures = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                if (drawerGestures != null) {
                    i = R.id.drawer_home;
                    DrawableSizeTextView drawerHome = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                    if (drawerHome != null) {
                        i = R.id.drawer_privacy;
                        DrawableSizeTextView drawerPrivacy = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                        if (drawerPrivacy != null) {
                            i = R.id.drawer_settings;
                            DrawableSizeTextView drawerSettings = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                            if (drawerSettings != null) {
                                i = R.id.drawer_tutorial;
                                DrawableSizeTextView drawerTutorial = (DrawableSizeTextView) ViewBindings.findChildViewById(view, i);
                                if (drawerTutorial != null) {
                                    return new DrawerBinding((LinearLayout) view, drawerAbout, drawerDevices, drawerGestures, drawerHome, drawerPrivacy, drawerSettings, drawerTutorial);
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
