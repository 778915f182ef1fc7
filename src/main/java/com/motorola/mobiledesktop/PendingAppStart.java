package com.motorola.mobiledesktop;

import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;

/**
 * A stream start that AppStreamService queued (pendingStarts) while R4MainActivity was being
 * opened; AppLifecycleCallbacks runs the queue once the activity is in the foreground, which then
 * builds the view model and starts the stream as onStartCommand would have.
 */
public final class PendingAppStart implements Runnable {
    public final AppStreamService service;
    public final DeviceBean deviceBean;
    public final boolean rdpOverAppStream;
    public final AppInfo appInfo;
    public final int appSource;

    public PendingAppStart(AppStreamService service, DeviceBean deviceBean, boolean rdpOverAppStream, AppInfo appInfo, int appSource) {
        this.service = service;
        this.deviceBean = deviceBean;
        this.rdpOverAppStream = rdpOverAppStream;
        this.appInfo = appInfo;
        this.appSource = appSource;
    }

    @Override
    public final void run() {
        this.service.initAppStreamViewModel(this.appSource, this.appInfo, this.deviceBean, this.rdpOverAppStream);
    }
}
