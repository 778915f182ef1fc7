package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.readyforassist.service.HotspotServiceHelper;

/**
 * HotspotServiceHelper's Wi-Fi receivers: kind 0 hears STATE_CHANGE (joined or left the peer's
 * hotspot), kind 1 hears SCAN_RESULTS (the peer's hotspot found or not). Each broadcast is handled
 * on the helper's own looper by BulkUpdateTask (opcode 28 for the state change, the default branch
 * for scan results).
 */
public final class ServiceActionReceiver extends BroadcastReceiver {
    public final HotspotServiceHelper service;
    public final int kind;

    public ServiceActionReceiver(HotspotServiceHelper service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AssistLog.logInfo("HotspotServiceHelper", "onReceive: " + intent.getAction());
        this.service.messageHandler.post(new BulkUpdateTask(this, intent, this.kind == 0 ? 28 : 29));
    }
}
