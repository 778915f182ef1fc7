package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

/**
 * Holds the views of activity_account_settings; AccountSettingsActivity.java looks each one up and passes it in.
 */
public final class ActivityAccountSettingsBinding {
    public final LinearLayout rootLayoutRef;
    public final TextView accountEmail;
    public final ImageView accountIv;
    public final TextView accountName;
    public final CardView accountShowCv;
    public final RelativeLayout cloudDeviceRl;
    public final ImageView enterIv;
    public final RelativeLayout goToSignInRl;
    public final TextView goToSignInTv;
    public final TextView logout;
    public final TextView settingsTitleTv;

    public ActivityAccountSettingsBinding(LinearLayout rootLayoutRef, TextView accountEmail, ImageView accountIv, TextView accountName, CardView accountShowCv, RelativeLayout cloudDeviceRl, ImageView enterIv, RelativeLayout goToSignInRl, TextView goToSignInTv, TextView logout, TextView settingsTitleTv) {
        this.rootLayoutRef = rootLayoutRef;
        this.accountEmail = accountEmail;
        this.accountIv = accountIv;
        this.accountName = accountName;
        this.accountShowCv = accountShowCv;
        this.cloudDeviceRl = cloudDeviceRl;
        this.enterIv = enterIv;
        this.goToSignInRl = goToSignInRl;
        this.goToSignInTv = goToSignInTv;
        this.logout = logout;
        this.settingsTitleTv = settingsTitleTv;
    }

    public LinearLayout getRoot() {
        return this.rootLayoutRef;
    }
}
