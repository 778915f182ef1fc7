/*
 * Bare activity that shows a connection-failure dialog. It reads the "error_code" extra, which
 * defaults to 0 when absent, and asks ConnectErrorHelper whether that code should be shown. If so,
 * SwitchDialogManager shows the result dialog and confirming it closes the activity. Otherwise the
 * activity finishes at once.
 */
package com.motorola.mobiledesktop.connectivity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;

import com.motorola.mobiledesktop.ConnectErrorHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;

public class WSFailDialogActivity extends BaseAppcompatActivity {
    private static final String TAG = "WSFailDialogActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty View is set as content so that the dialog is the only thing the user sees.
        View rootView = new View(this);
        setContentView(rootView);
        MotoDesktopLog.debug(TAG, "onCreate()");
        int errorCode = getIntent().getIntExtra("error_code", 0);
        int lastShow = ConnectErrorHelper.getErrorType(this, errorCode, 0);
        // When getErrorType returns 0 no dialog is shown and the activity closes at once. Otherwise
        // it closes when the dialog is confirmed.
        if (lastShow != 0) {
            new SwitchDialogManager().showConnectResultDialog(errorCode, this, new SwitchDialogManager.DialogCallback() {
                @Override
                public void onConfirm() {
                    WSFailDialogActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }
}
