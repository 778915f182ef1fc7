package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;

/**
 * Cancel button of PcFeatureActivity's file explorer row while connecting (kind 1): the PC drive
 * connection is dropped.
 */
public final class FileExplorerCancelListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FileExplorerCancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                FileExplorerServiceHelper.getInstance(((PcFeatureActivity) this.target).getApplicationContext())
                        .disconnectClient(null);
                return;
            default:
        }
    }
}
