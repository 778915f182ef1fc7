/*
 * Routes clicks from several buttons of an IotStatusDbgFragment to that fragment's static
 * handlers, so one listener class serves all of them. The action code fixed at construction picks
 * the handler. Code 0 calls onSendIotSnNotifyClick, 1 calls onVerifyBelongsClick, 2 calls
 * onSendDeletedIdClick, and 3 calls onRegisterDeviceClick.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.smartconnect.iotstatus.IotStatusDbgFragment;

public final class DbgButtonClickListener implements View.OnClickListener {

    public final int action;

    public final IotStatusDbgFragment fragment;

    public DbgButtonClickListener(IotStatusDbgFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                IotStatusDbgFragment.onSendIotSnNotifyClick(this.fragment, view);
                break;
            case 1:
                IotStatusDbgFragment.onVerifyBelongsClick(this.fragment, view);
                break;
            case 2:
                IotStatusDbgFragment.onSendDeletedIdClick(this.fragment, view);
                break;
            case 3:
                IotStatusDbgFragment.onRegisterDeviceClick(this.fragment, view);
                break;
            // onQueryRegisterClick handles 4 and any other code outside 0 to 3.
            default:
                IotStatusDbgFragment.onQueryRegisterClick(this.fragment, view);
                break;
        }
    }
}
