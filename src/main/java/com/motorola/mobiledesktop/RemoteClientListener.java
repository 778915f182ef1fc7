/*
 * Routes one remote-client state callback to one of four owners chosen by the constructor's type.
 * Type 0 posts a GattDispatchTask on the NtfServiceHelper's executor. Type 1 sends a message to
 * the clipboard handler. Type 2 logs and drops query records from the DisplayService. Any other
 * type posts a ServiceStateTask on the RFAudioManager's executor. The owner must be the class its
 * type expects, or the cast fails when the callback fires.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RemoteClientListener implements RemoteClientCallback {
    public final int type;

    public RemoteClientListener(Object owner, int i) {
        this.type = i;

        this.owner = owner;
    }

    @Override // com.motorola.mobiledesktop.RemoteClientCallback
    public final void notifyClient(int deviceId, RemoteClient client, String serviceName, boolean connected) {
        int usesDefault;
        switch (this.type) {
            case 0:
                ((NtfServiceHelper) this.owner).executor4.execute(new GattDispatchTask(this, serviceName, deviceId, connected, client, 1));
                return;
            case 1:
                Handler handler = ((com.motorola.mobiledesktop.service.R4ClipboardManager) this.owner).clipboardHandler;
                if (connected) {
                    // Message carries ints, so connected is sent as arg2 (1 or 0), with deviceId
                    // as arg1, the service name as obj and 1003 as the what code.
                    usesDefault = 1;
                } else {
                    usesDefault = 0;
                }
                handler.sendMessage(handler.obtainMessage(1003, deviceId, usesDefault, serviceName));
                return;
            case 2:
                LogUtil.logWithFlag(ProviderUtils.concatWithInt("onR4ServiceStateChanged deviceId: ", deviceId, serviceName, " serviceId: ", " connected: "),
                        "R4DisplayService", connected);
                // Records are purged only when deviceId is 1 and the service has disconnected. For
                // example, deviceId 1 with connected false purges, while deviceId 2 returns right
                // after logging.
                if (deviceId != 1 || connected) {
                    return;
                }

                com.motorola.mobiledesktop.service.DisplayService displayService = (com.motorola.mobiledesktop.service.DisplayService) this.owner;
                ConcurrentHashMap queryRecords = displayService.queryRecords;
                // The HashSet values are not thread-safe, so they are changed while holding the
                // map's monitor; ConcurrentHashMap does not guard its values.
                synchronized (queryRecords) {
                    for (Map.Entry entry : (Set<Map.Entry>) displayService.queryRecords.entrySet()) {
                        Iterator it = ((HashSet) entry.getValue()).iterator();
                        while (it.hasNext()) {
                            // Records whose deviceId string equals serviceName are removed through
                            // the iterator, which avoids ConcurrentModificationException;
                            // TextUtils.equals counts two nulls as equal.
                            if (TextUtils.equals(((QueryRecord) it.next()).deviceId, serviceName)) {
                                it.remove();
                            }
                        }
                    }
                }
                return;
            default:
                com.motorola.mobiledesktop.audio.RFAudioManager audioManager = (com.motorola.mobiledesktop.audio.RFAudioManager) this.owner;
                audioManager.executor.execute(new ServiceStateTask(this, deviceId, connected, client, 2));
                return;
        }
    }

    public final Object owner;
}
