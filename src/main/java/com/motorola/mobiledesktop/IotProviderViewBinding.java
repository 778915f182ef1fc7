package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.readyfor.dashboard.ui.BatteryView;

/**
 * Holds the views of iot_provider_view that IotProviderView looks up in initView (it finds them
 * itself and hands them over in this order). The card's background layout bgLayout is the root.
 */
public final class IotProviderViewBinding {
    public final ConstraintLayout bgLayout;
    public final TextView bottomInfo;
    public final ImageView deleteIv;
    public final BatteryView info1Battery;
    public final ImageView info1Label;
    public final ConstraintLayout info1LabelLy;
    public final TextView info1Value;
    public final ImageView info2Label;
    public final TextView info2Value;
    public final ImageView info3Label;
    public final TextView info3Value;
    public final ImageView iotImg;
    public final TextView iotTitle;
    public final ConstraintLayout setUp;
    public final TextView setUpTv;
    public final CardView statusCv;
    public final ImageView statusIcon;

    public IotProviderViewBinding(ConstraintLayout bgLayout, TextView bottomInfo, ImageView deleteIv, BatteryView info1Battery, ImageView info1Label, ConstraintLayout info1LabelLy, TextView info1Value, ImageView info2Label, TextView info2Value, ImageView info3Label, TextView info3Value, ImageView iotImg, TextView iotTitle, ConstraintLayout setUp, TextView setUpTv, CardView statusCv, ImageView statusIcon) {
        this.bgLayout = bgLayout;
        this.bottomInfo = bottomInfo;
        this.deleteIv = deleteIv;
        this.info1Battery = info1Battery;
        this.info1Label = info1Label;
        this.info1LabelLy = info1LabelLy;
        this.info1Value = info1Value;
        this.info2Label = info2Label;
        this.info2Value = info2Value;
        this.info3Label = info3Label;
        this.info3Value = info3Value;
        this.iotImg = iotImg;
        this.iotTitle = iotTitle;
        this.setUp = setUp;
        this.setUpTv = setUpTv;
        this.statusCv = statusCv;
        this.statusIcon = statusIcon;
    }

    public View getRoot() {
        return this.bgLayout;
    }
}
