/*
 * Click handler for rows of a PC-to-phone transfer progress list: kind 0 handles a click on the
 * row itself, any other kind a click on its cancel control. Both read the listener from
 * adapter.presenter when the click happens, and only log when it is null. state is captured when
 * the handler is built, so it reflects the row as it was bound.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

public final class PcFilesClickListener implements View.OnClickListener {

    public final int kind;

    public final LinearViewHolder adapter;

    public final int state;

    public final DeviceBean device;

    public PcFilesClickListener(LinearViewHolder adapter, int state, DeviceBean device, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.state = state;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                LogHelper.logState(new StringBuilder("getRoot OnClick, state: "),
                        this.state, "Pc2PhoneFilesTransferProgressingAdapter");
                // A null listener ends the click with a log entry and no action.
                if ((((ProgressListener) this.adapter.presenter.listener) == null)) {
                    MotoDesktopLog.debug("Pc2PhoneFilesTransferProgressingAdapter",
                            "getRoot mListener == null");
                    return;
                } else {
                    // Only state 5 opens the device's item; other states fall through with just
                    // the initial log.
                    if (this.state == 5) {
                        MotoDesktopLog.debug("Pc2PhoneFilesTransferProgressingAdapter",
                                "getRoot OnClick success");
                        ((ProgressListener) this.adapter.presenter.listener).onOpenClicked
                                (this.device);
                        return;
                    }

                }
                break;
            default:
                LogHelper.logState(new StringBuilder("cancelRl Click, state: "),
                        this.state, "Pc2PhoneFilesTransferProgressingAdapter");
                ProgressListener progressListener =
                        (ProgressListener) this.adapter.presenter.listener;
                if ((progressListener == null)) {
                    MotoDesktopLog.debug("Pc2PhoneFilesTransferProgressingAdapter",
                            "cancelRl mListener == null");
                    return;
                } else if (this.state == 3 || this.state == 1 || this.state == 2) {
                    progressListener.onCancelClicked(this.device);
                    return;
                }
                break;
        }

    }
}
