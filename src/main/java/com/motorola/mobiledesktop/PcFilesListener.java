package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

/**
 * Told when a row of the PC-to-phone transfer list is clicked: showDevice opens a received
 * transfer, cancelTransfer stops one still in progress.
 */
public interface PcFilesListener {
    void showDevice(DeviceBean deviceBean);

    void cancelTransfer(DeviceBean deviceBean);
}
