/*
 * Wraps an IotAppInstallActivity as a Marker21; the code here only stores the reference and adds
 * no behaviour.
 */
package com.motorola.mobiledesktop;

import com.motorola.smartconnect.installer.IotAppInstallActivity;

public final class IotAppInstallHandler implements Marker21 {
    public final IotAppInstallActivity activity;

    public IotAppInstallHandler(IotAppInstallActivity iotAppInstallActivity) {
        this.activity = iotAppInstallActivity;
    }
}
