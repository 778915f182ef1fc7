/*
 * Runs a service that only logs its lifecycle. onBind returns the same empty Binder for every
 * intent, so any caller that binds gets a live connection.
 */
package com.motorola.mobiledesktop.wfd.hce;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.motorola.mobiledesktop.MotoDesktopLog;

public class SourceHceService extends Service {
    private static final String TAG = "SourceHceService";
    public final Binder mBinder = new Binder();

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.info(TAG, "onCreate");
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        MotoDesktopLog.info(TAG, "onBind");
        return this.mBinder;
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        MotoDesktopLog.info(TAG, "onStartCommand");
        // 1 is Service.START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

    @Override // android.app.Service
    public final boolean onUnbind(Intent intent) {
        MotoDesktopLog.info(TAG, "onUnbind");
        return super.onUnbind(intent);
    }
}
