package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.dashboard.ui.BatteryView;

/**
 * Holds the views of fragment_main; MainFragment.java builds it after looking up every view.
 */
public final class FragmentMainBinding {
    public final LinearLayout rootView;
    public final BatteryView batteryIv;
    public final LinearLayout batteryLl;
    public final TextView batteryTv;
    public final ImageView connectIv;
    public final LinearLayout connectLl;
    public final TextView connectTv;
    public final LinearLayout deviceImgContainer;
    public final TextView deviceNameTv;
    public final BleScanController imgLayout;
    public final CardView statusCv;
    public final ImageView statusIcon;
    public final RelativeLayout statusRl;

    public FragmentMainBinding(LinearLayout rootView, BatteryView batteryIv, LinearLayout batteryLl, TextView batteryTv, ImageView connectIv, LinearLayout connectLl, TextView connectTv, LinearLayout deviceImgContainer, TextView deviceNameTv, BleScanController imgLayout, CardView statusCv, ImageView statusIcon, RelativeLayout statusRl) {
        this.rootView = rootView;
        this.batteryIv = batteryIv;
        this.batteryLl = batteryLl;
        this.batteryTv = batteryTv;
        this.connectIv = connectIv;
        this.connectLl = connectLl;
        this.connectTv = connectTv;
        this.deviceImgContainer = deviceImgContainer;
        this.deviceNameTv = deviceNameTv;
        this.imgLayout = imgLayout;
        this.statusCv = statusCv;
        this.statusIcon = statusIcon;
        this.statusRl = statusRl;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
