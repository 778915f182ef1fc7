package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.smartconnect.actioncore.beans.NextBean;
import com.motorola.smartconnect.actioncore.beans.NextMeta;

import java.util.List;

/**
 * The "get_devices" action's display part, posted on MotoAiManager's handler when remembered
 * displays exist. The first run starts a display scan for "MotoAiManager" with resultCallback
 * listening and runs again 3000 ms later (the wait castToTv gives its scan); the second run stops
 * the scan, adds the displays resultCallback kept in displays as actions after the paired devices
 * already in nextBean, reports "Success: get N devices." and clears the manager's busy flag.
 * A reading: the first commit posts this task but does not show its body.
 */
public final class DeviceListRunnable implements Runnable {
    public final NearbyDisplaysRepository repository;
    public final DeviceListCallback resultCallback;
    public final MotoAiManager manager;
    public final ObjectBox displays;
    public final NextBean nextBean;
    public final ActionCallback2 callback;
    public final NextMeta meta;
    public boolean scanStarted;

    public DeviceListRunnable(NearbyDisplaysRepository repository, DeviceListCallback resultCallback, MotoAiManager manager, ObjectBox displays, NextBean nextBean, ActionCallback2 callback, NextMeta meta) {
        this.repository = repository;
        this.resultCallback = resultCallback;
        this.manager = manager;
        this.displays = displays;
        this.nextBean = nextBean;
        this.callback = callback;
        this.meta = meta;
    }

    @Override
    public final void run() {
        if (!this.scanStarted) {
            this.scanStarted = true;
            this.repository.addNearbyDisplayCallback(this.resultCallback);
            this.repository.startScanByClass("MotoAiManager");
            this.manager.mHandler.postDelayed(this, 3000L);
            return;
        }
        this.repository.removeNearbyDisplayCallback(this.resultCallback);
        this.repository.stopScanByClass("MotoAiManager");
        List list = (List) this.displays.value;
        if (list != null) {
            for (Object obj : list) {
                MotoWifiDisplay display = (MotoWifiDisplay) obj;
                MotoDesktopLog.debug("MotoAiManager", "getDevices display:" + display.mDeviceName);
                this.nextBean.getNextaction().add(this.manager.buildDisplayAction(display, this.meta));
            }
        }
        this.nextBean.setTextHint("Success: get " + this.nextBean.getNextaction().size() + " devices.");
        this.manager.setMIsReady(false);
        this.manager.reportSuccess(this.nextBean, this.callback, true);
    }
}
