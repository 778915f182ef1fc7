/*
 * Shows a short toast on the Phone2PcFilesTransferActivity held by the container and picks the
 * message by mode. Mode 0 formats the clipboard-save failure string with the text. Any other mode
 * formats the send-to-PC success string.
 */
package com.motorola.mobiledesktop;

import android.widget.Toast;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public final class ShowTextToastTask implements Runnable {
    public final int mode;
    public final ViewContainer holder;
    public final String text;

    public ShowTextToastTask(ViewContainer mMultiRoleAdapter, String str, int i) {
        this.mode = i;
        this.holder = mMultiRoleAdapter;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The holder's target must be that activity; any other type throws
                // ClassCastException.
                BaseAppCompatActivity phone2PcFilesTransferActivity = (Phone2PcFilesTransferActivity) this.holder.target;
                Toast.makeText(phone2PcFilesTransferActivity, String.format(phone2PcFilesTransferActivity.getResources().getString(R.string.save_text_clipboard_fail), this.text), Toast.LENGTH_SHORT).show();
                return;
            default:
                Phone2PcFilesTransferActivity phone2PcFilesTransferActivity2 = (Phone2PcFilesTransferActivity) this.holder.target;
                String str = this.text;
                // With no text, the current device's name is used, or an empty string when no
                // device is set.
                if (str == null) {
                    DeviceBean readyForDevice = phone2PcFilesTransferActivity2.mCurrentDevice;
                    if (readyForDevice != null) {
                        str = readyForDevice.getDeviceName();
                    } else {
                        str = "";
                    }
                }
                Toast.makeText(phone2PcFilesTransferActivity2, String.format(phone2PcFilesTransferActivity2.getResources().getString(R.string.send_text_to_pc_success), str), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
