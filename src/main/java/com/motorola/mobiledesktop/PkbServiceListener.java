package com.motorola.mobiledesktop;

import com.motorola.readyfor.test.pkb.PkbActivity;

/**
 * The PKB test screen's listener on AIServiceHandler: each knowledge-base answer (from this phone's
 * PKB service or a connected device) becomes a PkbItem that ScanTask2 kind 17 adds to the
 * activity's list on the UI thread. The device id is the item's key, so the local answer (no device
 * id) replaces the single keyless entry while device answers accumulate.
 */
public final class PkbServiceListener {
    public final PkbActivity activity;

    public PkbServiceListener(PkbActivity activity) {
        this.activity = activity;
    }

    public final void onQueryResult(String deviceId, long msgId, String deviceName, String text) {
        MotoDesktopLog.debug("PkbActivity", "onQueryResult deviceId:" + deviceId + ", msgId:" + msgId + ", deviceName:" + deviceName);
        PkbItem item = new PkbItem();
        item.key = deviceId;
        item.value = deviceName;
        item.check = text;
        this.activity.runOnUiThread(new ScanTask2(this.activity, item, 17));
    }
}
