package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.motorola.readyfor.view.ProgressBarAnimationView;

/**
 * Typed references to the views of R.layout.item_paired_device, one device row of the account
 * screen's paired device list. unpairDeviceIv must be present but is not kept.
 */
public final class ItemPairedDeviceBinding {
    public final LinearLayout root;
    public final ImageView deleteIv;
    public final ProgressBarAnimationView deviceConnectingIv;
    public final TextView deviceNameTv;
    public final TextView deviceStatus;
    public final ImageView iconIv;
    public final ImageView pairDeviceIv;
    public final CheckBox stateCb;

    public ItemPairedDeviceBinding(LinearLayout root, ImageView deleteIv, ProgressBarAnimationView deviceConnectingIv, TextView deviceNameTv, TextView deviceStatus, ImageView iconIv, ImageView pairDeviceIv, CheckBox stateCb) {
        this.root = root;
        this.deleteIv = deleteIv;
        this.deviceConnectingIv = deviceConnectingIv;
        this.deviceNameTv = deviceNameTv;
        this.deviceStatus = deviceStatus;
        this.iconIv = iconIv;
        this.pairDeviceIv = pairDeviceIv;
        this.stateCb = stateCb;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static ItemPairedDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_paired_device, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Every view is required; the exception names the first id the layout lacks. */
    public static ItemPairedDeviceBinding bind(View view) {
        int id = R.id.deleteIv;
        ImageView deleteIv = (ImageView) ViewBindings.findChildViewById(view, id);
        if (deleteIv != null) {
            id = R.id.deviceConnectingIv;
            ProgressBarAnimationView deviceConnectingIv = (ProgressBarAnimationView) ViewBindings.findChildViewById(view, id);
            if (deviceConnectingIv != null) {
                id = R.id.deviceNameTv;
                TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(view, id);
                if (deviceNameTv != null) {
                    id = R.id.deviceStatus;
                    TextView deviceStatus = (TextView) ViewBindings.findChildViewById(view, id);
                    if (deviceStatus != null) {
                        id = R.id.iconIv;
                        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (iconIv != null) {
                            id = R.id.pairDeviceIv;
                            ImageView pairDeviceIv = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (pairDeviceIv != null) {
                                id = R.id.stateCb;
                                CheckBox stateCb = (CheckBox) ViewBindings.findChildViewById(view, id);
                                if (stateCb != null) {
                                    id = R.id.unpairDeviceIv;
                                    if (ViewBindings.findChildViewById(view, id) != null) {
                                        return new ItemPairedDeviceBinding((LinearLayout) view, deleteIv, deviceConnectingIv, deviceNameTv, deviceStatus, iconIv, pairDeviceIv, stateCb);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
