package com.motorola.mobiledesktop.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.motorola.mobiledesktop.desktop.view.ListViewForScrollView;

/**
 * Holds the views of PcActivity's mainView: the service picture, title and description, the
 * available-device list or its empty hint, and the frame holding the connected view.
 */
public final class PcMainViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout avalableDevices;
    public final ListViewForScrollView deviceListView;
    public final FrameLayout flConnected;
    public final LinearLayout noAvalableDevices;
    public final ImageView pcImgView;
    public final TextView serviceDescTv;
    public final ScrollView svNoConnect;
    public final TextView titleTv;

    public PcMainViewBinding(RelativeLayout rootView, LinearLayout avalableDevices, ListViewForScrollView deviceListView,
            FrameLayout flConnected, LinearLayout noAvalableDevices, ImageView pcImgView, TextView serviceDescTv,
            ScrollView svNoConnect, TextView titleTv) {
        this.rootView = rootView;
        this.avalableDevices = avalableDevices;
        this.deviceListView = deviceListView;
        this.flConnected = flConnected;
        this.noAvalableDevices = noAvalableDevices;
        this.pcImgView = pcImgView;
        this.serviceDescTv = serviceDescTv;
        this.svNoConnect = svNoConnect;
        this.titleTv = titleTv;
    }
}
