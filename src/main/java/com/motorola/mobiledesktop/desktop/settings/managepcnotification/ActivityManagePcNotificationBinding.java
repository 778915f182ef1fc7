package com.motorola.mobiledesktop.desktop.settings.managepcnotification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_manage_pc_notification, looked up by
 * SyncNotificationClipboardActivity.onCreate: the master switch row (allCb in allRow on allCard,
 * with its On/Off text allStateText), the off description, the content with the app list and the
 * paired-device radio group (deviceGroup, or emptyView when no device is paired).
 */
public final class ActivityManagePcNotificationBinding {
    public final LinearLayout rootView;
    public final Switch allCb;
    public final CardView allCard;
    public final RelativeLayout allRow;
    public final TextView allStateText;
    public final RecyclerView appsList;
    public final LinearLayout contentLayout;
    public final TextView emptyView;
    public final TextView offStateText;
    public final RadioGroup deviceGroup;

    public ActivityManagePcNotificationBinding(LinearLayout rootView, Switch allCb, CardView allCard, RelativeLayout allRow,
            TextView allStateText, RecyclerView appsList, LinearLayout contentLayout, TextView emptyView,
            TextView offStateText, RadioGroup deviceGroup) {
        this.rootView = rootView;
        this.allCb = allCb;
        this.allCard = allCard;
        this.allRow = allRow;
        this.allStateText = allStateText;
        this.appsList = appsList;
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.offStateText = offStateText;
        this.deviceGroup = deviceGroup;
    }

    public View getRoot() {
        return this.rootView;
    }
}
