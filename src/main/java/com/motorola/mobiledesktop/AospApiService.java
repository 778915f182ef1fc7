/*
 * Android service that hands every client the same binder. On creation it builds a storage manager
 * from the application context; on destruction it unregisters that manager's receiver, if it holds
 * one, through the manager's own context before the base class tears down.
 */
package com.motorola.mobiledesktop;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AospApiService extends Service {
    public static final int DEFAULT_FLAGS = 0;
    public final ServiceBinderStub binder = new ServiceBinderStub(this);
    public WifiDirectStorageManager receiverManager;

    @Override
    public final IBinder onBind(Intent iIntent) {
        MotoDesktopLog.debug("AospApiService", "onBind");
        return this.binder;
    }

    @Override
    public final void onCreate() {
        MotoDesktopLog.debug("AospApiService", "onCreate");
        // Built in onCreate rather than at field initialization because the application context is
        // only available once the service is attached.
        this.receiverManager = new WifiDirectStorageManager(getApplicationContext(), 3);
    }

    @Override
    public final void onDestroy() {
        MotoDesktopLog.debug("AospApiService", "onDestroy");
        WifiDirectStorageManager manager = this.receiverManager;
        MultiActionReceiver receiver = (MultiActionReceiver) manager.stateReceiver;
        // Skips unregistering when the manager holds no receiver.
        if (receiver != null) {
            ((Context) manager.context).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
