package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_quick_setting_list; QuickSettingsListFragment.java builds it after looking up every view.
 */
public final class QuickSettingsBinding {
    public final ConstraintLayout root;
    public final RelativeLayout actionTip;
    public final ImageView actionTipClose;
    public final TextView actionTipDesc;
    public final TextView actionTipLearnMore;
    public final TextView actionTipTitle;
    public final ImageView closeIv;
    public final CloudConnectNoticeBinding cloudConnectNotice;
    public final RelativeLayout doNotDisturbRl;
    public final Switch doNotDisturbSwitch;
    public final RecyclerView featureRv;
    public final CardView liteTooltipsCv;
    public final RelativeLayout receiveNotificationRl;
    public final NestedScrollView scrollView;
    public final LinearLayout stopActivitiesLl;

    public QuickSettingsBinding(ConstraintLayout root, RelativeLayout actionTip, ImageView actionTipClose, TextView actionTipDesc, TextView actionTipLearnMore, TextView actionTipTitle, ImageView closeIv, CloudConnectNoticeBinding cloudConnectNotice, RelativeLayout doNotDisturbRl, Switch doNotDisturbSwitch, RecyclerView featureRv, CardView liteTooltipsCv, RelativeLayout receiveNotificationRl, NestedScrollView scrollView, LinearLayout stopActivitiesLl) {
        this.root = root;
        this.actionTip = actionTip;
        this.actionTipClose = actionTipClose;
        this.actionTipDesc = actionTipDesc;
        this.actionTipLearnMore = actionTipLearnMore;
        this.actionTipTitle = actionTipTitle;
        this.closeIv = closeIv;
        this.cloudConnectNotice = cloudConnectNotice;
        this.doNotDisturbRl = doNotDisturbRl;
        this.doNotDisturbSwitch = doNotDisturbSwitch;
        this.featureRv = featureRv;
        this.liteTooltipsCv = liteTooltipsCv;
        this.receiveNotificationRl = receiveNotificationRl;
        this.scrollView = scrollView;
        this.stopActivitiesLl = stopActivitiesLl;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
