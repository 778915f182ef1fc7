/*
 * Consumer that pushes one list to a listener. Kind 0 calls onPairedDeviceChanged on a
 * DeviceListener, and any other kind calls onChannelInfoChanged on an IChannelInfoListener. Each
 * instance holds one list and passes that same list to every listener it is applied to.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class PluginMsgConsumer implements Consumer {
    /**
     * Fixed per instance, and it must match the type of listener given to accept, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final CachedBleDeviceManager controller;
    public final ArrayList list;

    public PluginMsgConsumer(CachedBleDeviceManager controller2, ArrayList list2, int i) {
        this.kind = i;
        this.controller = controller2;
        this.list = list2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                DeviceListener listener = (DeviceListener) obj;
                // Only notify listeners whose remote side is still alive
                if (listener != null && CachedBleDeviceManager.isBinderAlive(listener.asBinder())) {
                    // Exceptions from the listener are logged and swallowed, so one failing
                    // listener never makes accept throw, for example inside a forEach over many
                    // listeners.
                    try {
                        listener.onPairedDeviceChanged(this.list);
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("PluginMsgController", "onPairedDeviceChanged()", e);
                    }
                }
                return;
            }
            default: {
                IChannelInfoListener listener = (IChannelInfoListener) obj;
                if (listener != null && CachedBleDeviceManager.isBinderAlive(listener.asBinder())) {
                    try {
                        listener.onChannelInfoChanged(this.list);
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("PluginMsgController", "onChannelInfoChanged()", e);
                    }
                }
                return;
            }
        }
    }
}
