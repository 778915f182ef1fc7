package com.motorola.mobiledesktop;

import com.motorola.readyforassist.service.HotspotServiceHelper;

/**
 * Notices the readyforassist HotspotServiceHelper posts to the main thread when an invite cannot
 * go on. Kind 0: the peer answered the invite with error 1312 (it is already in use by another
 * phone). Kind 1: the hotspot cannot be joined from the background because the overlay
 * permission is missing (a notification with the same tip has been posted).
 */
public final class ConnectRunnable implements Runnable {
    public final HotspotServiceHelper helper;
    public final int kind;

    public ConnectRunnable(HotspotServiceHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ToastHelper.makeText(helper.context, R.string.pc_already_in_use, 0).show();
        } else {
            ToastHelper.makeText(helper.context, R.string.service_hotspot_float_permission_tips, 1).show();
        }
    }
}
