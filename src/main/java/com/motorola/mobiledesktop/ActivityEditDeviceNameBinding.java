package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_edit_device_name; EditDeviceNameDialogActivity looks each one up and
 * passes it in.
 */
public final class ActivityEditDeviceNameBinding {
    public final LinearLayout root;
    public final Button cancel;
    public final ImageView clear;
    public final Button confirmButton;
    public final EditText editText;
    public final TextView errorText;

    public ActivityEditDeviceNameBinding(LinearLayout root, Button cancel, ImageView clear, Button confirmButton, EditText editText, TextView errorText) {
        this.root = root;
        this.cancel = cancel;
        this.clear = clear;
        this.confirmButton = confirmButton;
        this.editText = editText;
        this.errorText = errorText;
    }

    public View getRoot() {
        return this.root;
    }
}
