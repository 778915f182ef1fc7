package com.motorola.mobiledesktop.desktop.display;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.desktop.display.wireless.ListViewForScrollView;

/**
 * The display screen's cover-screen (CLI) view, as DisplayActivity.onCreate binds it: the
 * connected block (resolution, disconnect and trackpad buttons), the found wireless displays, the
 * not-connected block with its descriptions and the no-permission block.
 */
public final class CliViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout connectedLl;
    public final CardView deviceFoundCv;
    public final ListViewForScrollView deviceListView;
    public final TextView disconnect;
    public final TextView disconnect2;
    public final RelativeLayout disconnectopentrackpadRl;
    public final LinearLayout noAvalableDevices;
    public final NoCommonPermissionBinding noCommonPermissionLayout;
    public final ScrollView noConnectedSv;
    public final TextView openTrackPad2Tv;
    public final TextView openTrackPadTv;
    public final LinearLayout resolutionLl;
    public final TextView resolutionTv;
    public final TextView serviceDescHDMITv;
    public final TextView serviceDescWFDTv;

    public CliViewBinding(LinearLayout rootView, LinearLayout connectedLl, CardView deviceFoundCv,
            ListViewForScrollView deviceListView, TextView disconnect, TextView disconnect2,
            RelativeLayout disconnectopentrackpadRl, LinearLayout noAvalableDevices,
            NoCommonPermissionBinding noCommonPermissionLayout, ScrollView noConnectedSv, TextView openTrackPad2Tv,
            TextView openTrackPadTv, LinearLayout resolutionLl, TextView resolutionTv, TextView serviceDescHDMITv,
            TextView serviceDescWFDTv) {
        this.rootView = rootView;
        this.connectedLl = connectedLl;
        this.deviceFoundCv = deviceFoundCv;
        this.deviceListView = deviceListView;
        this.disconnect = disconnect;
        this.disconnect2 = disconnect2;
        this.disconnectopentrackpadRl = disconnectopentrackpadRl;
        this.noAvalableDevices = noAvalableDevices;
        this.noCommonPermissionLayout = noCommonPermissionLayout;
        this.noConnectedSv = noConnectedSv;
        this.openTrackPad2Tv = openTrackPad2Tv;
        this.openTrackPadTv = openTrackPadTv;
        this.resolutionLl = resolutionLl;
        this.resolutionTv = resolutionTv;
        this.serviceDescHDMITv = serviceDescHDMITv;
        this.serviceDescWFDTv = serviceDescWFDTv;
    }

    public View getRoot() {
        return this.rootView;
    }
}
