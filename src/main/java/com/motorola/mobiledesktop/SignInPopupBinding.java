package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of popupwindow_sign_in_account: the sign-in tooltip AddDevicesActivity shows under
 * its account avatar (root, close button and description text).
 */
public final class SignInPopupBinding {
    public final RelativeLayout root;
    public final ImageView closeIv;
    public final TextView descTv;

    public SignInPopupBinding(RelativeLayout root, ImageView closeIv, TextView descTv) {
        this.root = root;
        this.closeIv = closeIv;
        this.descTv = descTv;
    }
}
