/*
 * Implements the IResultCallback Binder stub for one AI request. The constructor records the
 * request's msgId, pluginId and plugin name, then attaches the interface descriptor so that
 * asBinder returns this object. onTransact decodes the call transaction into onResult. onResult
 * forwards a result only when its msgId matches the stored one, handing it to each of the
 * controller's cached keys through an AIDispatchConsumer.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alvonor.smartconnect.plugin.PluginAIController;

import java.util.ArrayList;

public final class PluginResultCallbackStub extends Binder implements ResultCallback2 {
    public final int pluginId;
    public final String pluginName;
    public final PluginAIController callback;
    public final long msgId;

    @Override
    public final void onResult(int pluginId, long msgId, String name, String result) {
        long originalMsgId = this.msgId;
        MotoDesktopLog.info("PluginAIController", "callAiCapabilityFunction() get result from Local : msgId " + originalMsgId + " pluginId " + this.pluginId + " output " + result);
        // Results for other requests are dropped after logging. The key set is copied into a list
        // first, so the forEach walks a snapshot rather than the live collection.
        if (originalMsgId == msgId && !callback.cachedKeys.isEmpty()) {
            new ArrayList<>(callback.cachedKeys).forEach(new AIDispatchConsumer(this.pluginName, msgId, pluginId, name, result, 1));
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // The caller's interface token is checked only for user transaction codes, from
        // FIRST_CALL_TRANSACTION up to 0xFFFFFF. INTERFACE_TRANSACTION falls outside this range
        // and is answered without the check.
        if (i >= 1 && i <= 0xFFFFFF) {
            parcel.enforceInterface("com.alvonor.smartconnect.plugin.IResultCallback");
        }
        if (i == INTERFACE_TRANSACTION) {
            parcel2.writeString("com.alvonor.smartconnect.plugin.IResultCallback");
            return true;
        } else if (i != FIRST_CALL_TRANSACTION) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // The reads must follow the caller's write order: long msgId, int pluginId, then name
            // and result. msgId is read first, even though onResult takes pluginId first.
            long msgId = parcel.readLong();
            onResult(parcel.readInt(), msgId, parcel.readString(), parcel.readString());
            parcel2.writeNoException();
            return true;
        }
    }

    public PluginResultCallbackStub(PluginAIController callback, long j, int i, String str) {
        super();
        this.callback = callback;
        this.msgId = j;
        this.pluginId = i;
        this.pluginName = str;
        attachInterface(this, "com.alvonor.smartconnect.plugin.IResultCallback");
    }
}
