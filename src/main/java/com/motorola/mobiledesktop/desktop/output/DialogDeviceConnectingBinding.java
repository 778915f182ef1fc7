package com.motorola.mobiledesktop.desktop.output;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds the views of dialog_device_connecting that DeviceConnectingDialogActivity uses:
 * primaryView is the "connecting" text, secondaryView the cancel button.
 */
public final class DialogDeviceConnectingBinding {
    public final CardView rootView;
    public final TextView primaryView;
    public final TextView secondaryView;

    public DialogDeviceConnectingBinding(CardView rootView, TextView primaryView, TextView secondaryView) {
        this.rootView = rootView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public View getRoot() {
        return this.rootView;
    }
}
