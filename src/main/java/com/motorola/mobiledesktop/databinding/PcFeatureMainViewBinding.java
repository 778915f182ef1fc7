package com.motorola.mobiledesktop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds the views of PcFeatureActivity's mainView: per service (app streaming, desktop, webcam,
 * file explorer, mobile data) its row, icon, title, status and quick-connect button; the special
 * permission rows; and the send-link cards.
 */
public final class PcFeatureMainViewBinding {
    public final LinearLayout root;
    public final ImageView arrowNext;
    public final ImageView arrowNextProxy;
    public final ImageView arrowNextWebcam;
    public final ImageView fileExplorerArrowNext;
    public final ImageView fileExplorerIcon;
    public final RelativeLayout fileExplorerLyt;
    public final Button fileExplorerQuickConnectBtn;
    public final TextView fileExplorerStatusTv;
    public final TextView fileExplorerTitleTv;
    public final FrameLayout hideSendLinkToPcFl;
    public final FrameLayout hideSendLinkToTabletFl;
    public final View lineLyt;
    public final View lineLyt2;
    public final TextView mainDownloadTip;
    public final TextView mainTabletDownloadTip;
    public final TextView nearShareAction;
    public final LinearLayout notificationLl;
    public final TextView notificationSwitchTv;
    public final ImageView proxyIcon;
    public final RelativeLayout proxyLyt;
    public final Button proxyQuickConnectBtn;
    public final TextView proxyStatusTv;
    public final TextView proxyTitleTv;
    public final ImageView rdpIcon;
    public final RelativeLayout rdpLyt;
    public final Button rdpQuickConnectBtn;
    public final TextView rdpStatusTv;
    public final TextView rdpTitleTv;
    public final LinearLayout recordAudioLl;
    public final TextView recordAudioSwitchTv;
    public final CardView sendLinkToPcCv;
    public final CardView sendLinkToTabletCv;
    public final RelativeLayout serviceFileExplorerIcon;
    public final RelativeLayout serviceProxyIcon;
    public final RelativeLayout serviceRdpIcon;
    public final RelativeLayout serviceStreamAppIcon;
    public final RelativeLayout serviceWebcamIcon;
    public final LinearLayout storageLl;
    public final TextView storageSwitchTv;
    public final ImageView streamAppIcon;
    public final RelativeLayout streamAppLyt;
    public final Button streamAppQuickConnectBtn;
    public final TextView streamAppStatusTv;
    public final TextView streamAppTitleTv;
    public final RelativeLayout viewFileExplorer;
    public final RelativeLayout viewProxy;
    public final RelativeLayout viewRdp;
    public final RelativeLayout viewStreamApp;
    public final RelativeLayout viewWebcam;
    public final ImageView webcamIcon;
    public final RelativeLayout webcamLyt;
    public final Button webcamQuickConnectBtn;
    public final TextView webcamStatusTv;
    public final TextView webcamTitleTv;
    public final TextView welcomeTitleTv;

