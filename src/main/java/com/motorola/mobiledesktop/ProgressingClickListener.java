/*
 * Handles clicks on a row of a PC-to-phone file transfer list, for both the full and compact row
 * holders. The transfer state is captured when the listener is built, so a click acts on the state
 * at bind time. Type 0 shows the device through the adapter's listener only in state 5, and any
 * other type cancels the transfer only in states 1, 2 or 3. A click with no listener on the
 * adapter, or in any other state, is only logged.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

public final class ProgressingClickListener implements View.OnClickListener {
    public final int clickType;
    /** The list adapter of the row (list 8), whose listener is a PcFilesListener. */
    public final MultiTypeListAdapter owner;
    public final int state;
    public final DeviceBean device;

    /**
     * Keeps the adapter rather than its listener, since the listener is read again on each click
     * and may be set after binding.
     */
    public ProgressingClickListener(ProgressingAdapter appViewHolder3, int i, DeviceBean deviceBean, int type) {
        this.clickType = type;
        this.owner = appViewHolder3.adapter;
        this.state = i;
        this.device = deviceBean;
    }

    /** The same clicks for list 8's compact rows (more than one transfer). */
    public ProgressingClickListener(LinearViewHolder linearViewHolder, int i, DeviceBean deviceBean, int type) {
        this.clickType = type;
        this.owner = linearViewHolder.presenter;
        this.state = i;
        this.device = deviceBean;
    }

    @Override
    public final void onClick(View view) {
        // Any clickType other than 0, not only 1, takes the cancel path.
        switch (this.clickType) {
            case 0: {
                int state = this.state;
                DebugLog.appendAndLog(new StringBuilder("getRoot OnClick, state: "), state, "Pc2PhoneFilesTransferProgressingAdapter");
                if (((PcFilesListener) this.owner.listener) == null) {
                    MotoDesktopLog.debug("Pc2PhoneFilesTransferProgressingAdapter", "getRoot mListener == null");
                } else if (state == 5) {
                    MotoDesktopLog.debug("Pc2PhoneFilesTransferProgressingAdapter", "getRoot OnClick success");
                    ((PcFilesListener) this.owner.listener).showDevice(this.device);
                }
                return;
            }
            default: {
                int state = this.state;
                DebugLog.appendAndLog(new StringBuilder("cancelRl Click, state: "), state, "Pc2PhoneFilesTransferProgressingAdapter");
                PcFilesListener listener = (PcFilesListener) this.owner.listener;
                if (listener == null) {
                    MotoDesktopLog.debug("Pc2PhoneFilesTransferProgressingAdapter", "cancelRl mListener == null");
                } else if (state == 3 || state == 1 || state == 2) {
                    listener.cancelTransfer(this.device);
                }
                return;
            }
        }
    }
}
