/*
 * Handles the accept and deny buttons of a ConnectionConfirmActivity. Action 0 records acceptance
 * and any other value records denial; either way the click is logged, the activity's view model is
 * marked as responded, and the answer is pushed into acceptedLiveData.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.connectivity.ConnectionConfirmActivity;

public final class ConnectionConfirmClickListener implements View.OnClickListener {
    public final int action;
    public final ConnectionConfirmActivity activity;

    public ConnectionConfirmClickListener(ConnectionConfirmActivity connectionConfirmActivity, int i) {
        this.action = i;
        this.activity = connectionConfirmActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConnectionConfirmActivity connectionConfirmActivity = this.activity;
        switch (this.action) {
            case 0: {
                // The getClass() call only forces a NullPointerException when the activity is
                // null, before any logging or state change happens.
                connectionConfirmActivity.getClass();
                MotoDesktopLog.info("ConnectionConfirmActivity", "yes Accept click");
                ConnectionConfirmViewModel viewModel = connectionConfirmActivity.viewModel;
                // responded is set before acceptedLiveData is updated, so code reacting to the update
                // already finds it true.
                viewModel.responded = true;
                viewModel.acceptedLiveData.update(Boolean.TRUE);
                return;
            }
            default: {
                connectionConfirmActivity.getClass();
                MotoDesktopLog.info("ConnectionConfirmActivity", "no Deny click");
                ConnectionConfirmViewModel viewModel = connectionConfirmActivity.viewModel;
                // This follows the same order as the accept path, so observers of the false value
                // also see responded already set.
                viewModel.responded = true;
                viewModel.acceptedLiveData.update(Boolean.FALSE);
                return;
            }
        }
    }
}
