/*
 * Bound service whose onBind returns the same ServiceBinderStub, built with this service, to every
 * client. onCreate fetches the shared TrackpadController and SplashScreenManager with the
 * application context and the GattNotifyTarget instance into fields. The handler and binder are
 * created with the service object itself, before onCreate runs.
 */
package com.motorola.controller.trackpad;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.GattNotifyTarget;
import com.motorola.mobiledesktop.ServiceBinderStub;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.TrackpadController;
import com.motorola.controller.ITrackpadProxy;

public class TrackpadService extends Service {
    public TrackpadController trackpadController;
    public ITrackpadProxy.Stub.Proxy trackpadProxy;
    public SplashScreenManager desktopManager;
    public GattNotifyTarget settingsManager;
    /**
     * Bound to the looper of the thread that constructs the service.
     */
    public final Handler handler = new Handler();
    public final ServiceBinderStub trackpadBinder = new ServiceBinderStub(this);

    @Override
    public final IBinder onBind(Intent intent) {
        return trackpadBinder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.info("TrackpadService", "onCreate");
        this.trackpadController = TrackpadController.getInstance(getApplicationContext());
        this.desktopManager = SplashScreenManager.getInstance(getApplicationContext());
        this.settingsManager = GattNotifyTarget.getInstance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.info("TrackpadService", "onDestroy");
    }
}
