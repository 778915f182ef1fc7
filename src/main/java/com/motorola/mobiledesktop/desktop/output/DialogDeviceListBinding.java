package com.motorola.mobiledesktop.desktop.output;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of dialog_device_list, looked up by DevicesDialogBaseActivity.onCreate; every
 * field is set once in the constructor.
 */
public final class DialogDeviceListBinding {
    public final ListView contentLv;
    public final TextView deviceNotFoundTv;
    public final RelativeLayout rootView;
    public final TextView cancelTv;
    public final TextView titleTv;
    public final CheckBox useDefaultDeviceCb;
    /**
     * The same three views under the names SwitchRunnable2's empty-list tasks read.
     */
    public final TextView noDeviceText;
    public final ListView deviceListView;
    public final CheckBox rememberCheckBox;

    public DialogDeviceListBinding(ListView contentLv, TextView deviceNotFoundTv, RelativeLayout rootView,
            TextView cancelTv, TextView titleTv, CheckBox useDefaultDeviceCb) {
        this.contentLv = contentLv;
        this.deviceNotFoundTv = deviceNotFoundTv;
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.titleTv = titleTv;
        this.useDefaultDeviceCb = useDefaultDeviceCb;
        this.noDeviceText = deviceNotFoundTv;
        this.deviceListView = contentLv;
        this.rememberCheckBox = useDefaultDeviceCb;
    }

    public View getRoot() {
        return this.rootView;
    }
}
