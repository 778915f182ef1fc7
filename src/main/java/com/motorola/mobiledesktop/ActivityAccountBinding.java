package com.motorola.mobiledesktop;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of activity_account; AccountActivity.java looks each one up and passes it in.
 */
public final class ActivityAccountBinding {
    public final LinearLayout root;
    public final ImageView accountIconImage;
    public final TextView accountIdTv;
    public final LinearLayout accountManageLl;
    public final ConstraintLayout buttonsLayout;
    public final TextView descTv;
    public final LinearLayout deselectAllLayout;
    public final TextView doneTv;
    public final LottieAnimationView finishIv;
    public final LinearLayout finishLl;
    public final TextView finishTitleTv;
    public final ConstraintLayout firstLoggedInHasDevice;
    public final TextView negativeTv;
    public final NestedScrollView nestedScroll;
    public final TextView noDeviceTv;
    public final RecyclerView pairedDeviceRv;
    public final TextView positiveTv;
    public final LinearLayout scanDeviceLl;
    public final LottieAnimationView signCv;
    public final TextView signDescTv;
    public final TextView signTitleTv;
    public final CheckBox stateCb;
    public final TextView titleTv;
    public final LinearLayout welcomeLl;

    public ActivityAccountBinding(LinearLayout root, ImageView accountIconImage, TextView accountIdTv, LinearLayout accountManageLl, ConstraintLayout buttonsLayout, TextView descTv, LinearLayout deselectAllLayout, TextView doneTv, LottieAnimationView finishIv, LinearLayout finishLl, TextView finishTitleTv, ConstraintLayout firstLoggedInHasDevice, TextView negativeTv, NestedScrollView nestedScroll, TextView noDeviceTv, RecyclerView pairedDeviceRv, TextView positiveTv, LinearLayout scanDeviceLl, LottieAnimationView signCv, TextView signDescTv, TextView signTitleTv, CheckBox stateCb, TextView titleTv, LinearLayout welcomeLl) {
        this.root = root;
        this.accountIconImage = accountIconImage;
        this.accountIdTv = accountIdTv;
        this.accountManageLl = accountManageLl;
        this.buttonsLayout = buttonsLayout;
        this.descTv = descTv;
        this.deselectAllLayout = deselectAllLayout;
        this.doneTv = doneTv;
        this.finishIv = finishIv;
        this.finishLl = finishLl;
        this.finishTitleTv = finishTitleTv;
        this.firstLoggedInHasDevice = firstLoggedInHasDevice;
        this.negativeTv = negativeTv;
        this.nestedScroll = nestedScroll;
        this.noDeviceTv = noDeviceTv;
        this.pairedDeviceRv = pairedDeviceRv;
        this.positiveTv = positiveTv;
        this.scanDeviceLl = scanDeviceLl;
        this.signCv = signCv;
        this.signDescTv = signDescTv;
        this.signTitleTv = signTitleTv;
        this.stateCb = stateCb;
        this.titleTv = titleTv;
        this.welcomeLl = welcomeLl;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
