package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

/**
 * Listener of the PC-to-phone transfer progress list (Pc2PhoneFilesTransferProgressingAdapter):
 * told when the user opens a finished transfer's device entry or cancels a running one.
 */
public interface ProgressListener {
    void onOpenClicked(DeviceBean deviceBean);

    void onCancelClicked(DeviceBean deviceBean);
}
