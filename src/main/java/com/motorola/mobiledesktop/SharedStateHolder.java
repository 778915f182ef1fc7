/*
 * Builds one EcosystemDeviceHelper when the class is initialized and publishes it as SHARED. The
 * static block fills the helper's fields with a single-thread executor and empty collections, then
 * queues a SwitchRunnable2 task of kind 9 on that executor. It also registers two listeners that
 * wrap the helper: one with DeviceHelper together with a main-looper Handler, and one with
 * IotDeviceManager.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class SharedStateHolder {
    public static final EcosystemDeviceHelper SHARED;

    static {
        EcosystemDeviceHelper helper = new EcosystemDeviceHelper(0);
        DesktopEventHandler desktopHandler = new DesktopEventHandler(helper, 8);
        IotDeviceListener iotListener = new IotDeviceListener(helper, 1);
        Executor executor = Executors.newSingleThreadExecutor();
        helper.actionMap = executor;
        helper.devices = new ArrayList<>();
        helper.context = new ArrayList<>();
        helper.handler = new HashSet<>();

        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new SwitchRunnable2(helper, 9));
        DeviceHelper.getInstance().registerListener(desktopHandler, handler);
        IotDeviceManager.getInstance(MobileDesktopApplication.instance).addIotStateListener(iotListener);
        // SHARED is assigned last, after the queued task and both listeners already hold the
        // helper.
        SHARED = helper;
    }
}
