/*
 * Shows a title-less dialog screen from its layout and hands taps on the OK text view to a
 * ClickDispatcher built with this activity and code 8.
 */
package com.motorola.mobiledesktop.service.dialog;

import android.os.Bundle;

import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.R;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class FileTransferNotifyUnpairDialogActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView or
        // the call throws.
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_file_transfer_notify_unpair_dialog);
        findViewById(R.id.okTv).setOnClickListener(new ClickDispatcher(this, 8));
    }
}
