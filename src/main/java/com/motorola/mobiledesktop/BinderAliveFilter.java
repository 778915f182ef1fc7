/*
 * Predicate that matches listener proxies whose binder is no longer alive. kind picks the listener
 * type to cast to, so it can prune dead entries from the manager's listener lists.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;

import java.util.function.Predicate;

public final class BinderAliveFilter implements Predicate {
    public final CachedBleDeviceManager manager;
    /**
     * 0 casts to RecvMsgListenerProxy, 1 to DeviceListener, and any other value to
     * IChannelInfoListener; an object of the wrong type throws ClassCastException.
     */
    public final int kind;

    public BinderAliveFilter(CachedBleDeviceManager outer, int i) {
        this.kind = i;
        this.manager = outer;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0: {
                IBinder binder = ((RecvMsgListenerProxy) obj).asBinder();
                return !CachedBleDeviceManager.isBinderAlive(binder);
            }
            case 1: {
                IBinder binder = ((DeviceListener) obj).asBinder();
                return !CachedBleDeviceManager.isBinderAlive(binder);
            }
            default: {
                IBinder binder = ((IChannelInfoListener) obj).asBinder();
                return !CachedBleDeviceManager.isBinderAlive(binder);
            }
        }
    }
}
