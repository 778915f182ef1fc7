package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding shared by the two file-transfer progress rows of MultiTypeListAdapter and by the
 * gestures settings screen. Fields are untyped and hold the views in constructor order; readers
 * cast them to the view the layout has in that slot. Progress row (ProgressingAdapter): cancel
 * card, device name, file name, icon, status text, progress ring, state card, state icon. Send row
 * (LinearViewHolder): cancelled text, device name, failed text, file name, sending-status block,
 * icon, receive status, progress ring. The gestures screen uses the ten-view constructor and its
 * own fields; the fields of the other role stay null.
 */
public final class ItemBinding2 {
    public Object root;
    public Object progressCard;
    public Object deviceNameTv;
    public Object fileNameTv;
    public Object icon;
    public Object statusText;
    public Object progressView;
    public Object stateCard;
    public Object stateIcon;
    public Object devicesFl;
    public Object devicesList;
    public Object navigationModeDesTv;
    public Object navigationModeRl;
    public Object navigationModeTitleTv;
    public Object nestedScroll;
    public Object noDeviceTv;
    public Object sendToDeviceRl;
    public Object sendToDeviceSwitch;

    public ItemBinding2(LinearLayout root, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8) {
        this.root = root;
        this.progressCard = view1;
        this.deviceNameTv = view2;
        this.fileNameTv = view3;
        this.icon = view4;
        this.statusText = view5;
        this.progressView = view6;
        this.stateCard = view7;
        this.stateIcon = view8;
    }

    /**
     * Gestures settings screen: root, then its views in the layout's id order.
     */
    public ItemBinding2(LinearLayout root, View devicesFl, View devicesList, View navigationModeDesTv, View navigationModeRl, View navigationModeTitleTv, View nestedScroll, View noDeviceTv, View sendToDeviceRl, View sendToDeviceSwitch) {
        this.root = root;
        this.devicesFl = devicesFl;
        this.devicesList = devicesList;
        this.navigationModeDesTv = navigationModeDesTv;
        this.navigationModeRl = navigationModeRl;
        this.navigationModeTitleTv = navigationModeTitleTv;
        this.nestedScroll = nestedScroll;
        this.noDeviceTv = noDeviceTv;
        this.sendToDeviceRl = sendToDeviceRl;
        this.sendToDeviceSwitch = sendToDeviceSwitch;
    }
}
