/*
 * Builds the process-wide set of BLE helpers: a ready-for advertiser with its screen and name
 * monitor, a file-exchange advertiser when the feature is on, and a scan controller. The Context
 * and BluetoothManager constructor fills owner, module, store and factory, while getInstance
 * creates that object under double-checked locking. Later getInstance calls return the first
 * object and ignore their own arguments.
 */
package com.motorola.mobiledesktop;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.motorola.bleservice.device.advertise.DeviceNameContentObserver;
import com.motorola.bleservice.device.advertise.ReadyForAdvertiseHelper;
import com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class BleDeviceManager {
    /**
     * Volatile so that a thread reading a non-null instance outside the lock sees a fully built
     * object.
     */
    public static volatile BleDeviceManager instance;
    public Object owner;
    public Object module;
    public Object store;
    public Object factory;

    /**
     * Assigns the four slots as given, with none of the advertiser or scanner setup the other
     * constructor performs.
     */
    public BleDeviceManager(Object owner, Object module, Object store, Object factory) {
        this.owner = owner;
        this.module = module;
        this.store = store;
        this.factory = factory;
    }

    public BleDeviceManager(Context context, BluetoothManager manager) {
        this.owner = context;
        ReadyForAdvertiseManager advertiser = new ReadyForAdvertiseManager(context, manager);
        advertiser.strategy = 2;
        advertiser.needRestart = false;
        advertiser.pendingDataUpdate = false;
        advertiser.pendingRspUpdate = false;
        advertiser.stopWaitPending = false;
        // The services are looked up through the advertiser's own context field, the same context
        // the helper below receives.
        advertiser.powerManager = (PowerManager) advertiser.context.getSystemService("power");
        advertiser.keyguardManager = (KeyguardManager) advertiser.context.getSystemService("keyguard");
        advertiser.displayManager = (DisplayManager) advertiser.context.getSystemService("display");
        Context advertiserContext = advertiser.context;
        // The helper sets up its screen receiver, name observer (calling back into the helper),
        // package map and device name bytes (27), and reports changes to the advertiser.
        ReadyForAdvertiseHelper monitor = new ReadyForAdvertiseHelper(advertiserContext, advertiser);
        // The app's own package is the entry this constructor puts into the monitor's package
        // map.
        monitor.capabilityInfos.put("com.motorola.mobiledesktop", new ReadyForAdvertiseHelper.CapabilityInfo(7415, -1));
        // The helper is attached only after its package entry is added, so the advertiser never
        // sees a monitor without it.
        advertiser.helper = monitor;
        this.module = advertiser;
        // The file-exchange advertiser is created only when supported; otherwise store stays null.
        if (DeviceFeatures.isFeatureEnabled()) {
            FileExAdvertiser secondary = new FileExAdvertiser(context, manager);
            secondary.strategy = 2;
            secondary.needRestart = false;
            secondary.powerManager = (PowerManager) secondary.context.getSystemService("power");
            secondary.keyguardManager = (KeyguardManager) secondary.context.getSystemService("keyguard");
            secondary.displayManager = (DisplayManager) secondary.context.getSystemService("display");
            // Unlike the primary advertiser, the secondary gets no ReadyForAdvertiseHelper; its
            // name observer reports straight to the secondary.
            Looper secondaryLooper = Looper.getMainLooper();
            new Handler(secondaryLooper);
            (secondary.nameObserver = new DeviceNameContentObserver()).listener = secondary;
            this.store = secondary;
        }
        // factory holds the BLE scan controller (device discovery); owner holds the context.
        this.factory = new BleScanController(context);
        manager.getAdapter();
    }

    /**
     * The first caller's context is kept in owner for as long as the instance lives.
     */
    public static BleDeviceManager getInstance(Context context, BluetoothManager manager) {
        if (instance == null) {
            synchronized (BleDeviceManager.class) {
                if (instance == null) {
                    instance = new BleDeviceManager(context, manager);
                }
            }
        }
        return instance;
    }

    /**
     * Leaves all four slots null.
     */
    public BleDeviceManager(int i) {}
}
