package com.motorola.smartconnect.core.proxy;

import android.content.Context;
import android.os.IBinder;

/**
 * A proxy the core service hands out by class name (IMotoDesktopManager.getCoreProxyBinder): made
 * with the service's context, started once with onCreate, asked for its binder with onBinder, and
 * stopped with onDestroy when the service goes.
 */
public abstract class BaseProxy {
    protected final Context context;

    public BaseProxy(Context context) {
        this.context = context;
    }

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract IBinder onBinder();
}
