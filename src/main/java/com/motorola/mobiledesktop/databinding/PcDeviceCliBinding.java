package com.motorola.mobiledesktop.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.desktop.view.ListViewForScrollView;

/**
 * Holds the views of PcActivity's cliView: the device list, the no-device hint and, per service,
 * the connected panel with its description and disconnect button.
 */
public final class PcDeviceCliBinding {
    public final LinearLayout rootView;
    public final ListViewForScrollView deviceListCLIView;
    public final CardView deviceListCv;
    public final LinearLayout noAvalableCLIDevices;
    public final ScrollView noConnectedSv;
    public final LinearLayout proxyConnectedLl;
    public final TextView proxyDisconnect;
    public final TextView proxyServiceDescTv;
    public final LinearLayout rdpConnectedLl;
    public final TextView rdpDisconnect;
    public final TextView rdpResolutionTv;
    public final TextView rdpServiceDescTv;
    public final LinearLayout resolutionLl;
    public final LinearLayout webcamConnectedLl;
    public final TextView webcamDisconnect;
    public final TextView webcamServiceDescTv;

    public PcDeviceCliBinding(LinearLayout rootView, ListViewForScrollView deviceListCLIView, CardView deviceListCv,
            LinearLayout noAvalableCLIDevices, ScrollView noConnectedSv, LinearLayout proxyConnectedLl,
            TextView proxyDisconnect, TextView proxyServiceDescTv, LinearLayout rdpConnectedLl, TextView rdpDisconnect,
            TextView rdpResolutionTv, TextView rdpServiceDescTv, LinearLayout resolutionLl,
            LinearLayout webcamConnectedLl, TextView webcamDisconnect, TextView webcamServiceDescTv) {
        this.rootView = rootView;
        this.deviceListCLIView = deviceListCLIView;
        this.deviceListCv = deviceListCv;
        this.noAvalableCLIDevices = noAvalableCLIDevices;
        this.noConnectedSv = noConnectedSv;
        this.proxyConnectedLl = proxyConnectedLl;
        this.proxyDisconnect = proxyDisconnect;
        this.proxyServiceDescTv = proxyServiceDescTv;
        this.rdpConnectedLl = rdpConnectedLl;
        this.rdpDisconnect = rdpDisconnect;
        this.rdpResolutionTv = rdpResolutionTv;
        this.rdpServiceDescTv = rdpServiceDescTv;
        this.resolutionLl = resolutionLl;
        this.webcamConnectedLl = webcamConnectedLl;
        this.webcamDisconnect = webcamDisconnect;
        this.webcamServiceDescTv = webcamServiceDescTv;
    }
}
