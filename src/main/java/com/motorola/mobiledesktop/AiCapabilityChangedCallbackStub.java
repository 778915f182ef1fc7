/*
 * Receives a remote capability-changed callback over Binder and turns it into a local resync:
 * onTransact unmarshals the incoming call and routes it to notifyMessage, which asks the held
 * PluginAIController to resync its local AI capability. The descriptor string registered in the
 * constructor is the same one checked on incoming calls and returned for interface queries.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alvonor.smartconnect.plugin.PluginAIController;

public final class AiCapabilityChangedCallbackStub extends Binder implements RemoteMessageCallback {
    public final PluginAIController callback;

    public AiCapabilityChangedCallbackStub(PluginAIController pluginAIController) {
        this.callback = pluginAIController;
        attachInterface(this, "com.alvonor.smartconnect.plugin.IAiCapabilityChangedCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes in the user call range must carry the descriptor header, and enforceInterface
        // throws if the caller wrote a different one.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.alvonor.smartconnect.plugin.IAiCapabilityChangedCallback");
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("com.alvonor.smartconnect.plugin.IAiCapabilityChangedCallback");
            return true;
        }
        // Only FIRST_CALL_TRANSACTION is served here; every other code goes to Binder's default
        // handling.
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        notifyMessage(data.readString());
        reply.writeNoException();
        return true;
    }

    @Override // com.motorola.mobiledesktop.RemoteMessageCallback
    public final void notifyMessage(String message) {
        // The message string is ignored, so every call triggers the same resync.
        this.callback.syncLocalAICapability2();
    }
}
