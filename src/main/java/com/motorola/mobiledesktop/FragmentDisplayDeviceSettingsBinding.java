package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_display_device_settings; DisplayDeviceSettingsFragment.java builds it after looking up every view.
 */
public final class FragmentDisplayDeviceSettingsBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView behaviourText;
    public final TextView behaviourLabel;
    public final RelativeLayout behaviourLayout;
    public final Button cancelButton;
    public final RelativeLayout compatibilityLayout;
    public final Switch compatibilitySwitch;
    public final LinearLayout deviceLayout;
    public final LinearLayout forgetLayout;
    public final ImageView menuButton;
    public final TextView nameText;
    public final TextView radioLabel;
    public final RelativeLayout radioLayout;
    public final Switch radioSwitch;
    public final TextView rateText;
    public final TextView rateLabel;
    public final RelativeLayout rateLayout;
    public final TextView resolutionText;
    public final TextView resolutionLabel;
    public final RelativeLayout resolutionLayout;
    public final CardView statusCard;
    public final ImageView statusIcon;
    public final LinearLayout tipsLayout;
    public final TextView titleText;

    public FragmentDisplayDeviceSettingsBinding(LinearLayout root, ImageView backButton, TextView behaviourText, TextView behaviourLabel, RelativeLayout behaviourLayout, Button cancelButton, RelativeLayout compatibilityLayout, Switch compatibilitySwitch, LinearLayout deviceLayout, LinearLayout forgetLayout, ImageView menuButton, TextView nameText, TextView radioLabel, RelativeLayout radioLayout, Switch radioSwitch, TextView rateText, TextView rateLabel, RelativeLayout rateLayout, TextView resolutionText, TextView resolutionLabel, RelativeLayout resolutionLayout, CardView statusCard, ImageView statusIcon, LinearLayout tipsLayout, TextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.behaviourText = behaviourText;
        this.behaviourLabel = behaviourLabel;
        this.behaviourLayout = behaviourLayout;
        this.cancelButton = cancelButton;
        this.compatibilityLayout = compatibilityLayout;
        this.compatibilitySwitch = compatibilitySwitch;
        this.deviceLayout = deviceLayout;
        this.forgetLayout = forgetLayout;
        this.menuButton = menuButton;
        this.nameText = nameText;
        this.radioLabel = radioLabel;
        this.radioLayout = radioLayout;
        this.radioSwitch = radioSwitch;
        this.rateText = rateText;
        this.rateLabel = rateLabel;
        this.rateLayout = rateLayout;
        this.resolutionText = resolutionText;
        this.resolutionLabel = resolutionLabel;
        this.resolutionLayout = resolutionLayout;
        this.statusCard = statusCard;
        this.statusIcon = statusIcon;
        this.tipsLayout = tipsLayout;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static FragmentDisplayDeviceSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentDisplayDeviceSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_display_device_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentDisplayDeviceSettingsBinding bind(View view) {
        int i;
        i = R.id.back;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, i);
        if (backButton != null) {
            i = R.id.behaviour;
            TextView behaviourText = (TextView) ViewBindings.findChildViewById(view, i);
            if (behaviourText != null) {
                i = R.id.behaviourLabel;
                TextView behaviourLabel = (TextView) ViewBindings.findChildViewById(view, i);
                if (behaviourLabel != null) {
                    i = R.id.behaviourLayout;
                    RelativeLayout behaviourLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                    if (behaviourLayout != null) {
                        i = R.id.cancelBtn;
                        Button cancelButton = (Button) ViewBindings.findChildViewById(view, i);
                        if (cancelButton != null) {
                            i = R.id.compatibilityLayout;
                            RelativeLayout compatibilityLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (compatibilityLayout != null) {
                                i = R.id.compatibilitySwitch;
                                Switch compatibilitySwitch = (Switch) ViewBindings.findChildViewById(view, i);
                                if (compatibilitySwitch != null) {
                                    i = R.id.deviceCl;
                                    LinearLayout deviceLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (deviceLayout != null) {
                                        i = R.id.forget;
                                        LinearLayout forgetLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (forgetLayout != null) {
                                            i = R.id.menu;
                                            ImageView menuButton = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (menuButton != null) {
                                                i = R.id.name;
                                                TextView nameText = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (nameText != null) {
                                                    i = R.id.radioLabel;
                                                    TextView radioLabel = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (radioLabel != null) {
                                                        i = R.id.radioLayout;
                                                        RelativeLayout radioLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                        if (radioLayout != null) {
                                                            i = R.id.radioSwitch;
                                                            Switch radioSwitch = (Switch) ViewBindings.findChildViewById(view, i);
                                                            if (radioSwitch != null) {
                                                                i = R.id.rate;
                                                                TextView rateText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (rateText != null) {
                                                                    i = R.id.rateLabel;
                                                                    TextView rateLabel = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (rateLabel != null) {
                                                                        i = R.id.rateLayout;
                                                                        RelativeLayout rateLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (rateLayout != null) {
                                                                            i = R.id.resolution;
                                                                            TextView resolutionText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                            if (resolutionText != null) {
                                                                                i = R.id.resolutionLabel;
                                                                                TextView resolutionLabel = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (resolutionLabel != null) {
                                                                                    i = R.id.resolutionLayout;
                                                                                    RelativeLayout resolutionLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                    if (resolutionLayout != null) {
                                                                                        i = R.id.statusCv;
                                                                                        CardView statusCard = (CardView) ViewBindings.findChildViewById(view, i);
                                                                                        if (statusCard != null) {
                                                                                            i = R.id.statusIcon;
                                                                                            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                            if (statusIcon != null) {
                                                                                                i = R.id.tipsLl;
                                                                                                LinearLayout tipsLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                                if (tipsLayout != null) {
                                                                                                    i = R.id.title;
                                                                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (titleText != null) {
                                                                                                        return new FragmentDisplayDeviceSettingsBinding((LinearLayout) view, backButton, behaviourText, behaviourLabel, behaviourLayout, cancelButton, compatibilityLayout, compatibilitySwitch, deviceLayout, forgetLayout, menuButton, nameText, radioLabel, radioLayout, radioSwitch, rateText, rateLabel, rateLayout, resolutionText, resolutionLabel, resolutionLayout, statusCard, statusIcon, tipsLayout, titleText);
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
