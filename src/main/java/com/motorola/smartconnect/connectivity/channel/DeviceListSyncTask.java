/*
 * Parses a JSON array of device ids, drops this device's own id, and replaces the contents of the
 * P2PChannel's pendingMessages list with the rest, holding that list's lock. Afterwards it always
 * calls getUserDevicesSync on the LenovoIdManager for the same context. Both fields are fixed at
 * construction, and run reads them into locals first.
 */
package com.motorola.smartconnect.connectivity.channel;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.ChannelHandler;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.P2PChannel;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

import java.util.List;

public final class DeviceListSyncTask implements Runnable {
    public final ChannelHandler owner;
    public final String deviceIdsJson;

    public DeviceListSyncTask(ChannelHandler owner, String deviceIdsJson) {
        this.owner = owner;
        this.deviceIdsJson = deviceIdsJson;
    }

    @Override
    public final void run() {
        ChannelHandler handler = this.owner;
        String json = this.deviceIdsJson;
        MotoDesktopLog.d("P2PChannel", "onDeviceIdsStr:" + json);
        // The token subclass gives Gson the generic List<String> type, which a plain class literal
        // would lose.
        List<String> list = new Gson().fromJson(json, new StringListTypeToken().getType());
        // A null parse result leaves the stored list as it was, and the user-device sync below
        // still runs.
        if (list != null) {
            // Keep only the other devices' ids
            list.remove(Utils.getRealDeviceId(((P2PChannel) handler.state).context));
            // Clearing and refilling under the list's own monitor means code that synchronizes on
            // it never sees the list emptied but not yet refilled.
            synchronized (((P2PChannel) handler.state).pendingMessages) {
                ((P2PChannel) handler.state).pendingMessages.clear();
                ((P2PChannel) handler.state).pendingMessages.addAll(list);
            }
        }
        LenovoIdManager.getInstance(((P2PChannel) handler.state).context).getUserDevicesSync();
    }
}
