/*
 * Broadcast receiver with two modes chosen at construction, acting on a
 * UniversalControlServiceHelper. In mode 0, a fold-state change with a connected client tears
 * input down and then posts a DelayedTask to the main looper one second later. Also in mode 0, a
 * configuration change while connectStatus equals 4 and a client is connected sends that client a
 * type-7 UniversalControlData carrying the display size and the connected cid. In the other mode,
 * a USER_PRESENT broadcast with known sessions and connectedCid of -1 restarts sensors for the
 * first session client marked as shown.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.service.beans.UniversalControlData;

import java.util.HashMap;
import java.util.Iterator;

public final class UniversalControlReceiver extends BroadcastReceiver {
    // 0 handles fold and configuration changes, any other value handles the user unlocking
    public final int variant;
    public final UniversalControlServiceHelper helper;

    public UniversalControlReceiver(UniversalControlServiceHelper universalControlServiceHelper, int i) {
        this.variant = i;
        this.helper = universalControlServiceHelper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.variant) {
            case 0:
                // A null intent or an intent without an action is ignored.
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                MotoDesktopLog.debug("UniversalControlServiceHelper", "onReceive:" + intent.getAction());
                String action = intent.getAction();
                if (action.equals("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE")) {
                    UniversalControlServiceHelper universalControlServiceHelper = this.helper;
                    if (universalControlServiceHelper.connectedClient != null) {
                        universalControlServiceHelper.destroyInput();
                        // DelayedTask runs on the main thread one second after destroyInput
                        // returns, not right away. A fold change with no connected client falls
                        // through and does nothing.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 0), 1000L);
                        break;
                    }
                } else {
                    if (action.equals("android.intent.action.CONFIGURATION_CHANGED")) {
                        UniversalControlServiceHelper universalControlServiceHelper2 = this.helper;
                        // Both conditions must hold, otherwise nothing is built or sent.
                        if (universalControlServiceHelper2.connectStatus != 4 || universalControlServiceHelper2.connectedClient == null) {
                            return;
                        }
                        UniversalControlData universalControlData = new UniversalControlData(7);
                        // The data gets the display size and the connected cid before it is logged
                        // and sent, so the log line shows exactly what goes out.
                        universalControlServiceHelper2.setDisplaySize(universalControlData);
                        universalControlData.setCid(universalControlServiceHelper2.connectedCid);
                        MotoDesktopLog.debug("UniversalControlServiceHelper", "sendConfigurationChanged:" + universalControlData);
                        universalControlServiceHelper2.connectionManager.sendDataWithSource(universalControlServiceHelper2.connectedClient, universalControlData, false, false);
                        break;
                    }
                }
                break;
            default:
                // The constant is compared first, so a null action simply fails to match.
                if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    UniversalControlServiceHelper universalControlServiceHelper3 = this.helper;
                    // Acts only when the session manager holds at least one client and
                    // connectedCid equals -1.
                    if (universalControlServiceHelper3.sessionManager.clients.size() > 0 && universalControlServiceHelper3.connectedCid == -1) {
                        SessionManager sessionManager = universalControlServiceHelper3.sessionManager;
                        // Iterates over a copy of the clients map, so later changes to the session
                        // map don't disturb the loop. HashMap order decides which shown client is
                        // found first.
                        HashMap map = new HashMap(sessionManager.clients);
                        Iterator it = map.keySet().iterator();
                        String str;
                        // restores the first client whose screen is marked as shown
                        do {
                            if (!it.hasNext()) {
                                return;
                            }
                            str = (String) it.next();
                        } while (!Boolean.TRUE.equals(universalControlServiceHelper3.showScreenMap.get(str)));
                        // Service id 26 is set on the clone, not on the entry held in the map.
                        RemoteClient remoteClientClone = ((RemoteClient) map.get(str)).clone();
                        remoteClientClone.setServiceId(26);
                        universalControlServiceHelper3.startSensors(remoteClientClone);
                    }
                }
                break;
        }
    }
}
