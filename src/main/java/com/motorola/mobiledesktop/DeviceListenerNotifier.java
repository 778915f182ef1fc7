/*
 * Sends a pairing-state event for one plugin client to each device listener it is applied to, by
 * making a raw Binder call on the listener's remote object. The action code picks the event: 0
 * sends transaction 3, logged as onPaired, and every other value sends transaction 2, logged as
 * onUnPair. Listeners that are null, or whose binder is no longer alive, are skipped without a
 * call.
 */
package com.motorola.mobiledesktop;

import android.os.Parcel;

import com.alvonor.smartconnect.plugin.bean.PluginRemoteClient;

import java.util.function.Consumer;

public final class DeviceListenerNotifier implements Consumer {
    public final PluginRemoteClient client;
    /**
     * Set once in the constructor; only 0 is singled out, and all other values mean the unpair
     * event.
     */
    public final int action;
    public final CachedBleDeviceManager manager;

    public DeviceListenerNotifier(CachedBleDeviceManager cachedBleDeviceManager, PluginRemoteClient pluginRemoteClient, int action) {
        this.action = action;
        this.manager = cachedBleDeviceManager;
        this.client = pluginRemoteClient;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0: {
                PluginRemoteClient client = this.client;
                DeviceListener listener = (DeviceListener) obj;
                this.manager.getClass();
                if (listener != null && CachedBleDeviceManager.isBinderAlive(listener.asBinder())) {
                    try {
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.IDeviceListener");
                            // The token goes first, then the client; writeTypedObject also writes
                            // a presence marker, so a null client can still be sent.
                            data.writeTypedObject(client, 0);
                            // transaction 3: paired
                            listener.remote.transact(3, data, reply, 0);
                            // Rethrows any exception the remote side reported in its reply, which
                            // the catch below then logs.
                            reply.readException();
                        } finally {
                            // Both parcels are recycled even when transact or readException
                            // throws.
                            reply.recycle();
                            data.recycle();
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.error("PluginMsgController", "onPaired()", e);
                    }
                }
                return;
            }
            default: {
                PluginRemoteClient client = this.client;
                DeviceListener listener = (DeviceListener) obj;
                this.manager.getClass();
                if (listener != null && CachedBleDeviceManager.isBinderAlive(listener.asBinder())) {
                    try {
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.alvonor.smartconnect.plugin.IDeviceListener");
                            data.writeTypedObject(client, 0);
                            // transaction 2: unpaired
                            listener.remote.transact(2, data, reply, 0);
                            reply.readException();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.error("PluginMsgController", "onUnPair()", e);
                    }
                }
                return;
            }
        }
    }
}