    public PcFeatureMainViewBinding(LinearLayout root,
            ImageView arrowNext, ImageView arrowNextProxy, ImageView arrowNextWebcam,
            ImageView fileExplorerArrowNext, ImageView fileExplorerIcon, RelativeLayout fileExplorerLyt,
            Button fileExplorerQuickConnectBtn, TextView fileExplorerStatusTv, TextView fileExplorerTitleTv,
            FrameLayout hideSendLinkToPcFl, FrameLayout hideSendLinkToTabletFl, View lineLyt, View lineLyt2,
            TextView mainDownloadTip, TextView mainTabletDownloadTip, TextView nearShareAction,
            LinearLayout notificationLl, TextView notificationSwitchTv, ImageView proxyIcon,
            RelativeLayout proxyLyt, Button proxyQuickConnectBtn, TextView proxyStatusTv,
            TextView proxyTitleTv, ImageView rdpIcon, RelativeLayout rdpLyt, Button rdpQuickConnectBtn,
            TextView rdpStatusTv, TextView rdpTitleTv, LinearLayout recordAudioLl,
            TextView recordAudioSwitchTv, CardView sendLinkToPcCv, CardView sendLinkToTabletCv,
            RelativeLayout serviceFileExplorerIcon, RelativeLayout serviceProxyIcon,
            RelativeLayout serviceRdpIcon, RelativeLayout serviceStreamAppIcon,
            RelativeLayout serviceWebcamIcon, LinearLayout storageLl, TextView storageSwitchTv,
            ImageView streamAppIcon, RelativeLayout streamAppLyt, Button streamAppQuickConnectBtn,
            TextView streamAppStatusTv, TextView streamAppTitleTv, RelativeLayout viewFileExplorer,
            RelativeLayout viewProxy, RelativeLayout viewRdp, RelativeLayout viewStreamApp,
            RelativeLayout viewWebcam, ImageView webcamIcon, RelativeLayout webcamLyt,
            Button webcamQuickConnectBtn, TextView webcamStatusTv, TextView webcamTitleTv,
            TextView welcomeTitleTv) {
        this.root = root;
        this.arrowNext = arrowNext;
        this.arrowNextProxy = arrowNextProxy;
        this.arrowNextWebcam = arrowNextWebcam;
        this.fileExplorerArrowNext = fileExplorerArrowNext;
        this.fileExplorerIcon = fileExplorerIcon;
        this.fileExplorerLyt = fileExplorerLyt;
        this.fileExplorerQuickConnectBtn = fileExplorerQuickConnectBtn;
        this.fileExplorerStatusTv = fileExplorerStatusTv;
        this.fileExplorerTitleTv = fileExplorerTitleTv;
        this.hideSendLinkToPcFl = hideSendLinkToPcFl;
        this.hideSendLinkToTabletFl = hideSendLinkToTabletFl;
        this.lineLyt = lineLyt;
        this.lineLyt2 = lineLyt2;
        this.mainDownloadTip = mainDownloadTip;
        this.mainTabletDownloadTip = mainTabletDownloadTip;
        this.nearShareAction = nearShareAction;
        this.notificationLl = notificationLl;
        this.notificationSwitchTv = notificationSwitchTv;
        this.proxyIcon = proxyIcon;
        this.proxyLyt = proxyLyt;
        this.proxyQuickConnectBtn = proxyQuickConnectBtn;
        this.proxyStatusTv = proxyStatusTv;
        this.proxyTitleTv = proxyTitleTv;
        this.rdpIcon = rdpIcon;
        this.rdpLyt = rdpLyt;
        this.rdpQuickConnectBtn = rdpQuickConnectBtn;
        this.rdpStatusTv = rdpStatusTv;
        this.rdpTitleTv = rdpTitleTv;
        this.recordAudioLl = recordAudioLl;
        this.recordAudioSwitchTv = recordAudioSwitchTv;
        this.sendLinkToPcCv = sendLinkToPcCv;
        this.sendLinkToTabletCv = sendLinkToTabletCv;
        this.serviceFileExplorerIcon = serviceFileExplorerIcon;
        this.serviceProxyIcon = serviceProxyIcon;
        this.serviceRdpIcon = serviceRdpIcon;
        this.serviceStreamAppIcon = serviceStreamAppIcon;
        this.serviceWebcamIcon = serviceWebcamIcon;
        this.storageLl = storageLl;
        this.storageSwitchTv = storageSwitchTv;
        this.streamAppIcon = streamAppIcon;
        this.streamAppLyt = streamAppLyt;
        this.streamAppQuickConnectBtn = streamAppQuickConnectBtn;
        this.streamAppStatusTv = streamAppStatusTv;
        this.streamAppTitleTv = streamAppTitleTv;
        this.viewFileExplorer = viewFileExplorer;
        this.viewProxy = viewProxy;
        this.viewRdp = viewRdp;
        this.viewStreamApp = viewStreamApp;
        this.viewWebcam = viewWebcam;
        this.webcamIcon = webcamIcon;
        this.webcamLyt = webcamLyt;
        this.webcamQuickConnectBtn = webcamQuickConnectBtn;
        this.webcamStatusTv = webcamStatusTv;
        this.webcamTitleTv = webcamTitleTv;
        this.welcomeTitleTv = welcomeTitleTv;
    }
}
