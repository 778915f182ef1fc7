package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_add_other_devices; AddOtherDevicesFragment.java builds it after looking up every view.
 */
public final class AddOtherDevicesBinding {
    public final LinearLayout root;
    public final LinearLayout devicesLayout;
    public final RecyclerView devicesRecycler;
    public final TextView cancelButton;
    public final TextView doneButton;
    public final LinearLayout dropView;
    public final ImageView dropViewIcon;
    public final TextView dropViewText;
    public final TextView editModeTitle;
    public final RelativeLayout mainLayout;
    public final CardView noAvailableCard;

    public AddOtherDevicesBinding(LinearLayout root, LinearLayout devicesLayout, RecyclerView devicesRecycler, TextView cancelButton, TextView doneButton, LinearLayout dropView, ImageView dropViewIcon, TextView dropViewText, TextView editModeTitle, RelativeLayout mainLayout, CardView noAvailableCard) {
        this.root = root;
        this.devicesLayout = devicesLayout;
        this.devicesRecycler = devicesRecycler;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.dropView = dropView;
        this.dropViewIcon = dropViewIcon;
        this.dropViewText = dropViewText;
        this.editModeTitle = editModeTitle;
        this.mainLayout = mainLayout;
        this.noAvailableCard = noAvailableCard;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static AddOtherDevicesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AddOtherDevicesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_add_other_devices, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static AddOtherDevicesBinding bind(View view) {
        int i;
        i = R.id.DevicesLl;
        LinearLayout devicesLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (devicesLayout != null) {
            i = R.id.DevicesRv;
            RecyclerView devicesRecycler = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (devicesRecycler != null) {
                i = R.id.cancel;
                TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, i);
                if (cancelButton != null) {
                    i = R.id.done;
                    TextView doneButton = (TextView) ViewBindings.findChildViewById(view, i);
                    if (doneButton != null) {
                        i = R.id.dropView;
                        LinearLayout dropView = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (dropView != null) {
                            i = R.id.dropViewIv;
                            ImageView dropViewIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (dropViewIcon != null) {
                                i = R.id.dropViewTv;
                                TextView dropViewText = (TextView) ViewBindings.findChildViewById(view, i);
                                if (dropViewText != null) {
                                    i = R.id.editModeTitleTv;
                                    TextView editModeTitle = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (editModeTitle != null) {
                                        i = R.id.mainRl;
                                        RelativeLayout mainLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                        if (mainLayout != null) {
                                            i = R.id.noAvailableCv;
                                            CardView noAvailableCard = (CardView) ViewBindings.findChildViewById(view, i);
                                            if (noAvailableCard != null) {
                                                return new AddOtherDevicesBinding((LinearLayout) view, devicesLayout, devicesRecycler, cancelButton, doneButton, dropView, dropViewIcon, dropViewText, editModeTitle, mainLayout, noAvailableCard);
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
