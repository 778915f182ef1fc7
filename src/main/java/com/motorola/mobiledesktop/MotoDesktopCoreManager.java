/*
 * Keeps one process-wide binding to the core desktop service and forwards app requests over its
 * AIDL interface, IMotoDesktopManager. The constructor posts refreshTask on a main-thread handler,
 * and refreshTask calls bindService. When the service connects, serviceConnection stores the
 * interface and sets ready. It then raises the FeatureFlags and FeatureFlags2 switches from the
 * core's aidlVersion and notifies serviceListeners. The wrappers generally check a feature switch
 * and a non-null motoDesktopManager, catch any exception and return a fixed default, so callers
 * get defaults rather than errors while the core is missing or older. Remote events come in
 * through single dispatcher stubs, which pass them to local listener sets.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;
import android.os.SystemProperties;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import com.motorola.mobiledesktop.MotorolaSettingsCompat;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.motorola.mobiledesktop.core.ICallStateListener;
import com.motorola.mobiledesktop.core.IContentObserver;
import com.motorola.mobiledesktop.core.ICorePermissionDialogCallback;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.IPackageChangeCallback;
import com.motorola.mobiledesktop.core.IPointerStateChangedListener;
import com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2;
import com.motorola.mobiledesktop.core.IWifiDisplayCallback;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.core.wifidirect.IActionListener;
import com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener;
import com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.IPeerListListener;
import com.motorola.mobiledesktop.core.wifidirect.IStateListener;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.companion.AssociationInfo;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;
import com.motorola.mobiledesktop.core.bean.MotoDisplay;
import com.motorola.smartconnect.core.app.IScActivityManager;
import com.motorola.smartconnect.core.companion.virtual.IVdm;
import com.motorola.smartconnect.core.folddevicestate.IFoldDeviceState;
import com.motorola.smartconnect.core.locksettings.ILockSettings;
import com.motorola.smartconnect.core.proxy.VdmProxy;
import com.syteza.continuity.board.util.BoardUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Singleton manager for interacting with MotoDesktopCore service.
 *
 * <p>Wraps AIDL calls to {@code IMotoDesktopManager}, handles service
 * binding/reconnection, and exposes feature-gated APIs for display,
 * input, WiFi Direct, tethering, audio, and USB control.
 */
public final class MotoDesktopCoreManager {
    private static final String TAG = "MotoDesktopCoreManager";
    /**
     * Written by getInstance(); public, so other code can read it directly.
     */
    public static volatile MotoDesktopCoreManager instance;
    /**
     * Static, although the instance constructor sets it: each construction replaces it with the
     * application context, and the callbacks and static helpers here read it from this field.
     */
    public static Context appContext;
    /**
     * Bound to the main looper in the constructor, so refreshTask, and with it every bindService
     * call, runs on the main thread.
     */
    public Handler handler;

    /**
     * Null until onServiceConnected, and null again after unbindCoreService or onBindingDied.
     * Wrappers read it once for the null check and again for the call. A disconnect between the
     * two surfaces as an exception, which the wrapper's catch-all normally absorbs.
     */
    public IMotoDesktopManager motoDesktopManager;
    /** Core proxies from getCoreProxyBinder, cached by their callers while the binder lives. */
    public IScActivityManager activityManagerProxy;
    public ILockSettings lockSettings;
    public IFoldDeviceState foldDeviceState;
    /**
     * True from onServiceConnected until unbindCoreService or onBindingDied clears it. refreshTask
     * stops binding once it is set, and addStateListener uses it to send an immediate connected
     * callback.
     */
    public boolean ready;

    /**
     * Number of bind calls made in the current cycle. scheduleCoreBind posts with no delay while
     * it is zero, and clearBindRetry sets it back to zero.
     */
    public int attempts = 0;
    /**
     * refreshTask binds while attempts is at most this value, so one cycle allows six bindService
     * calls (attempts 0 through 5). After that the warning branch resets the counter.
     */
    private static final long MAX_BIND_RETRY_NUM = 5;
    /**
     * Delay in milliseconds for a refreshTask posted while attempts is above zero.
     */
    private static final long BIND_RETRY_INTERVAL = 100;

    /**
     * The one remote Wi-Fi display callback, handed to the core after every connection. It passes
     * each event on to the static wifiDisplayCallbacks set.
     */
    public WifiDisplayCallbackDispatcher wifiDisplayCallback =
            new WifiDisplayCallbackDispatcher();

    /**
     * Shared legacy callback sent with getVirtualDisplayID whenever the V2 path is not taken. It
     * is created in the constructor, so it exists before any virtual display request.
     */
    public VirtualDisplayCallback virtualDisplayCallback;

    /**
     * Set on the first successful connection and not cleared in this class. The device-count reset
     * in onServiceConnected therefore runs only while this is still false.
     */
    public boolean connected;

    /**
     * Returns the singleton instance, creating it if needed (double-checked locking).
     *
     * @param context any Context (application context is extracted internally)
     * @return the shared MotoDesktopCoreManager instance
     */
    public static MotoDesktopCoreManager getInstance(Context context) {
        // The unlocked first check avoids taking the class lock on every call once the instance
        // exists. The second check inside the lock stops two racing threads from each building a
        // manager. Once the instance exists, later calls ignore their context argument.
        if (instance == null) {
            synchronized (MotoDesktopCoreManager.class) {
                if (instance == null) {
                    instance = new MotoDesktopCoreManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each run makes at most one bind call and does not post itself again. Further attempts come
     * only from scheduleCoreBind or scheduleRefresh posting it anew.
     */
    public final Runnable refreshTask =
            new Runnable() {
                @Override
                public final void run() {
                    MotoDesktopLog.debug(
                            TAG,
                            LogFormatter.begin("bCoreServiceReady:")
                                    .append(ready)
                                    .append("mRetryCount:")
                                    .append(attempts)
                                    .toString());
                    // Binds only while not ready and under the cap. A run after the connection is
                    // up, or the seventh run of a cycle (attempts 6), falls to the else branch
                    // instead.
                    if (!ready && attempts <= MAX_BIND_RETRY_NUM) {
                        MotoDesktopLog.debug(TAG, "bindCoreService");
                        // The counter rises before bindService, so it includes the call about to
                        // be made. A cycle that started at zero reads 1 after its first bind.
                        attempts++;
                        Intent intent = new Intent();
                        // Targets the core service by an explicit component name, so the bind does
                        // not depend on intent resolution picking a service.
                        intent.setComponent(
                                ComponentName.unflattenFromString(
                                        "com.motorola.mobiledesktop.core/com.motorola.mobiledesktop.core.MotoDesktopService"));
                        // The boolean result of bindService is not checked. A refused bind leaves
                        // ready false until something schedules another attempt.
                        appContext.bindService(
                                intent,
                                serviceConnection,
                                Context.BIND_AUTO_CREATE | Context.BIND_INCLUDE_CAPABILITIES);
                    } else {
                        // Only the over-cap case logs a warning. The already-ready case ends the
                        // cycle without a log entry.
                        if (attempts > MAX_BIND_RETRY_NUM) {
                            MotoDesktopLog.warn(TAG, "failed to bind service with max retries");
                        }
                        // Resets the counter on both paths, so a later disconnect or
                        // scheduleRefresh starts a fresh cycle with an immediate attempt.
                        clearBindRetry(MotoDesktopCoreManager.this);
                    }
                }
            };

    /**
     * Static helper that takes the manager explicitly. It cancels any queued refreshTask and
     * zeroes attempts, so the next scheduleCoreBind posts with no delay.
     */
    public static void clearBindRetry(MotoDesktopCoreManager manager) {
        manager.handler.removeCallbacks(manager.refreshTask);
        manager.attempts = 0;
    }

    /**
     * Removing first keeps at most one refreshTask queued. With attempts at 0 the run is posted
     * for immediate execution; otherwise it waits BIND_RETRY_INTERVAL, 100 ms.
     */
    public final void scheduleCoreBind() {
        handler.removeCallbacks(refreshTask);
        long delay = attempts == 0 ? 0 : BIND_RETRY_INTERVAL;
        handler.postDelayed(refreshTask, delay);
    }

    /** Listener for Core service connection lifecycle changes. */
    public interface OnCoreServiceConnectionListener extends CoreServiceListener {
        /** Called when the Core AIDL service is bound and the interface is ready. */
        void onCoreServiceConnected();

        /** Called when the Core service unexpectedly disconnects. */
        void onCoreServiceDisconnected();

        /** Called when the Core service binding has died irrecoverably. */
        void onCoreBindingDied();
    }

    /**
     * The platform delivers these callbacks on the main thread, the same thread that runs
     * refreshTask, so ready and attempts are not changed concurrently by these two paths.
     */
    public ServiceConnection serviceConnection =
            new ServiceConnection() {
                @Override
                public final void onServiceDisconnected(ComponentName name) {
                    MotoDesktopLog.verbose(TAG, "onServiceDisconnected");
                    MotoDesktopLog.verbose(TAG, "performServiceDisconnected");
                    // Releases the old binding and clears motoDesktopManager and ready before the
                    // listeners run. Any wrapper a listener calls from its callback therefore
                    // takes its null path.
                    unbindCoreService();
                    HashSet<CoreServiceListener> listeners;
                    // The listeners are copied under the lock and called outside it. One of them
                    // can add or remove listeners during its callback without disturbing this
                    // loop.
                    synchronized (serviceListeners) {
                        listeners = new HashSet<>(serviceListeners);
                    }
                    for (CoreServiceListener listener : listeners) {
                        listener.onCoreServiceDisconnected();
                    }
                    // Net effect of these three calls: clearBindRetry cancels the first posting
                    // and sets attempts to 0, so the last call posts refreshTask with no delay.
                    scheduleCoreBind();
                    clearBindRetry(MotoDesktopCoreManager.this);
                    scheduleCoreBind();
                }

                @Override
                public final void onServiceConnected(
                        ComponentName className, IBinder service) {
                    MotoDesktopLog.verbose(TAG, "onServiceConnected");
                    IMotoDesktopManager manager;
                    // With a null binder the field stays null while ready still becomes true
                    // below, so the wrappers take their null paths.
                    if (service == null) {
                        manager = null;
                    } else {
                        // queryLocalInterface returns the in-process implementation when the
                        // service lives in this process. Otherwise calls go through a Stub.Proxy
                        // over the binder.
                        IInterface localInterface =
                                service.queryLocalInterface(
                                        "com.motorola.mobiledesktop.core.IMotoDesktopManager");
                        manager =
                                localInterface != null && localInterface instanceof IMotoDesktopManager
                                        ? (IMotoDesktopManager) localInterface
                                        : new IMotoDesktopManager.Stub.Proxy(service);
                    }
                    motoDesktopManager = manager;
                    // Readiness is set before the listeners run. An addStateListener
                    // call made from inside a listener therefore also gets an immediate connected
                    // callback.
                    ready = true;
                    // Ends the retry cycle, so a later disconnect starts again from an immediate
                    // attempt.
                    clearBindRetry(MotoDesktopCoreManager.this);

                    // The switches must be raised before the listeners run, because the listeners
                    // act on FeatureFlags and FeatureFlags2. upgradeFeatureFlags needs
                    // motoDesktopManager, assigned above, to read aidlVersion.
                    MotoDesktopCoreManager.this.upgradeFeatureFlags();
                    HashSet<CoreServiceListener> listeners;
                    synchronized (serviceListeners) {
                        listeners = new HashSet<>(serviceListeners);
                    }
                    for (CoreServiceListener listener : listeners) {
                        listener.onCoreServiceConnected();
                    }
                    // Registers the shared Wi-Fi display dispatcher again with each new core
                    // connection. setWifiDisplayCallback itself checks FEATURE_CORE_MIRACAST and
                    // the manager.
                    setWifiDisplayCallback(wifiDisplayCallback);
                    removeReadyForConnected();
                    // Only on the first connection
                    if (!connected) {
                        MotoSettingsUtils.putDevicesCount(0, appContext);
                        connected = true;
                    }
                    Context context = appContext;
                    try {
                        // Reads the global display mode, with 1 as the default when the key is
                        // absent. Example: a lite product with no stored value reads 1 and is
                        // switched to 0 below.
                        int displayMode =
                                MotorolaSettingsCompat.getGlobalInt(
                                        context.getContentResolver(), "extra_display_mode", 1);
                        // Only the exact string "1" counts as a lite product. Any other property
                        // value, including an empty one, gives false.
                        boolean isLiteProduct = "1".equals(SystemProperties.get("ro.product.readyfor.lite"));
                        MotoDesktopLog.verbose(
                                "MotoSettingsUtils",
                                "setDefaultDisplayMode isLiteProduct:" + isLiteProduct
                                        + ", display mode:" + displayMode);
                        if (isLiteProduct && displayMode == 1) {
                            // The write goes through the service, which is already assigned above.
                            // getInstance() returns this singleton once it exists.
                            MotoDesktopCoreManager.getInstance(context)
                                    .putIntToMotorolaSettings("extra_display_mode", 0);
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.error("MotoSettingsUtils", "setDefaultDisplayMode failed", e);
                    }
                    // Then, as CoreServiceConnection does: the real device id from the serial, and the BLE
                    // advertising the discovery manager starts (MotoBleService).
                    Utils.generateRealDeviceId(appContext, getDeviceSerial());
                    // Runs on every connection, not only the first, after the device id above has
                    // been generated from getDeviceSerial.
                    com.motorola.mobiledesktop.manager.MotoDiscoveryManager.getInstance(appContext).startBleBroadcasts();
                }

                @Override
                public final void onBindingDied(ComponentName componentName) {
                    MotoDesktopLog.verbose(TAG, "onBindingDied");
                    // The dead binding is released and local state cleared before the rebind. The
                    // retry count is not reset, so binding deaths within one cycle add up toward
                    // the cap.
                    try {
                        // unbindService throws IllegalArgumentException when this connection is no
                        // longer registered. That case is only logged, and the rebind below still
                        // goes ahead.
                        appContext.unbindService(serviceConnection);
                    } catch (IllegalArgumentException e) {
                        MotoDesktopLog.warn(TAG, "unBindService on binding died: " + e);
                    }
                    motoDesktopManager = null;
                    ready = false;
                    // The rebind is posted before the listeners are told. With attempts at 0 the
                    // post is immediate; otherwise it waits 100 ms.
                    scheduleCoreBind();
                    HashSet<CoreServiceListener> listeners;
                    synchronized (serviceListeners) {
                        listeners = new HashSet<>(serviceListeners);
                    }
                    for (CoreServiceListener listener : listeners) {
                        listener.onCoreBindingDied();
                    }
                }
            };

    /**
     * Does nothing unless ready, so a bind that was requested but never connected is not unbound
     * here. Calls made after onBindingDied has cleared ready are therefore no-ops.
     */
    public final void unbindCoreService() {
        if (ready) {
            MotoDesktopLog.verbose(TAG, "unBindService");
            appContext.unbindService(serviceConnection);
            motoDesktopManager = null;
            ready = false;
        }
    }

    /**
     * Shared by the three connection callbacks, addStateListener and removeStateListener. Each
     * access locks on the set itself.
     */
    public HashSet<CoreServiceListener> serviceListeners = new HashSet<>();

    /**
     * Creates a new MotoDesktopCoreManager for the given context.
     *
     * @param context any Context (application context is extracted internally)
     */
    public MotoDesktopCoreManager(Context context) {
        MotoDesktopLog.verbose(TAG, "construction");
        // The application context is kept rather than the caller's, so holding it in a static
        // field does not keep an Activity alive.
        appContext = context.getApplicationContext();
        virtualDisplayCallback = new VirtualDisplayCallback();
        handler = new Handler(context.getMainLooper());
        // Must come after the handler exists. The first attempt is posted with no delay because
        // attempts is 0.
        scheduleCoreBind();
    }

    /**
     * Reads the core's aidlVersion, which is -1 when no manager is bound or the call fails. It
     * then raises switches by threshold: first FeatureFlags, then FeatureFlags2 unless presets are
     * used. Most switches are only ever set to true, so a later call with a lower version leaves
     * them on. Those assigned from a comparison, such as FEATURE_SOFT_AP_CONFIGURATION, follow the
     * current version on each call. Example: version 36 sets FEATURE_TETHERING_STARTED true but
     * leaves FEATURE_DISPLAY_POWER (threshold 37) as it was.
     */
    public final void upgradeFeatureFlags() {
        int version = -1;
        try {
            if (motoDesktopManager != null) {
                version = motoDesktopManager.aidlVersion();
            } else {
                MotoDesktopLog.verbose(TAG, "aidlVersion mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = appContext;
        MotoDesktopLog.debug("MotoDesktopCoreFeature", "upgradeAidl: " + version);
        // Each check stands alone. For version 40, every block with a threshold up to 40 runs and
        // none above it; for -1, none of them runs.
        if (version >= 1) {
            FeatureFlags.FEATURE_AIDL_FEATURE_1 = true;
        }
        if (version >= 6) {
            FeatureFlags.FEATURE_AIDL_FEATURE_6 = true;
        }
        if (version >= 7) {
            FeatureFlags.FEATURE_AIDL_FEATURE_7 = true;
            FeatureFlags.FEATURE_AIDL_FEATURE_7_EXTRA = true;
        }
        if (version >= 8) {
            FeatureFlags.FEATURE_POINTER_STATE = true;
        }
        if (version >= 9) {
            FeatureFlags.FEATURE_AIDL_FEATURE_9 = true;
        }
        if (version >= 11) {
            FeatureFlags.FEATURE_CONTENT_OBSERVER = true;
        }
        if (version >= 12) {
            FeatureFlags.FEATURE_POINTER_SIZE = true;
        }
        if (version >= 13) {
            FeatureFlags.FEATURE_USB_FUNCTIONS = true;
        }
        if (version >= 14) {
            FeatureFlags.FEATURE_WIFI_DIRECT = true;
        }
        if (version >= 15) {
            FeatureFlags.FEATURE_AIDL_FEATURE_15 = true;
        }
        if (version >= 16) {
            FeatureFlags.FEATURE_VIRTUAL_DISPLAY_FLAGS = true;
        }
        if (version >= 17) {
            FeatureFlags.FEATURE_AUDIO_PERFORMANCE_OPTIMIZATION = true;
        }
        if (version >= 19) {
            FeatureFlags.FEATURE_AIDL_FEATURE_19 = true;
        }
        if (version >= 20) {
            FeatureFlags.FEATURE_REMOVE_READY_PHONE_STATE_PERMISSION = true;
        }
        if (version >= 21) {
            FeatureFlags.FEATURE_AIDL_FEATURE_21 = true;
        }
        if (version >= 21) {
            FeatureFlags.FEATURE_SERIAL = true;
        }
        if (version >= 23) {
            FeatureFlags.FEATURE_LAUNCH_ACTIVITY = true;
        }
        if (version >= 24) {
            FeatureFlags.FEATURE_SYSTEM_SETTING_STRING = true;
        }
        if (version >= 25) {
            FeatureFlags.FEATURE_TRACKPAD_READY = true;
        }
        if (version >= 26) {
            FeatureFlags.FEATURE_PAIRING_CONFIRMATION = true;
        }
        if (version >= 27) {
            FeatureFlags.FEATURE_AIDL_FEATURE_27 = true;
        }
        if (version >= 28) {
            FeatureFlags.FEATURE_DISPLAY_UI_MODE = true;
        }
        if (version >= 30) {
            FeatureFlags.FEATURE_TETHERING_FUNCTION = true;
        }
        if (version >= 32) {
            FeatureFlags.FEATURE_AIDL_FEATURE_32 = true;
        }
        if (version >= 33) {
            FeatureFlags.FEATURE_VIRTUAL_DISPLAY_V2 = true;
        }
        // Assigned rather than raised, so this switch goes back to false whenever the version is
        // below 34, including the -1 case of a missing manager.
        FeatureFlags.FEATURE_SOFT_AP_CONFIGURATION = version >= 34;
        if (version >= 35) {
            FeatureFlags.FEATURE_CORE_PERMISSION_DIALOG = true;
        }
        // Assigned on every call, like FEATURE_SOFT_AP_CONFIGURATION, so it tracks whether the
        // current core reports version 36 or later.
        FeatureFlags.FEATURE_TETHERING_STARTED = version >= 36;
        if (version >= 37) {
            FeatureFlags.FEATURE_DISPLAY_POWER = true;
        }
        if (version >= 38) {
            FeatureFlags.FEATURE_R4_PC_POINTER = true;
        }
        if (version >= 39) {
            FeatureFlags.FEATURE_MOTOROLA_SETTING_STRING_TYPE = true;
        }
        // Capability 15 is app streaming
        if (version >= 40 && MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(context)) {
            // The capability and its default version are written on every call. The else branch
            // writes false and 0, so a core below 40, or a disabled streaming policy, actively
            // withdraws the capability rather than leaving an earlier value.
            FeatureFlags.FEATURE_APP_STREAM = true;
            FeatureFlags.FEATURE_UNIQUE_ID_ASSOCIATION = true;
            ReadyForCapabilityManager.getInstance(context).setCapability(15, true);
            RemoteVersionHelper.versionManager.putDefaultVersion(15, 17);
        } else {
            MotoDesktopLog.info("MotoDesktopCoreFeature", "upgradeAidl() disable app stream capability");
            ReadyForCapabilityManager.getInstance(context).setCapability(15, false);
            RemoteVersionHelper.versionManager.putDefaultVersion(15, 0);
        }
        if (version >= 41) {
            FeatureFlags.FEATURE_AIDL_FEATURE_41 = true;
        }
        if (version >= 44) {
            FeatureFlags.FEATURE_FORCE_STOP_PACKAGE = true;
        }
        if (version >= 45) {
            FeatureFlags.FEATURE_AIDL_FEATURE_45 = true;
        }
        if (version >= 46) {
            FeatureFlags.FEATURE_LAUNCH_ACTIVITY_WITH_DISPLAY_ID = true;
        }
        if (version >= 48) {
            FeatureFlags.FEATURE_AIDL_FEATURE_48 = true;
        }
        if (version >= 49) {
            FeatureFlags.FEATURE_START_APP_AS_USER = true;
        }
        if (version >= 52) {
            FeatureFlags.FEATURE_RUNNING_TASK_INFOS = true;
        }
        if (version >= 53) {
            FeatureFlags.FEATURE_AIDL_FEATURE_53 = true;
        }
        // Only logged. versionCode does not decide any switch below.
        long versionCode = CodecOptions.getVersionCode(context, context.getPackageName());
        MotoDesktopLog.verbose(
                "MotoDesktopCoreFeature",
                LogFormatter.begin("pkgName:")
                        .append(context.getPackageName())
                        .append(", versionCode:")
                        .append(versionCode)
                        .append(", VERSION_CODE:")
                        .append(4000370)
                        .toString());
        if (version >= 56) {
            FeatureFlags.FEATURE_MULTI_USER_SUPPORT = true;
        }
        if (version >= 55) {
            FeatureFlags.FEATURE_AIDL_FEATURE_55 = true;
        }
        if (version >= 58) {
            FeatureFlags.FEATURE_AIDL_FEATURE_58 = true;
        }
        if (version >= 59) {
            FeatureFlags.FEATURE_AIDL_FEATURE_59 = true;
        }
        if (version >= 60) {
            FeatureFlags.FEATURE_AIDL_FEATURE_60 = true;
        }
        if (version >= 61) {
            FeatureFlags.FEATURE_AIDL_FEATURE_61 = true;
            FeatureFlags.FEATURE_AIDL_FEATURE_61_EXTRA = true;
        }
        if (version >= 62) {
            FeatureFlags.FEATURE_INPUT_CONTROL = true;
        }
        if (version >= 63) {
            FeatureFlags.FEATURE_AIDL_FEATURE_63 = true;
        }
        if (version >= 64) {
            FeatureFlags.FEATURE_LAUNCH_INTENT_FOR_PACKAGE = true;
        }
        if (version >= 65) {
            FeatureFlags.FEATURE_PACKAGE_CHANGE = true;
        }
        if (version >= 66) {
            FeatureFlags.FEATURE_FOCUS_DISPLAY = true;
        }
        if (version >= 67) {
            FeatureFlags.FEATURE_AIDL_FEATURE_67 = true;
        }
        if (version >= 68) {
            FeatureFlags.FEATURE_AIDL_FEATURE_68 = true;
        }
        if (version >= 69) {
            FeatureFlags.FEATURE_AIDL_FEATURE_69 = true;
        }
        // The same version also raises FeatureFlags2, which the wrappers taken over from
        // ActivityLauncher check (its upgradeFeatureFlags, minus the capability-15 update and the
        // version log already done above).
        int aidlVersion = version;
        // With presets, FeatureFlags2 gets a fixed set whatever the core version, and the method
        // returns early. Neither UniversalControlServiceHelper.setSupport nor the VDM checks below
        // run in that case.
        if (FeatureFlags.usePresetFeatures) {
            FeatureFlags2.FEATURE_WIFI_DIRECT = true;
            if (FeatureFlags.hasExtendedPreset()) {
                FeatureFlags2.FEATURE_SOFT_AP = true;
                FeatureFlags2.FEATURE_AIDL_73 = true;
                FeatureFlags2.FEATURE_AIDL_48 = true;
            }
            return;
        }
        Context appContext2 = appContext;
        // These follow the current version on every call. Example: version 110 sets
        // FEATURE_AIDL_101 and FEATURE_AIDL_102 true and sets FEATURE_AIDL_113 and
        // FEATURE_AIDL_126 false.
        FeatureFlags2.FEATURE_AIDL_126 = aidlVersion >= 126;
        FeatureFlags2.FEATURE_AIDL_113 = aidlVersion >= 113;
        FeatureFlags2.FEATURE_AIDL_102 = aidlVersion >= 102;
        // Needs both a core of version 109 or later and an SDK level above 34; either one alone
        // leaves it false.
        FeatureFlags2.FEATURE_POINTER_ICON_VISIBLE = aidlVersion >= 109 && Build.VERSION.SDK_INT > 34;
        FeatureFlags2.FEATURE_AIDL_101 = aidlVersion >= 101;
        if (aidlVersion >= 1) {
            FeatureFlags2.FEATURE_AIDL_1 = true;
        }
        if (aidlVersion >= 6) {
            FeatureFlags2.FEATURE_CORE_SHARED_PHONE_NETWORK = true;
        }
        if (aidlVersion >= 7) {
            FeatureFlags2.FEATURE_AIDL_7 = true;
        }
        FeatureFlags2.FEATURE_SUPPORT_HOTSPOT = aidlVersion >= 8;
        if (aidlVersion >= 8) {
            FeatureFlags2.FEATURE_POINTER = true;
        }
        if (aidlVersion >= 9) {
            FeatureFlags2.FEATURE_MOTO_DISPLAY = true;
        }
        if (aidlVersion >= 11) {
            FeatureFlags2.FEATURE_CONTENT_OBSERVER = true;
        }
        if (aidlVersion >= 12) {
            FeatureFlags2.FEATURE_POINTER_SIZE = true;
        }
        FeatureFlags2.FEATURE_SUPPORT_LOCATION = aidlVersion >= 13;
        if (aidlVersion >= 13) {
            FeatureFlags2.FEATURE_USB_CURRENT_FUNCTIONS = true;
        }
        if (aidlVersion >= 14) {
            FeatureFlags2.FEATURE_WIFI_DIRECT = true;
        }
        FeatureFlags2.FEATURE_SUPPORT_WIFI = aidlVersion >= 15;
        if (aidlVersion >= 16) {
            FeatureFlags2.FEATURE_VIRTUAL_DISPLAY_FLAGS = true;
        }
        if (aidlVersion >= 17) {
            FeatureFlags2.FEATURE_AIDL_17 = true;
        }
        if (aidlVersion >= 19) {
            FeatureFlags2.FEATURE_AIDL_19 = true;
        }
        if (aidlVersion >= 21) {
            FeatureFlags2.FEATURE_AIDL_21 = true;
        }
        if (aidlVersion >= 21) {
            FeatureFlags2.FEATURE_GET_SERIAL = true;
        }
        if (aidlVersion >= 23) {
            FeatureFlags2.FEATURE_LAUNCH_ACTIVITY = true;
        }
        if (aidlVersion >= 24) {
            FeatureFlags2.FEATURE_AIDL_24 = true;
        }
        if (aidlVersion >= 25) {
            FeatureFlags2.FEATURE_AIDL_25 = true;
        }
        if (aidlVersion >= 26) {
            FeatureFlags2.FEATURE_AIDL_26 = true;
        }
        if (aidlVersion >= 27) {
            FeatureFlags2.FEATURE_CURRENT_DISPLAY_MODE = true;
        }
        if (aidlVersion >= 28) {
            FeatureFlags2.FEATURE_DISPLAY_UI_MODE = true;
        }
        if (aidlVersion >= 29) {
            FeatureFlags2.FEATURE_CONNECTING_WIFI_DISPLAY = true;
        }
        // Trace: version 50 on SDK 34 sets FEATURE_USB_TETHERING. The same version on SDK 35
        // leaves it unchanged, because newer SDK levels also need version 116.
        if (aidlVersion >= 30) {
            if (Build.VERSION.SDK_INT <= 34) {
                FeatureFlags2.FEATURE_USB_TETHERING = true;
            } else if (aidlVersion >= 116) {
                FeatureFlags2.FEATURE_USB_TETHERING = true;
            }
        }
        if (aidlVersion >= 32) {
            FeatureFlags2.FEATURE_AIDL_32 = true;
        }
        if (aidlVersion >= 33) {
            FeatureFlags2.FEATURE_VIRTUAL_DISPLAY_V2 = true;
        }
        FeatureFlags2.FEATURE_SOFT_AP = aidlVersion >= 34;
        FeatureFlags2.FEATURE_TETHERING_STATE = aidlVersion >= 36;
        if (aidlVersion >= 37) {
            FeatureFlags2.FEATURE_DISPLAY_POWER = true;
        }
        if (aidlVersion >= 38) {
            FeatureFlags2.FEATURE_AIDL_38 = true;
        }
        if (aidlVersion >= 39) {
            FeatureFlags2.FEATURE_MOTO_SETTING_STRING = true;
        }
        if (aidlVersion >= 40) {
            FeatureFlags2.FEATURE_UNIQUE_ID_ASSOCIATION = true;
            FeatureFlags2.FEATURE_AIDL_40 = true;
        }
        // The returned instance is discarded. setSupport below is static and is told true only for
        // version 40 or later.
        com.motorola.mobiledesktop.service.UniversalControlServiceHelper.getInstance(appContext2);
        boolean z = true;
        if (aidlVersion < 40) {
            z = false;
        }
        com.motorola.mobiledesktop.service.UniversalControlServiceHelper.setSupport(z);
        if (aidlVersion >= 41) {
            FeatureFlags2.FEATURE_AIDL_41 = true;
        }
        if (aidlVersion >= 44) {
            FeatureFlags2.FEATURE_FORCE_STOP_PACKAGE = true;
        }
        if (aidlVersion >= 45) {
            FeatureFlags2.FEATURE_AIDL_45 = true;
        }
        if (aidlVersion >= 46) {
            FeatureFlags2.FEATURE_LAUNCH_ON_DISPLAY = true;
        }
        if (aidlVersion >= 48) {
            FeatureFlags2.FEATURE_AIDL_48 = true;
        }
        if (aidlVersion >= 49) {
            FeatureFlags2.FEATURE_START_APP_AS_USER = true;
        }
        if (aidlVersion >= 52) {
            FeatureFlags2.FEATURE_RUNNING_TASK_INFOS = true;
        }
        if (aidlVersion >= 53) {
            FeatureFlags2.FEATURE_AIDL_53 = true;
        }
        if (aidlVersion >= 56) {
            FeatureFlags2.FEATURE_MULTI_USER = true;
        }
        if (aidlVersion >= 55) {
            FeatureFlags2.FEATURE_SEND_PENDING_INTENT = true;
        }
        if (aidlVersion >= 58) {
            FeatureFlags2.FEATURE_FIELD_REFLECT = true;
        }
        if (aidlVersion >= 59) {
            FeatureFlags2.FEATURE_AIDL_59 = true;
        }
        if (aidlVersion >= 60) {
            FeatureFlags2.FEATURE_AIDL_60 = true;
        }
        if (aidlVersion >= 61) {
            FeatureFlags2.FEATURE_AIDL_61 = true;
            FeatureFlags2.FEATURE_AIDL_61_EXTRA = true;
        }
        if (aidlVersion >= 62) {
            FeatureFlags2.FEATURE_INPUT_CONTROL = true;
        }
        if (aidlVersion >= 63) {
            FeatureFlags2.FEATURE_AIDL_63 = true;
        }
        if (aidlVersion >= 64) {
            FeatureFlags2.FEATURE_LAUNCH_INTENT_FOR_PACKAGE = true;
        }
        if (aidlVersion >= 65) {
            FeatureFlags2.FEATURE_PACKAGE_CHANGE = true;
        }
        if (aidlVersion >= 66) {
            FeatureFlags2.FEATURE_AIDL_66 = true;
        }
        if (aidlVersion >= 67) {
            FeatureFlags2.FEATURE_AIDL_67 = true;
        }
        if (aidlVersion >= 68) {
            FeatureFlags2.FEATURE_AIDL_68 = true;
        }
        if (aidlVersion >= 69) {
            FeatureFlags2.FEATURE_RESTRICTED_DISPLAY = true;
        }
        if (aidlVersion >= 70) {
            FeatureFlags2.FEATURE_AIDL_70 = true;
        }
        // Needs the application-wide enhancedMode switch as well as version 71.
        if (MobileDesktopApplication.enhancedMode && aidlVersion >= 71) {
            FeatureFlags2.FEATURE_AIDL_71 = true;
        }
        if (aidlVersion >= 72) {
            FeatureFlags2.FEATURE_MOTO_SETTING_WITH_TYPE = true;
        }
        if (aidlVersion >= 73) {
            FeatureFlags2.FEATURE_AIDL_73 = true;
        }
        if (aidlVersion >= 74) {
            FeatureFlags2.FEATURE_LAUNCH_WITH_BUNDLE = true;
        }
        if (aidlVersion >= 76) {
            FeatureFlags2.FEATURE_AIDL_76 = true;
        }
        if (aidlVersion >= 77) {
            FeatureFlags2.FEATURE_AUDIO_SETTING = true;
        }
        if (aidlVersion >= 80) {
            FeatureFlags2.FEATURE_AIDL_80 = true;
        }
        if (aidlVersion >= 81) {
            FeatureFlags2.FEATURE_ENABLE_RADIO = true;
        }
        FeatureFlags2.FEATURE_CLIENT_DEVICE_INFO = aidlVersion >= 84;
        FeatureFlags2.FEATURE_AIDL_85 = aidlVersion >= 85;
        FeatureFlags2.FEATURE_ALARM = aidlVersion >= 86;
        FeatureFlags2.FEATURE_GRANT_URI_PERMISSION = aidlVersion >= 87;
        FeatureFlags2.FEATURE_DISPLAY_MODES = aidlVersion >= 88;
        FeatureFlags2.FEATURE_DEVICE_OWNER_MODE = aidlVersion >= 89;
        FeatureFlags2.FEATURE_RUNNING_TASKS = aidlVersion >= 90;
        FeatureFlags2.FEATURE_DRAG_DROP = aidlVersion >= 91;
        FeatureFlags2.FEATURE_TASK_STACK_LISTENER = aidlVersion >= 92;
        FeatureFlags2.FEATURE_AIDL_93 = aidlVersion >= 93;
        FeatureFlags2.FEATURE_COMPATIBILITY_MODE = aidlVersion >= 94;
        // isMethodExists asks the core whether a named platform method exists, and it answers
        // false unless FEATURE_COMPATIBILITY_MODE is already true. That switch is assigned above
        // for version 94 and later, so this order must be kept.
        if (aidlVersion >= 103) {
            try {
                if (getInstance(MobileDesktopApplication.instance).isMethodExists("android.hardware.usb.UsbManager", "startAccessory")) {
                    FeatureFlags2.FEATURE_USB_ACCESSORY = true;
                }
            } catch (Exception e) {
                ToolHelper.logError(e, "isMethodExists err: ", "MotoDesktopCoreFeature");
            }
        }
        FeatureFlags2.FEATURE_AIDL_96 = aidlVersion >= 96;
        FeatureFlags2.FEATURE_AIDL_97 = aidlVersion >= 97;
        FeatureFlags2.FEATURE_WEBRTC_AUDIO = aidlVersion >= 98;
        FeatureFlags2.FEATURE_START_APP_WITH_OPTIONS = aidlVersion >= 99;
        FeatureFlags2.FEATURE_QUERY_BY_PAGING = aidlVersion >= 104;
        FeatureFlags2.FEATURE_AIDL_105 = aidlVersion >= 105;
        FeatureFlags2.FEATURE_AIDL_106 = aidlVersion >= 106 && Build.VERSION.SDK_INT > 34;
        FeatureFlags2.FEATURE_MOVE_ROOT_TASK = aidlVersion >= 107;
        FeatureFlags2.FEATURE_ACTIVITY_STATE_CALLBACK = aidlVersion >= 111;
        // Evaluated left to right, so the core is only asked when the version reaches 114. Like
        // the accessory check, it depends on FEATURE_COMPATIBILITY_MODE having been assigned
        // above.
        FeatureFlags2.FEATURE_SUPPORT_GO_INTENT = aidlVersion >= 114 && getInstance(appContext2).isMethodExists("android.hardware.display.DisplayManager", "setGoIntent");
        CommonUtils2.appendBooleanAndLog(new StringBuilder("FEATURE_SUPPORT_GO_INTENT="), "MotoDesktopCoreFeature", FeatureFlags2.FEATURE_SUPPORT_GO_INTENT);
        FeatureFlags2.FEATURE_AIDL_115 = aidlVersion >= 115;
        FeatureFlags2.FEATURE_AIDL_121 = aidlVersion >= 121;
        // Must be assigned before isVdmSupported runs next, because isVdmSupported and getVdmProxy
        // return early while this switch is false.
        FeatureFlags2.FEATURE_VDM_PROXY = aidlVersion >= 124;
        boolean vdm = getInstance(appContext2).isVdmSupported();
        FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM = vdm;
        // VDM use is switched off in two cases. The first is VDM being supported with the debug
        // preference virtual_display_disable_vdm set on a non-user-release build; the second is
        // the virtual tablet debug mode being on. Either case also writes
        // setVirtualDisplayDisabled. Example: a user-release build with VDM supported and tablet
        // mode off keeps FEATURE_SMARTCONNECT_OVER_VDM true.
        if ((vdm && (!SmartConnectDebug.isUserRelease ? appContext2.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("virtual_display_disable_vdm", false) : false)) || SmartConnectDebug.isVirtualTabletEnabled(appContext2)) {
            SmartConnectDebug.setVirtualDisplayDisabled(appContext2, true);
            FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM = false;
        }
        MotoDesktopLog.debug("MotoDesktopCoreFeature", "FEATURE_SMARTCONNECT_OVER_VDM: " + FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM + " isVDMSupported: " + vdm);
    }

    /**
     * Hands the dispatcher to the core so Wi-Fi display events reach wifiDisplayCallbacks. It is
     * skipped without FEATURE_CORE_MIRACAST or a manager, and failures are only printed.
     */
    private void setWifiDisplayCallback(WifiDisplayCallbackDispatcher callback) {
        MotoDesktopLog.verbose(TAG, "setWifiDisplayCallback: " + callback);
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setWifiDisplayCallback(callback);
                } else {
                    MotoDesktopLog.verbose(TAG, "setWifiDisplayCallback mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(
                        TAG, "setWifiDisplayCallback FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each connection. A ready_for_connected value of 1 is reset to false through
     * MotoSettingsUtils. A missing value reads 0 and is left alone.
     */
    private void removeReadyForConnected() {
        boolean flag =
                Settings.Global.getInt(
                                appContext.getContentResolver(),
                                "ready_for_connected",
                                0)
                        == 1;
        if (flag) {
            MotoSettingsUtils.setReadyForConnected(appContext, false);
        }
    }

    /**
     * Get R4 PC Pointer Size.
     *
     * @return r4 Pc Pointer size
     */
    public final int getR4PcPointerSize() {
        // The default 1 is returned when the switch is off, no manager is bound, or the call
        // throws. Only a successful core call yields another value.
        int rc = 1;
        try {
            if (FeatureFlags.FEATURE_R4_PC_POINTER) {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.getR4PcPointerSize();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getR4PcPointerSize MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            rc = 1;
        }
        return rc;
    }

    /**
     * Start app as user.
     *
     * @param intent the intent
     * @param userId the user id
     * @param displayId the display id
     */
    public final void startAppAsUser(Intent intent, int userId, int displayId) {
        MotoDesktopLog.verbose(TAG, "startAppAsUser");
        // When FEATURE_START_APP_AS_USER is false, nothing is started and nothing is logged. There
        // is no local fallback.
        if (FeatureFlags.FEATURE_START_APP_AS_USER) {
            if (motoDesktopManager != null) {
                try {
                    motoDesktopManager.startAppAsUser(intent, userId, displayId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MotoDesktopLog.verbose(TAG, "startAppAsUser mMotoDesktopManager is null");
            }
        }
    }

    /**
     * Get the List<RunningTaskInfoNew> of the device.
     *
     * @return list
     */
    public final List<MotoRunningTaskInfoNew> getRunningTaskInfos() {
        MotoDesktopLog.verbose(
                TAG,
                LogFormatter.begin("getRunningTaskInfos:")
                        .append(FeatureFlags.FEATURE_RUNNING_TASK_INFOS)
                        .toString());
        // Stays null, not an empty list, when the switch is off, the manager is missing or the
        // call fails. The empty catch leaves no log for failures.
        List<MotoRunningTaskInfoNew> rc = null;
        try {
            if (FeatureFlags.FEATURE_RUNNING_TASK_INFOS) {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.getRunningTaskInfos();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getRunningTaskInfos MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
        return rc;
    }

    /**
     * Start audio recording.
     */
    public final void startAudioRecording() {
        // Unlike stopAudioRecording, not gated on a feature switch; only the manager is checked.
        try {
            if (motoDesktopManager != null) {
                motoDesktopManager.startAudioRecording();
            } else {
                MotoDesktopLog.verbose(TAG, "startAudioRecording mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get running task info by display ID.
     * @param displayId the display ID
     * @return running task info
     */
    public final List<MotoRunningTaskInfoNew> getRunningTaskInfosByDisplayId(int displayId) {
        MotoDesktopLog.verbose(TAG, "getRunningTaskInfosByDisplayId");
        // Shares FEATURE_RUNNING_TASK_INFOS (version 52) with getRunningTaskInfos, and returns the
        // same null on every failure path.
        List<MotoRunningTaskInfoNew> rc = null;
        try {
            if (FeatureFlags.FEATURE_RUNNING_TASK_INFOS) {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.getRunningTaskInfosByDisplayId(displayId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getRunningTaskInfosByDisplayId MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
        return rc;
    }

    /**
     * Start the act of scanning hotspots
     * @return whether it can be started.
     */
    public final boolean startWifiDisplayScan() {
        MotoDesktopLog.verbose(TAG, "startWifiDisplayScan ");
        // true only means the request reached the core without throwing. Results arrive later
        // through the dispatcher's onRefreshDevices.
        boolean result = false;
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.startWifiDisplayScan();
                    result = true;
                } else {
                    MotoDesktopLog.verbose(TAG, "startWifiDisplayScan mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "startWifiDisplayScan FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Get Serial.
     *
     * @return serial
     */
    public final String getSerial() {
        // Asks only the core, gated on FeatureFlags.FEATURE_SERIAL (version 21), and returns null
        // otherwise. getDeviceSerial adds the local fallbacks.
        String rc = null;
        try {
            if (FeatureFlags.FEATURE_SERIAL) {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.getSerial();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getSerial MotoDesktopManager is null");
                }
            }
        } catch (Exception localException){
            LogFormatter.logError(localException, LogFormatter.begin("getSerial error"), TAG);
        }
        return rc;
    }

    /**
     * Stop audio recording.
     */
    public final void stopAudioRecording() {
        try {
            // Gated on FEATURE_AUDIO_PERFORMANCE_OPTIMIZATION (version 17), although
            // startAudioRecording has no gate.
            if (FeatureFlags.FEATURE_AUDIO_PERFORMANCE_OPTIMIZATION) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.stopAudioRecording();
                } else {
                    MotoDesktopLog.verbose(TAG, "stopAudioRecording mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "stopAudioRecording FEATURE_AUDIO_PERFORMANCE_OPTIMIZATION is not support");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * get soft ap configuration.
     * @return soft ap configuration object
     */
    public final SoftApConfiguration getSoftApConfiguration() {
        SoftApConfiguration rc = null;
        // The switch is reassigned on each connection, so after reconnecting to a core below
        // version 34 this returns null again.
        if (FeatureFlags.FEATURE_SOFT_AP_CONFIGURATION) {
            try {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.getSoftApConfiguration();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getSoftApConfiguration MotoDesktopManager is null");
                }
            } catch (Exception localException) {
                LogFormatter.logError(
                        localException, LogFormatter.begin("getSoftApConfiguration error: "), TAG);
            }
        }
        return rc;
    }

    /**
     * The user confirmed a Wi-Fi display precondition dialog (BaseBarcodeConnectingActivity's OK
     * button): the hotspot dialog offers to turn the hotspot off, the location dialog to turn
     * location on. Reading: no core call for it is shown; the hotspot is stopped while it is on,
     * else location is turned on.
     */
    public final void notifyDialogConfirmed() {
        MotoDesktopLog.verbose(TAG, "notifyDialogConfirmed ");
        // The action chosen depends only on NetUtils.isDeviceModeActive(). Both actions are
        // themselves gated on FEATURE_CORE_MIRACAST and a bound manager.
        if (NetUtils.isDeviceModeActive()) {
            stopHotspot();
        } else {
            setLocationEnabled();
        }
    }

    /**
     * The user closed such a dialog without confirming: the Wi-Fi display connection it held up is
     * cancelled. Reading, as notifyDialogConfirmed.
     */
    public final void notifyDialogClosed() {
        MotoDesktopLog.verbose(TAG, "notifyDialogClosed ");
        // Goes through cancelConnectWifiDisplay, which needs FEATURE_CORE_MIRACAST and a manager;
        // otherwise closing the dialog only logs.
        cancelConnectWifiDisplay();
    }

    /**
     * Stop hotspot.
     */
    public final void stopHotspot() {
        // Returns nothing, so callers cannot tell whether the core stopped the hotspot. Failures
        // are only printed.
        MotoDesktopLog.verbose(TAG, "stopHotspot ");
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.stopHotspot();
                } else {
                    MotoDesktopLog.verbose(TAG, "stopHotspot mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "stopHotspot FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Get the current USB functions.
     * @return the current USB functions, or -1 if unavailable
     */
    public final long getUsbCurrentFunctions() {
        // -1 is the result for every failure path: switch off, no manager, or an exception.
        // Callers must test for it before using the value.
        long rc = -1l;
        try {
            if (FeatureFlags.FEATURE_USB_FUNCTIONS) {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.getUsbCurrentFunctions();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getUsbCurrentFunctions MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {
        }
        return rc;
    }

    public final boolean stopSoftAp() {
        // Returns the core's own answer. false also covers the switch being off, no manager, and a
        // thrown exception.
        boolean rc = false;
        if (FeatureFlags.FEATURE_SOFT_AP_CONFIGURATION) {
            try {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.stopSoftAp();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "stopSoftAp MotoDesktopManager is null");
                }
            } catch (Exception localException) {
                LogFormatter.logError(localException, LogFormatter.begin("stopSoftAp error: "), TAG);
            }
        }
        return rc;
    }

    /**
     * Get VirtualDisplayID by specific size
     * @param name New virtual display name
     * @param width Virtual Display width
     * @param height Virtual Display height
     * @param dpi Virtual Display DPI
     * @param surface Virtual Display surface
     * @param flags Display manager create virtual display flags see DisplayManager
     * @param virtualDisplayCallback virtual display callback
     * @return virtual displayId
     */
    public final int createVirtualDisplay(
            String name, int width, int height, int dpi, Surface surface, int flags, IVirtualDisplayCallbackV2 virtualDisplayCallback) {
        // Stays -1 when no manager is bound or the call throws.
        int result = -1;
        try {
            if (motoDesktopManager != null) {
                // Unless auto-mirroring (0x10), add the extra desktop display flags
                if (!FeatureFlags.FEATURE_VIRTUAL_DISPLAY_FLAGS && (flags & 0x10) == 0) {
                    // The five bits together are 0x1E40 (7744), the same value
                    // createVirtualDisplayCompat adds. Example: flags 0x1 from a caller on an
                    // older core become 0x1E41, while flags 0x11 pass unchanged.
                    flags |= 0x40 | 0x200 | 0x400 | 0x800 | 0x1000;
                }
                // The caller's callback is used only on the V2 path. Otherwise it is ignored, and
                // the shared field this.virtualDisplayCallback, which the parameter name shadows,
                // is sent instead.
                if (FeatureFlags.FEATURE_VIRTUAL_DISPLAY_V2 && virtualDisplayCallback != null) {
                    result = motoDesktopManager.getVirtualDisplayIdV2(virtualDisplayCallback, name, width, height, dpi, surface, flags);
                } else {
                    result = motoDesktopManager.getVirtualDisplayID(this.virtualDisplayCallback, name, width, height, dpi, surface, flags);
                }
            } else {
                MotoDesktopLog.verbose(TAG, "getVirtualDisplayID mMotoDesktopManager is null");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return result;
    }

    public final void registerPointerStateListener(int displayId,IPointerStateChangedListener listener) {
        // Registration is per display id, while deregisterPointerStateListener takes only the
        // listener. Both use the same FEATURE_POINTER_STATE gate (version 8).
        if (FeatureFlags.FEATURE_POINTER_STATE) {
            try {
                if (motoDesktopManager != null) {
                    motoDesktopManager.registerOnPointerStateChangedListener(displayId, listener);
                } else {
                    MotoDesktopLog.verbose(TAG, "registerOnPointerStateChangedListener mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disable tethering.
     * @return whether the stop request was sent
     */
    public final boolean stopTethering() {
        // true means the request was sent, not that tethering has stopped. isTetheringStarted
        // reports the actual state.
        boolean rc = false;
        try {
            if (FeatureFlags.FEATURE_TETHERING_FUNCTION) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.stopTethering();
                    rc = true;
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "stopTethering MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {
            LogFormatter.logError(localException, LogFormatter.begin("stopTethering error: "), TAG);
        }
        return rc;
    }

    /**
     * Go to sleep by displayid
     * @param displayId Virtual display IDs
     */
    public final void goToSleepDisplay(int displayId) {
        LogFormatter.logWithValue("goToSleepDisplay ", displayId, TAG);
        if (FeatureFlags.FEATURE_DISPLAY_POWER) {
            try {
                if (motoDesktopManager != null) {
                    // The timestamp is uptime taken at the moment of the call. The two trailing
                    // zeros are fixed arguments.
                    this.motoDesktopManager.goToSleepDisplayGroup(
                            displayId, SystemClock.uptimeMillis(), 0, 0);
                } else {
                    MotoDesktopLog.verbose(TAG, "goToSleepDisplay mMotoDesktopManager is null");
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        } else {
            MotoDesktopLog.verbose(TAG, "FEATURE_DISPLAY_POWER is false");
        }
    }

    /**
     * Stop the act of scanning hotspots
     * @return whether it can be stopped.
     */
    public final boolean stopWifiDisplayScan() {
        MotoDesktopLog.verbose(TAG, "stopWifiDisplayScan ");
        // Mirrors startWifiDisplayScan: true only means the stop request was delivered without an
        // exception.
        boolean result = false;
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.stopWifiDisplayScan();
                    result = true;
                } else {
                    MotoDesktopLog.verbose(TAG, "stopWifiDisplayScan mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "stopWifiDisplayScan FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Injecting pointer movement instructions
     * @param motionEvent Pointer movement instructions
     * @param displayId Virtual display IDs
     */
    public final void injectInputEvent(MotionEvent motionEvent, int displayId) {
        try {
            // Unlike sendPointerSync, gated on FEATURE_INPUT_CONTROL (version 62).
            if (FeatureFlags.FEATURE_INPUT_CONTROL) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.injectInputEvent(motionEvent, displayId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager","injectInputEvent MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * check whether display in a ready on status
     * @param displayId the display id
     * @return whether the display is ready
     */
    public final boolean isReadyForDisplay(int displayId) {
        // false covers both a display that is not ready and every failure, with no log, so callers
        // cannot tell them apart.
        try {
            if (FeatureFlags.FEATURE_DISPLAY_UI_MODE) {
                if (motoDesktopManager != null) {
                    return motoDesktopManager.isReadyForDisplay(displayId);
                }
            }
        } catch (Exception localException) {}
        return false;
    }

    /**
     * unregisterContentObserver.
     * @param contentObserver IContentObserver
     */
    public final void unregisterContentObserver(IContentObserver contentObserver) {
        // Same FEATURE_CONTENT_OBSERVER gate (version 11) as registerContentObserver. Failures are
        // swallowed without a log entry.
        try {
            if (FeatureFlags.FEATURE_CONTENT_OBSERVER) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.unregisterContentObserver(contentObserver);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "unregisterContentObserver MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {}
    }

    /**
     * check whether tethering is started.
     * @return whether the tethering is started
     */
    public final boolean isTetheringStarted() {
        // The gate is reassigned on each upgrade for version 36 or later. false is also returned
        // on any failure.
        boolean rc = false;
        try {
            if (FeatureFlags.FEATURE_TETHERING_STARTED) {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.isTetheringStarted();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "isTetheringStarted MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {
            LogFormatter.logError(localException, LogFormatter.begin("isTetheringStarted error: "), TAG);
        }
        return rc;
    }

    /**
     * WIFIDirect connect.
     * @param config WifiP2pConfig
     * @param actionListener IActionListener
     */
    public final void wifiDirectConnect(WifiP2pConfig config, IActionListener actionListener) {
        // The result arrives only through actionListener. With the switch off or no manager, this
        // method does not call the listener at all.
        try {
            if (FeatureFlags.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.wifiDirectConnect(config, actionListener);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectConnect MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {}
    }

    /**
     * get Connection status of hotspots
     * @return whether hotspots are connected
     */
    public final boolean isWifiDisplayConnecting() {
        MotoDesktopLog.verbose(TAG, "isWifiDisplayConnecting ");
        // false is also the answer when the feature is off or no manager is bound.
        boolean result = false;
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    result = motoDesktopManager.isWifiDisplayConnecting();
                } else {
                    MotoDesktopLog.verbose(TAG, "isWifiDisplayConnecting mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "isWifiDisplayConnecting FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Add listeners of WiFi direct module.
     *
     * @param listener1 IStateListener
     * @param listener2 IDeviceInfoListener
     * @param listener3 IDiscoveryStateListener
     * @param listener4 IPeerListListener
     * @param listener5 IConnectionInfoListener
     * @param listener6 IGroupInfoListener
     * @param listener7 INetworkInfoListener
     */
    public final void wifiDirectRegisterListeners(
            IStateListener listener1,
            IDeviceInfoListener listener2,
            IDiscoveryStateListener listener3,
            IPeerListListener listener4,
            IConnectionInfoListener listener5,
            IGroupInfoListener listener6,
            INetworkInfoListener listener7) {
        // Each non-null listener is added to its own set once. Then all seven local dispatchers
        // are registered with the core again on every call, so the core always holds the same
        // seven objects and the sets decide who receives each event.
        try {
            if (FeatureFlags.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    // Listeners are stored only when the switch is on and a manager exists. A call
                    // made before the connection keeps none of them.
                    if (listener1 != null) {
                        synchronized (p2pStateListeners) {
                            if (!p2pStateListeners.contains(listener1)) {
                                p2pStateListeners.add(listener1);
                            }
                        }
                    }
                    if (listener2 != null) {
                        synchronized (deviceInfoListeners) {
                            if (!deviceInfoListeners.contains(listener2)) {
                                deviceInfoListeners.add(listener2);
                            }
                        }
                    }
                    if (listener3 != null) {
                        synchronized (discoveryStateListeners) {
                            if (!discoveryStateListeners.contains(listener3)) {
                                discoveryStateListeners.add(listener3);
                            }
                        }
                    }
                    if (listener4 != null) {
                        synchronized (peerListListeners) {
                            if (!peerListListeners.contains(listener4)) {
                                peerListListeners.add(listener4);
                            }
                        }
                    }
                    if (listener5 != null) {
                        synchronized (connectionInfoListeners) {
                            if (!connectionInfoListeners.contains(listener5)) {
                                connectionInfoListeners.add(listener5);
                            }
                        }
                    }
                    if (listener6 != null) {
                        synchronized (groupInfoListeners) {
                            if (!groupInfoListeners.contains(listener6)) {
                                groupInfoListeners.add(listener6);
                            }
                        }
                    }
                    if (listener7 != null) {
                        synchronized (networkInfoListeners) {
                            if (!networkInfoListeners.contains(listener7)) {
                                networkInfoListeners.add(listener7);
                            }
                        }
                    }
                    // Passes the dispatchers, never the caller's listeners. Removing a listener
                    // from its public set is therefore enough to stop its events.
                    this.motoDesktopManager.wifiDirectRegisterListener(p2pStateDispatcher,
                            deviceInfoDispatcher, discoveryStateDispatcher, peerListDispatcher,
                            connectionInfoDispatcher, groupInfoDispatcher, networkInfoDispatcher);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestState MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {}
    }

    /**
     * get whether hotspots are switched on
     * @return whether hotspots are switched on
     */
    public final boolean isWifiDisplaySwitchOn() {
        MotoDesktopLog.verbose(TAG, "isWifiDisplaySwitchOn ");
        // false also results when the feature is off or no manager is bound, not only when the
        // switch is off.
        boolean result = false;
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    result = motoDesktopManager.isWifiDisplaySwitchOn();
                } else {
                    MotoDesktopLog.verbose(TAG, "isWifiDisplaySwitchOn mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "isWifiDisplaySwitchOn FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * remove desktop Group
     */
    public final void wifiDirectRemoveGroup(IActionListener actionListener) {
        // The outcome is reported only through actionListener. Errors here are swallowed without a
        // log.
        try {
            if (FeatureFlags.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.wifiDirectRemoveGroup(actionListener);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRemoveGroup MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {}
    }

    /**
     * start activity.
     *
     * @param intent Launch intent.
     */
    @Deprecated
    public final void launchActivity(Intent intent) {
        // With FEATURE_LAUNCH_ACTIVITY off, the intent is started from the application context.
        // The platform requires FLAG_ACTIVITY_NEW_TASK for that; without it the resulting
        // exception is caught and logged.
        try {
            if (FeatureFlags.FEATURE_LAUNCH_ACTIVITY) {
                // With the switch on but no manager, nothing is started and the local fallback is
                // not tried.
                if (motoDesktopManager != null) {
                    motoDesktopManager.launchActivity(intent);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "launchActivity mMotoDesktopManager is null");
                }
            } else {
                appContext.startActivity(intent);
            }
        } catch (Exception localException) {
            LogFormatter.logError(localException, LogFormatter.begin("launchActivity error:"), TAG);
        }
    }

    /**
     * WIFIDirect request device info
     * @param listener IDeviceInfoListener
     */
    public final void wifiDirectRequestDeviceInfo(IDeviceInfoListener listener) {
        // One-shot request: the listener goes straight to the core and is not added to
        // deviceInfoListeners.
        try {
            if (FeatureFlags.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.wifiDirectRequestDeviceInfo(listener);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestDeviceInfo MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {}

    }

    /**
     * start activity with display ID.
     *
     * @param intent Launch intent.
     * @param displayId Virtual display IDs
     */
    public final void launchActivityWithDisplayId(Intent intent, int displayId) {
        // When the switch (version 46) is off, the fallback is launchActivity, which takes no
        // display id, so displayId is dropped.
        try {
            if (FeatureFlags.FEATURE_LAUNCH_ACTIVITY_WITH_DISPLAY_ID) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.launchActivityWithDisplayId(intent, displayId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "launchActivityWithDisplayId mMotoDesktopManager is null");
                }
            } else {
                launchActivity(intent);
            }
        } catch (Exception localException) {
            LogFormatter.logError(
                    localException, LogFormatter.begin("launchActivityWithDisplayId error:"), TAG);
        }
    }

    /**
     * WIFIDirect request group info
     * @param listener IGroupInfoListener
     */
    public final void wifiDirectRequestGroupInfo(IGroupInfoListener listener) {
        // Like wifiDirectRequestDeviceInfo, sends the listener directly rather than through
        // groupInfoListeners.
        try {
            if (FeatureFlags.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.wifiDirectRequestGroupInfo(listener);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestGroupInfo MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {}

    }

    /**
     * listen call state change.
     * @param listener ICallStateListener
     * @param events int
     */
    public final void listenCallStateChange(ICallStateListener listener, int events) {
        // events is forwarded unchanged. The gate is FEATURE_REMOVE_READY_PHONE_STATE_PERMISSION,
        // set for version 20 or later.
        try {
            if (FeatureFlags.FEATURE_REMOVE_READY_PHONE_STATE_PERMISSION) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.listenCallStateChange(listener, events);
                } else {
                    MotoDesktopLog.verbose(TAG, "listenCallStateChange mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "listenCallStateChange FEATURE_REMOVE_READY_PHONE_STATE_PERMISSION is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * put int to motorola settings.
     * @param key int
     * @param i int
     */
    public final void putIntToMotorolaSettings(String key, int i) {
        // Has no feature gate, so it is tried on any connected core. onServiceConnected uses it to
        // write extra_display_mode.
        MotoDesktopLog.verbose(TAG, "putIntToMotorolaSettings - key:" + key + ", value:" + i);

        try {
            if (motoDesktopManager != null) {
                motoDesktopManager.putIntToMotorolaSettings(key, i);
            } else {
                MotoDesktopLog.verbose(TAG, "putIntToMotorolaSettings mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a Settings.Global string, such as the phone's "device_name" that the settings screen
     * renames. The core service has no call for global strings, so the app writes it with its own
     * resolver (a privileged app holding WRITE_SECURE_SETTINGS); a refusal is logged.
     */
    public final void putGlobalString(String key, String value) {
        try {
            // Does not use motoDesktopManager, so it works while the core is unbound.
            Settings.Global.putString(appContext.getContentResolver(), key, value);
        } catch (Exception e) {
            MotoDesktopLog.warn(TAG, "putGlobalString " + key + " failed: " + e);
        }
    }

    /**
     * put Ready For Trackpad.
     * @param i int
     */
    public final void putReadyForTrackpad(int i) {

        try {
            // Writes the fixed key ready_for_trackpad through the core's system-settings call. It
            // is gated on FEATURE_TRACKPAD_READY (version 25).
            if (FeatureFlags.FEATURE_TRACKPAD_READY) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.putIntToMotorolaSystemSettings("ready_for_trackpad", i);
                } else {
                    MotoDesktopLog.verbose(TAG, "putIntToMotorolaSystemSettings mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * putMotoSettingString with type.
     * @param key  String
     */
    public final void putMotoSettingStringWithType(String key) {
        // The type and value are fixed: type 2 and Float.toString(1.0f), which is "1.0". Only the
        // key comes from the caller.
        int type = 2;
        String value = Float.toString(1.0f);
        try {
            if (FeatureFlags.FEATURE_MOTOROLA_SETTING_STRING_TYPE) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.putMotoSettingStringWithType(type, key, value);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "putMotoSettingString MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {

        }
    }

    /**
     * putMotoSettingString.
     * @param str1 String
     * @param str2 String
     */
    public final void putMotoSettingString(String str1, String str2) {

        try {
            // No gate, and nothing is reported: neither a failure nor the result of the write.
            if (motoDesktopManager != null) {
                motoDesktopManager.putMotoSettingString(str1, str2);
            } else {
                MotoDesktopLog.warn("MotoDesktopCoreManager", "putMotoSettingString MotoDesktopManager is null");
            }
        } catch (Exception localException) {

        }

    }

    /**
     * putSettingInt.
     * @param key String
     * @param value int
     */
    public final void putSystemSettingInt(String key, int value) {

        // Always writes with type 1, and shares the FEATURE_INPUT_CONTROL gate (version 62) with
        // the input wrappers. The three-argument overload lets callers choose the type.
        try {
            if (FeatureFlags.FEATURE_INPUT_CONTROL) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.putSystemSettingIntWithType(1, key, value);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "putSettingInt MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * putSettingString.
     * @param key String
     * @param value String
     */
    public final void putSystemSettingString(String key, String value) {

        try {
            // Gated on FEATURE_SYSTEM_SETTING_STRING, set for version 24 or later.
            if (FeatureFlags.FEATURE_SYSTEM_SETTING_STRING) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.putSystemSettingString(key, value);
                } else {
                    MotoDesktopLog.verbose(TAG, "putSystemSettingString mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * queryIntentActivitiesAsUser.
     * @param intent Intent
     * @param userId int
     * @return List
     */
    public final List queryIntentActivitiesAsUser(Intent intent, int userId) {

        // Three outcomes. With the switch on, the result is the core's per-user list. With it off,
        // the local PackageManager list is returned and userId is ignored. null is returned when
        // the switch is on with no manager, or when a call fails.
        try {
            if (FeatureFlags.FEATURE_MULTI_USER_SUPPORT) {
                if (motoDesktopManager != null) {
                    return motoDesktopManager.queryIntentActivitiesAsUser(intent, 0,
                            userId);
                } else {
                    MotoDesktopLog.verbose(TAG, "queryIntentActivitiesAsUser mMotoDesktopManager is null");
                }
            } else {
                return appContext.getPackageManager().queryIntentActivities(intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * queryWifiDisplayDevices.
     * @return List<MotoWifiDisplay>
     */
    public final List<MotoWifiDisplay> queryWifiDisplayDevices() {
        MotoDesktopLog.verbose(TAG, "queryWifiDisplayDevice ");
        // Starts as an empty list, so callers get empty rather than null when the feature is off
        // or no manager is bound. The core's result replaces it exactly as returned.
        List<MotoWifiDisplay> result = new ArrayList<MotoWifiDisplay>();
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    result = motoDesktopManager.queryWifiDisplayDevice();
                } else {
                    MotoDesktopLog.verbose(TAG, "queryWifiDisplayDevice mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "queryWifiDisplayDevice FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * readAudioRecordData.
     * @param buffer byte[] Transmit the buffer of audio data.
     * @param sizeInBytes int The size of the data read out in the buffer.
     * @return the size of the data read out in the buffer
     */
    public final int readAudioRecordData(byte[] buffer, int sizeInBytes) {
        // Reads into buffer starting at offset 0. Returns the core's count, or -1 when no manager
        // is bound or the call throws.
        try {
            if (motoDesktopManager != null) {
                return motoDesktopManager.readAudioRecordData(buffer, 0, sizeInBytes);
            }
            MotoDesktopLog.verbose(TAG, "readAudioRecordData mMotoDesktopManager is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * registerContentObserver.
     *
     * @param uri Uri
     * @param contentObserver IContentObserver
     */
    public final void registerContentObserver(Uri uri, IContentObserver contentObserver) {

        try {
            if (FeatureFlags.FEATURE_CONTENT_OBSERVER) {
                if (motoDesktopManager != null) {
                    // true and -1 are fixed arguments sent along with the uri and observer.
                    motoDesktopManager.registerContentObserver(uri, true, -1, contentObserver);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "registerContentObserver MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {

        }

    }

    /**
     * addStateListener.
     * @param listener CoreServiceListener
     */
    public final void addStateListener(CoreServiceListener listener) {
        // Null is ignored, and a listener already in the set is not notified a second time.
        if (listener == null) {
            return;
        }

        synchronized(serviceListeners) {
            if (!serviceListeners.contains(listener)) {
                serviceListeners.add(listener);
                // Called while the serviceListeners lock is held, so the listener must not wait on
                // another thread that needs this lock.
                if (ready) {
                    listener.onCoreServiceConnected();
                }
             }
        }
    }

    /**
     * addDesktopIcon.
     */
    public final void addDesktopIcon(String packageName, int type, int index, String desptext, PendingIntent pendingIntent) {
        MotoDesktopLog.verbose(TAG, "addDesktopIcon - slot:" + packageName + ", displayId:" + type);
        try {
            if (motoDesktopManager != null) {
                // printNumber is always 0 here; the other arguments pass through unchanged.
                int printNumber = 0;
                motoDesktopManager.addDesktopIcon(packageName, type, index, printNumber, desptext, pendingIntent);
            } else {
                MotoDesktopLog.verbose(TAG, "addDesktopIcon mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so callbacks added through any instance share one set with the static
     * WifiDisplayCallbackDispatcher. Membership follows WifiDisplayCallback.equals, which compares
     * names only.
     */
    public static HashSet<WifiDisplayCallback> wifiDisplayCallbacks = new HashSet<>();
    public final void addWifiDisplayCallback(WifiDisplayCallback callback) {
        MotoDesktopLog.verbose(TAG, "addWifiDisplayCallback: " + callback);
        synchronized (wifiDisplayCallbacks) {
            // A callback whose name matches one already present is not added, even when it is a
            // different object. The first one registered keeps receiving events.
            if (!wifiDisplayCallbacks.contains(callback)) {
                wifiDisplayCallbacks.add(callback);
            }
            MotoDesktopLog.verbose(TAG, "addWifiDisplayCallback mWifiDisplayCallbacks.add end, mWifiDisplayCallbacks=" + wifiDisplayCallbacks);
        }
    }

    /**
     * releaseAudioRecord.
     */
    public final void releaseAudioRecord() {
        try {
            // Ungated, like createAudioRecord and readAudioRecordData; only the manager is
            // checked.
            if (motoDesktopManager != null) {
                motoDesktopManager.releaseAudioRecord();
            } else {
                MotoDesktopLog.verbose(TAG, "releaseAudioRecord mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeDesktopIcon
     */
    public final void removeDesktopIcon(String packageName, int type) {
        MotoDesktopLog.verbose(TAG, "removeDesktopIcon - slot:" + packageName + ", displayId:" + type);
        try {
            // Ungated, like addDesktopIcon. The same packageName and type pair identifies the icon
            // to remove.
            if (motoDesktopManager != null) {
                motoDesktopManager.removeDesktopIcon(packageName, type);
            } else {
                MotoDesktopLog.verbose(TAG, "removeDesktopIcon mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancelConnectWifiDisplay.
     */
    public final void cancelConnectWifiDisplay() {
        String str = "MotoDesktopCoreManager";
        MotoDesktopLog.verbose(str, "cancelConnectWifiDisplay ");
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.cancelConnectWifiDisplay();
                } else {
                    MotoDesktopLog.verbose(str, "cancelConnectWifiDisplay mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(str, "cancelConnectWifiDisplay FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeUniqueIdAssociation.
     * @param uniqueId String
     */
    public final void removeUniqueIdAssociation(String uniqueId) {

        try {
            // Uses the FeatureFlags switch, which upgradeFeatureFlags sets only for version 40
            // with the nearby app streaming policy enabled.
            if (FeatureFlags.FEATURE_UNIQUE_ID_ASSOCIATION) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.removeUniqueIdAssociation(uniqueId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "removeUniqueIdAssociation MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {

        }
    }

    /**
     * connectWifiDisplay.
     * @param motoWifiDisplay MotoWifiDisplay
     */
    public final void connectWifiDisplay(final MotoWifiDisplay motoWifiDisplay) {
        MotoDesktopLog.verbose(TAG, "connectWifiDisplay motoWifiDisplay=" + motoWifiDisplay);
        if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
            // The manager is captured before the thread starts, so the thread uses that binder
            // even if a disconnect nulls the field meanwhile.
            final IMotoDesktopManager manager = motoDesktopManager;
            if (manager != null && motoWifiDisplay != null) {
                // Each call starts its own thread, so the binder call runs off the caller's
                // thread. Only the device address is sent to the core.
                new Thread(() -> {
                    try {
                        String str = motoWifiDisplay.mDeviceAddress;
                        manager.connectWifiDisplay(str);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }).start();
            } else {
                MotoDesktopLog.verbose(TAG, "connectWifiDisplay mMotoDesktopManager is null");
            }
        } else {
            MotoDesktopLog.verbose(TAG, "connectWifiDisplay FEATURE_CORE_MIRACAST is not support");
        }
    }

    /**
     * removeWifiDisplayCallback.
     */
    public final void removeWifiDisplayCallback(WifiDisplayCallback callback) {
        MotoDesktopLog.verbose(TAG, "removeWifiDisplayCallback: " + callback);
        synchronized (wifiDisplayCallbacks) {
            // Removal also matches by name, so a different object with the same name removes the
            // stored one.
            wifiDisplayCallbacks.remove(callback);
            MotoDesktopLog.verbose(TAG, "removeWifiDisplayCallback mWifiDisplayCallbacks.remove end, mWifiDisplayCallbacks=" + wifiDisplayCallbacks);
        }
    }

    /**
     * createAudioRecord with 44100 Hz, stereo, 16-bit PCM.
     * @param audioSource int
     * @param bufferSizeInBytes int
     * @return boolean whether it is successful or not.
     */
    public final boolean createAudioRecord(int audioSource, int bufferSizeInBytes) {
        boolean rc = false;
        try {
            if (motoDesktopManager != null) {
                // The fixed values 44100, 12 and 2 are passed with the caller's source and buffer
                // size. The boolean result comes from the core.
                rc = motoDesktopManager.createAudioRecord(audioSource, 44100, 12, 2, bufferSizeInBytes);
            } else {
                MotoDesktopLog.verbose(TAG,"createAudioRecord mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rc;
    }

    /**
     * sendKeyEvent.
     * @param keyEvent KeyEvent
     * @param displayId int
     */
    public final void sendKeyEvent(KeyEvent keyEvent, int displayId) {
        try {
            // Gated on FEATURE_INPUT_CONTROL (version 62), unlike sendKeySync, which only checks
            // the manager.
            if (FeatureFlags.FEATURE_INPUT_CONTROL) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.sendKeyEvent(keyEvent, displayId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "sendKeyEvent MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * removeStateListener.
     * @param listener CoreServiceListener
     */
    public final void removeStateListener(CoreServiceListener listener) {
        // Null is ignored, and removing a listener that is not present does nothing.
        if (listener == null) {
            return;
        }
        synchronized(serviceListeners) {
            serviceListeners.remove(listener);
        }
    }

    /**
     * sendKeySync.
     * @param keyEvent KeyEvent
     * @param displayId int
     */
    public final void sendKeySync(KeyEvent keyEvent, int displayId) {
        try {
            // Ungated, unlike sendKeyEvent, which requires FEATURE_INPUT_CONTROL.
            if (motoDesktopManager != null) {
                motoDesktopManager.sendKeySync(keyEvent, displayId);
            } else {
                MotoDesktopLog.verbose(TAG, "sendKeySync mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deregisterOnPointerStateChangedListener.
     */
    public final void deregisterPointerStateListener(IPointerStateChangedListener listener) {
        // Same gate as registerPointerStateListener, so a listener registered on a core of version
        // 8 or later is removed under the same condition.
        if (FeatureFlags.FEATURE_POINTER_STATE) {
            try {
                if (motoDesktopManager != null) {
                    motoDesktopManager.deregisterOnPointerStateChangedListener(listener);
                } else {
                    MotoDesktopLog.verbose(TAG, "deregisterOnPointerStateChangedListener mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * sendPointerSync.
     * @param motionEvent MotionEvent
     * @param displayId int
     */
    public final void sendPointerSync(MotionEvent motionEvent, int displayId) {
        try {
            // Ungated; injectInputEvent is the gated path for motion events.
            if (motoDesktopManager != null) {
                motoDesktopManager.sendPointerSync(motionEvent, displayId);
            } else {
                MotoDesktopLog.verbose(TAG, "sendPointerSync mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dhcpRedirect.
     * @param enable boolean
     */
    public final void setDhcpRedirect(boolean enable) {
        // A fixed address and port are sent on every call; only enable comes from the caller.
        String ipAddr = "192.168.201.161";
        int dhcpPort = 10067;
        MotoDesktopLog.verbose(TAG, "dhcpRedirect - enable = " + enable + ", ip:" + ipAddr + ", port:" + dhcpPort);
        try {
            if (motoDesktopManager != null) {
                motoDesktopManager.dhcpRedirect(enable, ipAddr, dhcpPort);
            } else {
                MotoDesktopLog.verbose(TAG, "dhcpRedirect mMotoDesktopManager is null");
            }
        } catch (Exception localException) {
            MotoDesktopLog.verbose(TAG,
                    LogFormatter.begin("dhcpRedirect exception:")
                            .append(localException.toString())
                            .toString());
            localException.printStackTrace();
        }
    }

    /**
     * setCorePermissionDialogCallback.
     * @param iCorePermissionDialogCallback ICorePermissionDialogCallback
     */
    public final void setCorePermissionDialogCallback(ICorePermissionDialogCallback iCorePermissionDialogCallback) {
        String str = "MotoDesktopCoreManager";
        MotoDesktopLog.verbose(str, "setCorePermissionDialogCallback ");
        // Gated on FEATURE_CORE_PERMISSION_DIALOG, set for version 35 or later.
        if (FeatureFlags.FEATURE_CORE_PERMISSION_DIALOG) {
            try {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setCorePermissionDialogCallback(iCorePermissionDialogCallback);
                } else {
                    MotoDesktopLog.verbose(str, "setCorePermissionDialogCallback mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MotoDesktopLog.verbose(str, "FEATURE_CORE_PERMISSION_DIALOG is false");
        }
    }

    /**
     * disconnectWifiDisplay.
     */
    public final void disconnectWifiDisplay() {
        String str = "MotoDesktopCoreManager";

        MotoDesktopLog.verbose(str, "disconnectWifiDisplay ");
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.disconnectWifiDisplay();
                } else {
                    MotoDesktopLog.verbose(str, "disconnectWifiDisplay mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(str, "disconnectWifiDisplay FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Set the mode of IME management by displayID.
     * @param displayId the display Id
     * @param imePolicy FLAG_DISPLAY_IME_POLICY_SHOWN
     *     or FLAG_DISPLAY_IME_POLICY_HIDDEN
     */
    public final void setDisplayImePolicy(int displayId, int imePolicy) {
        try {
            // imePolicy is forwarded unchanged. The gate is version 62, shared with the input
            // wrappers.
            if (FeatureFlags.FEATURE_INPUT_CONTROL) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setDisplayImePolicy(displayId, imePolicy);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setDisplayImePolicy MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * enableRdpcdrom.
     * @param enable boolean
     */
    public final void setRdpcdromEnabled(boolean enable) {
        MotoDesktopLog.verbose(TAG, "enableRdpcdrom, enable = " + enable);
        try {
            // Ungated; only the manager is checked.
            if (motoDesktopManager != null) {
                motoDesktopManager.enableRdpcdrom(enable);
            } else {
                MotoDesktopLog.verbose(TAG, "enableRdpcdrom mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setIpForwardingEnabled.
     * @param setForwarding boolean
     * @return boolean true or false
     */
    public final boolean setIpForwardingEnabled(boolean setForwarding) {
        // true means the request was sent. Shares the version 30 gate with stopTethering and
        // setUsbFunctions.
        boolean rc = false;
        try {
            if (FeatureFlags.FEATURE_TETHERING_FUNCTION) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setIpForwardingEnabled(setForwarding);
                    rc = true;
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setIpForwardingEnabled MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {
            LogFormatter.logError(
                    localException, LogFormatter.begin("setIpForwardingEnabled error: "), TAG);
        }
        return rc;
    }

    /**
     * forceStopPackageAsUser.
     * @param packageName String
     * @param userId int
     */
    public final void forceStopPackageAsUser(String packageName, int userId) {

        MotoDesktopLog.verbose(TAG, "forceStopPackageAsUser packageName=" + packageName + ", userId=" + userId);
        try {
            // Prefers the per-user call (version 56). With only FEATURE_FORCE_STOP_PACKAGE
            // (version 44), it stops the package without userId. Below version 44 it does nothing.
            if (FeatureFlags.FEATURE_MULTI_USER_SUPPORT) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.forceStopPackageAsUser(packageName, userId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "forceStopPackageAsUser MotoDesktopManager is null");
                }
            } else if (FeatureFlags.FEATURE_FORCE_STOP_PACKAGE){
                if (motoDesktopManager != null) {
                    motoDesktopManager.forceStopPackage(packageName);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "forceStopPackageAsUser MotoDesktopManager is null 2");
                }
            }
        } catch (Exception localException) {

        }
    }

    /**
     * setLocationEnabled.
     */
    public final void setLocationEnabled() {
        MotoDesktopLog.verbose(TAG, "setLocationEnabled ");
        try {
            // Takes no argument and only asks the core to enable location, which is how
            // notifyDialogConfirmed uses it.
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setLocationEnabled();
                } else {
                    MotoDesktopLog.verbose(TAG, "setLocationEnabled mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "setLocationEnabled FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getAudioRecordState.
     * @return int
     */
    public final int getAudioRecordState() {
        // 0 is returned both on failure and for a core state of 0, so callers cannot tell the two
        // apart.
        try {
            if (motoDesktopManager != null) {
                return motoDesktopManager.getAudioRecordState();
            }
            MotoDesktopLog.verbose(TAG, "getAudioRecordState mMotoDesktopManager is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * setNcmFunction.
     *
     * @param enable boolean The state of rdp tethering.
     * @param ipAddress String The address of ip.
     * @param subNet String The subtet mask.
     */
    public final void setNcmFunction(boolean enable, String ipAddress, String subNet) {
        MotoDesktopLog.verbose(TAG, "setNcmFunction - enable:" + enable);
        try {
            if (motoDesktopManager != null) {
                // The fourth argument is always null here.
                motoDesktopManager.setNcmFunction(enable, ipAddress, subNet, null);
            } else {
                MotoDesktopLog.verbose(TAG, "setNcmFunction mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            MotoDesktopLog.verbose(TAG,
                    LogFormatter.begin("setNcmFunction exception:")
                            .append(e.toString())
                            .toString());
            e.printStackTrace();
        }
    }

    /**
     * getCallState.
     * @return int the state of call.
     */
    public final int getCallState() {
        try {
            // Returns 0 on every failure path; the gate is version 20.
            if (FeatureFlags.FEATURE_REMOVE_READY_PHONE_STATE_PERMISSION) {
                if (motoDesktopManager != null) {
                    return motoDesktopManager.getCallState();
                }
                MotoDesktopLog.verbose(TAG, "getCallState mMotoDesktopManager is null");
            } else {
                MotoDesktopLog.verbose(TAG, "getCallState FEATURE_REMOVE_READY_PHONE_STATE_PERMISSION is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * setPackageChangeCallback.
     * @param iPackageChangeCallback IPackageChangeCallback
     */
    public final void setPackageChangeCallback(IPackageChangeCallback iPackageChangeCallback) {

        MotoDesktopLog.verbose(TAG, "setPackageChangeCallback: " + iPackageChangeCallback);
        try {
            // Gated on FEATURE_PACKAGE_CHANGE, set for version 65 or later.
            if (FeatureFlags.FEATURE_PACKAGE_CHANGE) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setPackageChangeCallback(iPackageChangeCallback);
                } else {
                    MotoDesktopLog.verbose(TAG, "setPackageChangeCallback mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "setPackageChangeCallback FEATURE_PACKAGE_CHANGE is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getConnectedWifiDisplay.
     * @return MotoWifiDisplay
     */
    public final void registerDragDropCallback(DragDropCallback callback) {
        try {
            // Gated on FeatureFlags2.FEATURE_DRAG_DROP, assigned for version 91 or later.
            if (FeatureFlags2.FEATURE_DRAG_DROP) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.registerDragDropCallback(callback);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "registerDragDropCallback MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void registerAudioPbPkgNameListChangeListener(AudioPbPkgNameCallback listener) {
        try {
            // FEATURE_WEBRTC_AUDIO needs version 98 or later. Register and unregister use the same
            // gate.
            if (FeatureFlags2.FEATURE_WEBRTC_AUDIO) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.registerOnAudioPbPkgNameListChangeListener(listener);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "registerOnAudioPbPkgNameListChangeListener mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "registerOnAudioPbPkgNameListChangeListener FEATURE_WEBRTC_AUDIO is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregisterAudioPbPkgNameListChangeListener(AudioPbPkgNameCallback listener) {
        try {
            if (FeatureFlags2.FEATURE_WEBRTC_AUDIO) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.unregisterOnAudioPbPkgNameListChangeListener(listener);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "unregisterOnAudioPbPkgNameListChangeListener mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "unregisterOnAudioPbPkgNameListChangeListener FEATURE_WEBRTC_AUDIO is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MotoWifiDisplay getConnectedWifiDisplay() {
        MotoDesktopLog.verbose(TAG, "getConnectedWifiDisplay ");
        try {
            // null on every failure path; the core's answer is returned as is.
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    return motoDesktopManager.getConnectedWifiDisplay();
                }
                MotoDesktopLog.verbose(TAG, "getConnectedWifiDisplay mMotoDesktopManager is null");
            } else {
                MotoDesktopLog.verbose(TAG, "getConnectedWifiDisplay FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * setPairingConfirmation.
     *
     * @param bluetoothDevice BluetoothDevice Connected BluetoothDevice.
     * @return boolean
     */
    public final boolean setPairingConfirmation(BluetoothDevice bluetoothDevice) {
        boolean rc = false;
        try {
            if (FeatureFlags.FEATURE_PAIRING_CONFIRMATION) {
                if (motoDesktopManager != null) {
                    // The second argument is always true. The core's answer is returned, and false
                    // also covers every failure.
                    rc = motoDesktopManager.setPairingConfirmation(bluetoothDevice, true);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setPairingConfirmation MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {
            LogFormatter.logError(
                    localException, LogFormatter.begin("setPairingConfirmation error: "), TAG);
        }
        return rc;
    }

    /**
     * getCurrentDisplayMode.
     * @param displayId int
     * @return  MotoDisplayMode
     */
    public final MotoDisplayMode getCurrentDisplayMode(int displayId) {
        MotoDisplayMode rc = null;
        try {
            // Ungated, unlike getDisplayUiMode; null is returned on failure.
            if (motoDesktopManager != null) {
                rc = motoDesktopManager.getCurrentDisplayMode(displayId);
            } else {
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getCurrentDisplayMode MotoDesktopManager is null");
            }
        } catch (Exception localException) {
            LogFormatter.logError(
                    localException, LogFormatter.begin("getCurrentDisplayMode error: "), TAG);
        }
        return rc;
    }

    /**
     * setPrimaryClip.
     * @param clip ClipData
     */
    public final void setPrimaryClip(ClipData clip) {
        try {
            // Ungated. getPrimaryClip returns null on failure, so a failed write shows up only as
            // a missing clip.
            if (motoDesktopManager != null) {
                motoDesktopManager.setPrimaryClip(clip);
            } else {
                MotoDesktopLog.verbose(TAG, "setPrimaryClip mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getCurrentUserPointerSize.
     * @return int
     */
    public final int getCurrentUserPointerSize() {
        // The default 2 is returned when the switch is off, no manager is bound or the call
        // throws. getR4PcPointerSize uses a default of 1 instead.
        int rc = 2;
        try {
            if (FeatureFlags.FEATURE_POINTER_SIZE) {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.getCurrentUserPointerSize();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getCurrentUserPointerSize MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            rc = 2;
        }
        return rc;
    }

    /**
     * setRdpAudioActivatedState.
     * @param enable boolean
     */
    public final void setRdpAudioActivatedState(boolean enable) {
        try {
            if (motoDesktopManager != null) {
                motoDesktopManager.setRdpAudioActivatedState(enable);
            } else {
                MotoDesktopLog.verbose(TAG, "setRdpAudioActivatedState mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDesktopSupportedModes.
     * @param displayId int
     * @return List<MotoDisplayMode>
     */
    public final List<MotoDisplayMode> getDesktopSupportedModes(int displayId) {
        try {
            if (motoDesktopManager != null) {
                // Failure paths give a new empty list, but a null from the core is passed on
                // unchanged.
                return motoDesktopManager.getDesktopSupportedModes(displayId);
            } else {
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getDesktopSupportedModes MotoDesktopManager is null");
            }
        } catch (Exception localException) {

        }
        return new ArrayList<>();
    }

    /**
     * setRdpAudioRecordingCallState.
     * @param incoming boolean
     */
    public final void setRdpAudioRecordingCallState(boolean incoming) {
        try {
            if (motoDesktopManager != null) {
                motoDesktopManager.setRdpAudioRecordingCallState(incoming);
            } else {
                MotoDesktopLog.verbose(TAG, "setRdpAudioRecordingCallState mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDisplayUiMode.
     * @param displayId int
     * @return int
     */
    public final int getDisplayUiMode(int displayId) {
        try {
            // 0 on all failure paths, with no log when the manager is missing.
            if (FeatureFlags.FEATURE_DISPLAY_UI_MODE) {
                if (motoDesktopManager != null) {
                    return motoDesktopManager.getDisplayUiMode(displayId);
                }
            }
        } catch (Exception localException) {

        }
        return 0;
    }

    /**
     * setRdpAudioStartRecord.
     */
    public final void setRdpAudioStartRecord() {
        try {
            if (motoDesktopManager != null) {
                motoDesktopManager.setRdpAudioStartRecord();
            } else {
                MotoDesktopLog.verbose(TAG, "setRdpAudioStartRecord mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getFocusDisplayId.
     * @return int
     */
    public final int getFocusDisplayId() {
        try {
            // -1 when FEATURE_FOCUS_DISPLAY (version 66) is off, no manager is bound or the call
            // fails.
            if (FeatureFlags.FEATURE_FOCUS_DISPLAY) {
                if (motoDesktopManager != null) {
                    return motoDesktopManager.getFocusDisplayId();
                }
                MotoDesktopLog.verbose(TAG, "getFocusDisplayId mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * setRdpPointerPosition.
     * @param x int
     * @param y int
     */
    public final void setRdpPointerPosition(int x, int y) {
        try {
            // Ungated; x and y are forwarded unchanged.
            if (motoDesktopManager != null) {
                motoDesktopManager.setRdpPointerPosition(x, y);
            } else {
                MotoDesktopLog.verbose(TAG, "setRdpPointerPosition mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setShowPointer(boolean visible) {
        String str = "MotoDesktopCoreManager";
        // Gated on FEATURE_POINTER_STATE. The first argument is fixed at 1; only the visibility
        // comes from the caller.
        if (FeatureFlags.FEATURE_POINTER_STATE) {
            try {
                if (motoDesktopManager != null) {
                    MotoDesktopLog.verbose(str, "setShowPointer: " + visible);
                    motoDesktopManager.setShowPointer(1, visible);
                } else {
                    MotoDesktopLog.verbose(str, "setShowPointer mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getLaunchIntentForPackage2.
     * @param packageName String
     * @param userId int
     * @return Intent
     */
    public final Intent getLaunchIntentForPackage2(String packageName, int userId) {

        Intent rc = null;
        try {
            // The local fallback ignores userId. null covers both a package with no launch entry
            // and any failure.
            if (FeatureFlags.FEATURE_LAUNCH_INTENT_FOR_PACKAGE) {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.getLaunchIntentForPackage(packageName, userId);
                } else {
                    MotoDesktopLog.verbose(TAG, "getLaunchIntentForPackage mMotoDesktopManager is null");
                }
            } else {
                rc = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return rc;
    }

    /**
     * setSoftApConfiguration.
     * @param softApConfig SoftApConfiguration
     * @return boolean
     */
    public final boolean setSoftApConfiguration(SoftApConfiguration softApConfig) {
        boolean rc = false;
        // Shares the version 34 gate with getSoftApConfiguration, so it stops working after
        // reconnecting to an older core.
        if (FeatureFlags.FEATURE_SOFT_AP_CONFIGURATION) {
            try {
                if (motoDesktopManager != null) {
                    rc = motoDesktopManager.setSoftApConfiguration(softApConfig);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setSoftApConfiguration MotoDesktopManager is null");
                }
            } catch (Exception localException) {
                LogFormatter.logError(
                        localException, LogFormatter.begin("setSoftApConfiguration error: "), TAG);
            }
        }
        return rc;
    }

    /**
     * getPackageInfoAsUser.
     * @param packageName  String
     * @param userId int
     * @return PackageInfo
     */
    public final PackageInfo getPackageInfoAsUser(String packageName, int userId) {

        try {
            // With the switch on but no manager, null is returned without trying the local
            // PackageManager. With it off, flags 0 are used, and a missing package is logged and
            // gives null.
            if (FeatureFlags.FEATURE_MULTI_USER_SUPPORT) {
                if (motoDesktopManager != null) {
                    return motoDesktopManager.getPackageInfoAsUser(packageName, 0, userId);
                }
                MotoDesktopLog.verbose(TAG, "getPackageInfoAsUser mMotoDesktopManager is null");
            } else {
                try {
                    return appContext.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                    MotoDesktopLog.warn(TAG, "getPackageInfoAsUser NameNotFoundException");
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    /**
     * setTetheringFunction.
     *
     * @param ipForwarding boolean
     * @param bridge boolean
     * @param address String
     * @param subNet String
     */
    public final void setTetheringFunction(boolean ipForwarding, boolean bridge, String address, String subNet) {
        MotoDesktopLog.verbose(TAG, "setTetheringFunction - enable:" + ipForwarding + ", sharedNet:" + bridge);
        try {
            // Gated on FEATURE_AIDL_FEATURE_6, set for version 6 or later. The final argument is
            // always null.
            if (FeatureFlags.FEATURE_AIDL_FEATURE_6) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setTetheringFunction(ipForwarding, bridge, address, subNet, null);
                } else {
                    MotoDesktopLog.verbose(TAG, "setTetheringFunction mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "setTetheringFunction FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            MotoDesktopLog.verbose(TAG,
                    LogFormatter.begin("setTetheringFunction exception:")
                            .append(e.toString())
                            .toString());
            e.printStackTrace();
        }
    }

    /**
     * getPrimaryClip.
     */
    public final ClipData getPrimaryClip() {
        try {
            // Ungated; null on failure or with no manager.
            if (motoDesktopManager != null) {
                return motoDesktopManager.getPrimaryClip();
            }
            MotoDesktopLog.verbose(TAG, "getPrimaryClip mMotoDesktopManager is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * setUsbFunctions.
     * @param availableFunctions long
     * @return boolean
     */
    public final boolean setUsbFunctions(long availableFunctions) {
        boolean rc = false;
        try {
            // availableFunctions is forwarded unchanged; true means the call was sent.
            if (FeatureFlags.FEATURE_TETHERING_FUNCTION) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setUsbFunctions(availableFunctions);
                    rc = true;
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setUsbFunctions MotoDesktopManager is null");
                }
            }
        } catch (Exception localException) {
            LogFormatter.logError(localException, LogFormatter.begin("setUsbFunctions error: "), TAG);
        }
        return rc;
    }

    /**
     * getPrimaryClipDescription.
     * @return ClipDescription
     */
    public final ClipDescription getPrimaryClipDescription() {
        try {
            // Ungated; null on failure or with no manager.
            if (motoDesktopManager != null) {
                return motoDesktopManager.getPrimaryClipDescription();
            }
            MotoDesktopLog.verbose(TAG, "getPrimaryClipDescription mMotoDesktopManager is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * setWifiDisplaySwitch.
     * @param switchOn boolean
     */
    public final void setWifiDisplaySwitch(boolean switchOn) {
        MotoDesktopLog.verbose(TAG, "setWifiDisplaySwitch ");
        try {
            // switchOn is forwarded unchanged; the usual FEATURE_CORE_MIRACAST gate applies.
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    motoDesktopManager.setWifiDisplaySwitch(switchOn);
                } else {
                    MotoDesktopLog.verbose(TAG, "setWifiDisplaySwitch mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.verbose(TAG, "setWifiDisplaySwitch FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local subscribers for P2P state. The dispatcher below is the only object the core ever sees
     * for this event.
     */
    public final HashSet<IStateListener> p2pStateListeners = new HashSet<>();
    public final P2pStateDispatcher p2pStateDispatcher = new P2pStateDispatcher();

    /**
     * Copies its set under the set's lock and calls listeners outside it, so a listener may change
     * the set during a callback. An exception from one listener stops delivery to the rest of that
     * copy.
     */
    private class P2pStateDispatcher extends IStateListener.StateListenerStub {
        @Override
        public void onP2pStateAvailable(int wifiState) throws RemoteException {
            HashSet<IStateListener> listeners;
            synchronized (p2pStateListeners) {
                listeners = new HashSet<>(p2pStateListeners);
            }
            for (IStateListener listener : listeners) {
                listener.onP2pStateAvailable(wifiState);
            }
        }
    }

    /**
     * Filled by wifiDirectRegisterListeners; a listener added twice is kept once.
     */
    public final HashSet<IDeviceInfoListener> deviceInfoListeners = new HashSet<>();
    public final DeviceInfoDispatcher deviceInfoDispatcher = new DeviceInfoDispatcher();

    /**
     * Same copy-then-call delivery as P2pStateDispatcher, carrying the local device's
     * WifiP2pDevice.
     */
    private class DeviceInfoDispatcher extends IDeviceInfoListener.DeviceInfoListenerStub {
        @Override
        public void onDeviceInfoAvailable(WifiP2pDevice p2pDevice) throws RemoteException {
            HashSet<IDeviceInfoListener> listeners;
            synchronized (deviceInfoListeners) {
                listeners = new HashSet<>(deviceInfoListeners);
            }
            for (IDeviceInfoListener listener : listeners) {
                listener.onDeviceInfoAvailable(p2pDevice);
            }
        }
    }

    public final HashSet<IDiscoveryStateListener> discoveryStateListeners = new HashSet<>();
    public final DiscoveryStateDispatcher discoveryStateDispatcher = new DiscoveryStateDispatcher();

    /**
     * Same delivery pattern; passes the discovery state int unchanged.
     */
    private class DiscoveryStateDispatcher extends IDiscoveryStateListener.DiscoveryStateListenerStub {
        @Override
        public void onDiscoveryStateAvailable(int discoveryState) throws RemoteException {
            HashSet<IDiscoveryStateListener> listeners;
            synchronized (discoveryStateListeners) {
                listeners = new HashSet<>(discoveryStateListeners);
            }
            for (IDiscoveryStateListener listener : listeners) {
                listener.onDiscoveryStateAvailable(discoveryState);
            }
        }
    }

    public final HashSet<IPeerListListener> peerListListeners = new HashSet<>();
    public final PeerListDispatcher peerListDispatcher = new PeerListDispatcher();

    /**
     * Same delivery pattern; every listener receives the same WifiP2pDeviceList object.
     */
    private class PeerListDispatcher extends IPeerListListener.PeerListListenerStub {
        @Override
        public void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) throws RemoteException {
            HashSet<IPeerListListener> listeners;
            synchronized (peerListListeners) {
                listeners = new HashSet<>(peerListListeners);
            }
            for (IPeerListListener listener : listeners) {
                listener.onPeersAvailable(wifiP2pDeviceList);
            }
        }
    }

    public final HashSet<IConnectionInfoListener> connectionInfoListeners = new HashSet<>();
    public final ConnectionInfoDispatcher connectionInfoDispatcher = new ConnectionInfoDispatcher();

    /**
     * Same delivery pattern, carrying WifiP2pInfo connection details.
     */
    private class ConnectionInfoDispatcher
            extends IConnectionInfoListener.ConnectionInfoListenerStub {
        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) throws RemoteException {
            HashSet<IConnectionInfoListener> listeners;
            synchronized (connectionInfoListeners) {
                listeners = new HashSet<>(connectionInfoListeners);
            }
            for (IConnectionInfoListener listener : listeners) {
                listener.onConnectionInfoAvailable(wifiP2pInfo);
            }
        }
    }

    public final HashSet<IGroupInfoListener> groupInfoListeners = new HashSet<>();
    public final GroupInfoDispatcher groupInfoDispatcher = new GroupInfoDispatcher();

    /**
     * Same delivery pattern, carrying the WifiP2pGroup.
     */
    private class GroupInfoDispatcher extends IGroupInfoListener.GroupInfoListenerStub {
        @Override
        public void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) throws RemoteException {
            HashSet<IGroupInfoListener> listeners;
            synchronized (groupInfoListeners) {
                listeners = new HashSet<>(groupInfoListeners);
            }
            for (IGroupInfoListener listener : listeners) {
                listener.onGroupInfoAvailable(wifiP2pGroup);
            }
        }
    }

    public final HashSet<INetworkInfoListener> networkInfoListeners = new HashSet<>();
    public final NetworkInfoDispatcher networkInfoDispatcher = new NetworkInfoDispatcher();

    /**
     * Same delivery pattern, carrying the NetworkInfo.
     */
    private class NetworkInfoDispatcher extends INetworkInfoListener.NetworkInfoListenerStub {
        @Override
        public void onNetworkInfoAvailable(NetworkInfo networkInfo) throws RemoteException {
            HashSet<INetworkInfoListener> listeners;
            synchronized (networkInfoListeners) {
                listeners = new HashSet<>(networkInfoListeners);
            }
            for (INetworkInfoListener listener : listeners) {
                listener.onNetworkInfoAvailable(networkInfo);
            }
        }
    }

    /**
     * Callbacks are identified by name: equals and hashCode use only name, so the static set
     * treats two callbacks with the same name as one entry. A null name is allowed and equals
     * another null name.
     */
    public static abstract class WifiDisplayCallback{
        public String name;
        public WifiDisplayCallback(String name) {
            this.name = name;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof WifiDisplayCallback)) return false;

            WifiDisplayCallback that = (WifiDisplayCallback) obj;
            return Objects.equals(name, that.name);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(name);
        }

        public abstract void onDevicesRefreshed(List<MotoWifiDisplay> list);
        public abstract void onConnectFailed();
        public abstract void onCancelled();
    }

    /**
     * Static, and reads the static wifiDisplayCallbacks set. Unlike the P2P dispatchers, it
     * iterates the set directly while holding its lock, so a callback must not add or remove
     * entries during delivery.
     */
    public static final class WifiDisplayCallbackDispatcher extends IWifiDisplayCallback.WifiDisplayCallbackStub {
        @Override
        public final void onRefreshDevices(List<MotoWifiDisplay> devices) {
            // The size is read before the lock is taken, so the logged count may differ from the
            // number of callbacks called.
            MotoDesktopLog.verbose(TAG, LogFormatter.begin("onRefreshDevices size=").append(wifiDisplayCallbacks.size()).toString());
            synchronized (wifiDisplayCallbacks) {
                for (WifiDisplayCallback callback : wifiDisplayCallbacks) {
                    MotoDesktopLog.verbose(TAG, "onRefreshDevices callback=" + callback);
                    callback.onDevicesRefreshed(devices);
                }
            }
        }

        @Override
        public final void onConnectError() {
            synchronized (wifiDisplayCallbacks) {
                for (WifiDisplayCallback callback : wifiDisplayCallbacks) {
                    callback.onConnectFailed();
                }
            }
        }

        @Override
        public final void onCancelConnect() {
            synchronized (wifiDisplayCallbacks) {
                for (WifiDisplayCallback callback : wifiDisplayCallbacks) {
                    callback.onCancelled();
                }
            }
        }
    }

    // Members below are the ones callers reach on the core manager in the ActivityLauncher form:
    // the core's sub-service proxies, the local task-stack / activity-state / audio-setting
    // listener lists (each multiplexed through one remote callback) and the connection flag that
    // CoreServiceConnection keeps.
    public IVdm vdmProxy;
    public boolean enabled = true;
    /**
     * Local task-stack listeners. While the list is non-empty, updateMotoTaskStackListener keeps
     * one TaskStackListenerStub registered with the core.
     */
    public final ArrayList motoTaskStackListeners = new ArrayList();
    /**
     * The stub currently sent to the core, or null when the list was empty at the last update.
     */
    public TaskStackListenerStub motoTaskStackListener = null;
    /**
     * Local activity-state listeners, managed the same way through updateActivityStateCallback.
     */
    public final ArrayList activityStateChangedListeners = new ArrayList();
    public ActivityStateCallbackStub activityStateChangedCallback = null;
    /**
     * Raw set of IAudioSettingService callbacks. The shared audioSettingChangeListener is
     * registered when the set gets its first entry and cleared when it empties.
     */
    public final HashSet audioSettingCallbacks = new HashSet();

    /**
     * The one audio-setting callback the core holds; it fans each change out to
     * audioSettingCallbacks, as the wifi-direct dispatchers above do for their sets.
     */
    public final AudioSettingCallbackStub audioSettingChangeListener = new AudioSettingCallbackStub() {
        @Override
        public void setAudioSettings(AudioSettingInfo audioSettingInfo) {
            // Copies under the lock and calls outside it, so a callback may remove itself without
            // disturbing this loop.
            HashSet<IAudioSettingService> listeners;
            synchronized (audioSettingCallbacks) {
                listeners = new HashSet<>(audioSettingCallbacks);
            }
            for (IAudioSettingService listener : listeners) {
                listener.setAudioSettings(audioSettingInfo);
            }
        }
    };


    /**
     * Either BoardUtils device check qualifies. scheduleRefresh uses this to allow binding before
     * the legal privacy check.
     */
    public static boolean isMotoOrLenovoDevice() {
        boolean motoOrLenovo = BoardUtils.isMotoDevice() || BoardUtils.isLenovoDevice();
        MotoDesktopLog.info("MotoDesktopCoreManager", "bindBeforeAgreeLegalPrivacy:" + motoOrLenovo);
        return motoOrLenovo;
    }

    /**
     * Keeps at most one remote stub: it sends null to the core when the list is empty, and creates
     * a new stub only when none is held. While activityStateChangedCallback is non-null a later
     * call sends nothing, so the stub is not registered again after the manager changes.
     */
    public final void updateActivityStateCallback() {
        if (FeatureFlags2.FEATURE_ACTIVITY_STATE_CALLBACK) {
            ArrayList arrayList = activityStateChangedListeners;
            // Locks the list that addActivityStateChangedCallback already holds. Java monitors are
            // reentrant, so the nested call does not deadlock.
            synchronized (arrayList) {
                if (motoDesktopManager != null) {
                    try {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "setActivityStateChangedCallback callback size:" + activityStateChangedListeners.size());
                        if (activityStateChangedListeners.isEmpty()) {
                            activityStateChangedCallback = null;
                            motoDesktopManager.setActivityStateChangedCallback(null);
                        } else if (activityStateChangedCallback == null) {
                            ActivityStateCallbackStub stub = new ActivityStateCallbackStub(this, 0);
                            activityStateChangedCallback = stub;
                            motoDesktopManager.setActivityStateChangedCallback(stub);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setActivityStateChangedCallback mMotoDesktopManager is null");
                }
            }
        }
    }

    public final MotoDisplay getMotoDisplay(int displayId) {
        MotoDisplay display = null;
        try {
            // Gated on FEATURE_MOTO_DISPLAY (version 9); null otherwise.
            if (FeatureFlags2.FEATURE_MOTO_DISPLAY) {
                if (motoDesktopManager != null) {
                    display = this.motoDesktopManager.getMotoDisplay(displayId);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "getMotoDisplay mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return display;
    }

    /**
     * Trace: adding A registers audioSettingChangeListener with the core (size 1), while adding B
     * only stores it (size 2). A callback is stored only when the feature is on and a manager
     * exists, so one offered before then is dropped, not queued.
     */
    public final void addAudioSettingCallback(IAudioSettingService callback) {
        HashSet set = audioSettingCallbacks;
        synchronized (set) {
            if (callback != null) {
                if (!set.contains(callback)) {
                    try {
                        if (FeatureFlags2.FEATURE_AUDIO_SETTING) {
                            if (motoDesktopManager != null) {
                                set.add(callback);
                                // The shared listener is registered once, when the first callback
                                // arrives; later callbacks reach the core through it.
                                if (set.size() == 1) {
                                    MotoDesktopLog.info("MotoDesktopCoreManager", "setAudioSettingChangeCallback success");
                                    motoDesktopManager.setAudioSettingChangeCallback(audioSettingChangeListener);
                                }
                            } else {
                                MotoDesktopLog.warn("MotoDesktopCoreManager", "setAudioSettingChangeCallback MotoDesktopManager is null");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final MotoRunningTaskInfoNew getMotoRunningTaskInfo(ActivityManager.RunningTaskInfo runningTaskInfo) {
        MotoRunningTaskInfoNew info = null;
        // Gated on FEATURE_RUNNING_TASKS (version 90). Returns null on failure or with no manager.
        if (FeatureFlags2.FEATURE_RUNNING_TASKS) {
            if (motoDesktopManager != null) {
                try {
                    MotoRunningTaskInfoNew motoDesktopManager2 = this.motoDesktopManager.getMotoRunningTaskInfo(runningTaskInfo);
                    info = motoDesktopManager2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "getMotoRunningTaskInfo mMotoDesktopManager is null");
            }
        }
        return info;
    }

    public final void setAudioSettingFocus(int mode) {
        try {
            // mode is forwarded unchanged under the FEATURE_AUDIO_SETTING gate (version 77).
            if (FeatureFlags2.FEATURE_AUDIO_SETTING) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setAudioSettingFocus(mode);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setAudioSettingFocus MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getSettingInt(int type, int index, String key) {
        try {
            // The parameter order differs from the core call: (type, index, key) here becomes
            // (type, key, index). -1 is returned on every failure path.
            if (FeatureFlags2.FEATURE_MOTO_SETTING_WITH_TYPE) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getMotoSettingIntegerWithType(type, key, index);
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getSettingInt MotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public final void setClientDeviceInfo(String deviceInfo, int flag) {
        try {
            // Gated on FEATURE_CLIENT_DEVICE_INFO, assigned for version 84 or later. Failures are
            // logged with their throwable.
            if (FeatureFlags2.FEATURE_CLIENT_DEVICE_INFO) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setClientDeviceInfo(deviceInfo, flag);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setClientDeviceInfo MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "setClientDeviceInfo exception", e);
        }
    }

    public final void setCompatibilityMode(String macAddress) {
        // The mode argument is always true; only macAddress comes from the caller.
        if (FeatureFlags2.FEATURE_COMPATIBILITY_MODE) {
            if (motoDesktopManager != null) {
                MotoDesktopLog.info("MotoDesktopCoreManager", "setCompatibilityMode macaddress=" + macAddress + ", compatibilitymode=true");
                try {
                    this.motoDesktopManager.setCompatibilityMode(macAddress, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setCompatibilityMode mMotoDesktopManager is null");
            }
        }
    }

    public final void setExactAndAllowWhileIdle(int type, long triggerAtMillis, PendingIntent operation) {
        // The local fallback runs only when FEATURE_ALARM (version 86) is off. With the feature on
        // but no manager, no alarm is set. The fallback uses setAndAllowWhileIdle, which the
        // platform does not promise to fire at the exact time.
        if (FeatureFlags2.FEATURE_ALARM) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setExactAndAllowWhileIdle MotoDesktopManager is null");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "setExactAndAllowWhileIdle exception", e);
            }
        } else {
            MotoDesktopLog.warnNoDetail("MotoDesktopCoreManager", "setExactAndAllowWhileIdle Core not support");
            ((AlarmManager) appContext.getSystemService("alarm")).setAndAllowWhileIdle(type, triggerAtMillis, operation);
        }
    }

    public final void setGoIntent(int displayId) {
        try {
            // The gate needs version 114 and the core's report that DisplayManager.setGoIntent
            // exists.
            if (FeatureFlags2.FEATURE_SUPPORT_GO_INTENT) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setGoIntent(displayId);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setGoIntent mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("setGoIntent error:"), "MotoDesktopCoreManager");
        }
    }

    public final List getRunningTasks() {
        List tasks = null;
        // Shares the FEATURE_RUNNING_TASKS gate (version 90) with getMotoRunningTaskInfo. Returns
        // null on any failure.
        if (FeatureFlags2.FEATURE_RUNNING_TASKS) {
            if (motoDesktopManager != null) {
                try {
                    List runningTasks = this.motoDesktopManager.getRunningTasks();
                    tasks = runningTasks;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setTaskStackListener mMotoDesktopManager is null");
            }
        }
        return tasks;
    }

    /**
     * Prefers the core's serial and falls back to a local id when that is empty or unavailable.
     * Every local step stores its result in the static CommonUtils.sDeviceSn, so later calls in
     * the process return it from the first fallback branch.
     */
    public final String getDeviceSerial() {
        File file = null;
        String serial = null;
        try {
            if (FeatureFlags2.FEATURE_GET_SERIAL) {
                if (motoDesktopManager != null) {
                    serial = this.motoDesktopManager.getSerial();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getSerial MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("getSerial error"), "MotoDesktopCoreManager");
        }
        // TextUtils.isEmpty treats null and "" alike, so a core that answers with an empty string
        // also triggers the fallbacks.
        if (TextUtils.isEmpty(serial)) {
            // Fallback order: cached value, stored preference, ANDROID_ID, cached file in Downloads, generated id
            Context context = appContext;
            if (!TextUtils.isEmpty(CommonUtils.sDeviceSn)) {
                serial = CommonUtils.sDeviceSn;
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("readyfor_assist", Context.MODE_PRIVATE);
                // The preference read overwrites the static cache even when it is empty. The next
                // check then falls through to the later steps.
                CommonUtils.sDeviceSn = sharedPreferences.getString("device_sn", "");
                if (!TextUtils.isEmpty(CommonUtils.sDeviceSn)) {
                    serial = CommonUtils.sDeviceSn;
                } else {
                    try {
                        // ANDROID_ID is tried next. It is written to the preference below, so on
                        // later runs it becomes the stored id.
                        CommonUtils.sDeviceSn = Settings.Secure.getString(context.getContentResolver(), "android_id");
                        MotoDesktopLog.debug("CommonUtils", "set AndroidId as sDeviceSn: " + CommonUtils.sDeviceSn);
                    } catch (Exception e) {
                        MotoDesktopLog.debug("CommonUtils", "getDeviceSn, e " + e);
                    }
                    if (TextUtils.isEmpty(CommonUtils.sDeviceSn)) {
                        try {
                            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            if (downloadDir != null) {
                                file = new File(downloadDir, "ReadyForAssist");
                                // The folder is created before listing, so that if no id is found
                                // the generated id can be saved there as an empty file.
                                file.mkdirs();
                                File[] files = file.listFiles();
                                // Only the first listed file is considered, and only if its name
                                // starts with CommonUtils.rfaTag; the file name itself is the id.
                                if (files != null && files.length > 0) {
                                    String name = files[0].getName();
                                    MotoDesktopLog.debug("CommonUtils", "get cached sn file name: " + name);
                                    if (name != null && name.startsWith(CommonUtils.rfaTag)) {
                                        CommonUtils.sDeviceSn = name;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MotoDesktopLog.debug("CommonUtils", "get sn file failure, e = " + e);
                        }
                        if (TextUtils.isEmpty(CommonUtils.sDeviceSn)) {
                            // The generated id is also recorded as a file name in the folder, so
                            // the lookup above can find it after the preferences are lost.
                            CommonUtils.sDeviceSn = "RFA" + Utils.generateRandomString();
                            MiscUtils.logAppended(new StringBuilder("sDeviceSn = "), CommonUtils.sDeviceSn, "CommonUtils");
                            if (file != null) {
                                try {
                                    file.mkdirs();
                                    new File(file, CommonUtils.sDeviceSn).createNewFile();
                                } catch (Exception e) {
                                    MotoDesktopLog.debug("CommonUtils", "create sn file failure, e = " + e);
                                }
                            }
                        }
                    }
                    // Reached by every local path except the cached and stored-preference ones, so
                    // the chosen id is persisted. apply writes asynchronously.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("device_sn", CommonUtils.sDeviceSn);
                    editor.apply();
                    serial = CommonUtils.sDeviceSn;
                }
            }
        }
        return serial;
    }

    public final void updateMotoTaskStackListener() {
        // Same single-stub rule as updateActivityStateCallback, applied to the task-stack list
        // under FEATURE_TASK_STACK_LISTENER (version 92).
        if (FeatureFlags2.FEATURE_TASK_STACK_LISTENER) {
            ArrayList arrayList = motoTaskStackListeners;
            synchronized (arrayList) {
                if (motoDesktopManager != null) {
                    try {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "setMotoTaskStackListener listener size:" + motoTaskStackListeners.size());
                        if (motoTaskStackListeners.isEmpty()) {
                            motoTaskStackListener = null;
                            motoDesktopManager.setMotoTaskStackListener(null);
                        } else if (motoTaskStackListener == null) {
                            TaskStackListenerStub stub = new TaskStackListenerStub(this, 2);
                            motoTaskStackListener = stub;
                            motoDesktopManager.setMotoTaskStackListener(stub);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setMotoTaskStackListener mMotoDesktopManager is null");
                }
            }
        }
    }

    public final void setPointerIconVisible(boolean isVisible, int displayId) {
        try {
            // Needs version 109 and an SDK level above 34, as assigned in upgradeFeatureFlags.
            if (FeatureFlags2.FEATURE_POINTER_ICON_VISIBLE) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setPointerIconVisible(isVisible, displayId);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setPointerIconVisible mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("setPointerIconVisible error:"), "MotoDesktopCoreManager");
        }
    }

    /**
     * Returns null while FEATURE_VDM_PROXY (version 124) is off. Otherwise the cached proxy is
     * reused while its binder is alive, and a missing or dead one is fetched again through
     * getCoreProxyBinder by VdmProxy's class name. With no manager bound, the cached field is
     * returned unchanged, even if its binder is dead.
     */
    public final IVdm getVdmProxy() {
        if (!FeatureFlags2.FEATURE_VDM_PROXY) {
            return null;
        }
        IInterface iInterface = this.vdmProxy;
        if (iInterface == null || !iInterface.asBinder().isBinderAlive()) {
            if (motoDesktopManager != null) {
                try {
                    this.vdmProxy = IVdm.Stub.asInterface(this.motoDesktopManager.getCoreProxyBinder(VdmProxy.class.getName()));
                } catch (RemoteException e) {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getVdmProxy error:" + e.toString());
                    this.vdmProxy = null;
                }
            }
            return this.vdmProxy;
        }
        return this.vdmProxy;
    }

    public final void grantUriPermission(Uri uri) {
        // Gated on FEATURE_GRANT_URI_PERMISSION (version 87); the uri is forwarded unchanged.
        if (FeatureFlags2.FEATURE_GRANT_URI_PERMISSION) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.grantUriPermission(uri);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "grantUriPermission MotoDesktopManager is null");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "grantUriPermission exception", e);
            }
        }
    }

    public final boolean isDeviceOwnerMode() {
        boolean isDeviceOwnerMode = false;
        // Gated on version 89. false covers both a non-owner answer and every failure.
        if (FeatureFlags2.FEATURE_DEVICE_OWNER_MODE) {
            try {
                if (motoDesktopManager != null) {
                    isDeviceOwnerMode = this.motoDesktopManager.isDeviceOwnerMode();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "isDeviceOwnerMode MotoDesktopManager is null");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "isDeviceOwnerMode exception", e);
            }
        }
        return isDeviceOwnerMode;
    }

    /**
     * Answers false unless FEATURE_COMPATIBILITY_MODE (version 94) is on and the core call
     * succeeds, so false means both absent and unknown. upgradeFeatureFlags relies on it for the
     * USB accessory and go-intent checks.
     */
    public final boolean isMethodExists(String className, String methodName) {
        if (FeatureFlags2.FEATURE_COMPATIBILITY_MODE) {
            if (motoDesktopManager != null) {
                try {
                    return this.motoDesktopManager.isMethodExists(className, methodName);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            MotoDesktopLog.debug("MotoDesktopCoreManager", "isMethodExists mMotoDesktopManager is null");
            return false;
        }
        return false;
    }

    public final boolean isRestrictedDisplay(int displayId) {
        try {
            // Gated on FEATURE_RESTRICTED_DISPLAY (version 69). Every failure path returns false.
            if (FeatureFlags2.FEATURE_RESTRICTED_DISPLAY) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.isRestrictedDisplay(displayId);
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "isRestrictedDisplay MotoDesktopManager is null");
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setWifiEnabled() {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiEnabled enabled=true");
        try {
            // Without FEATURE_SUPPORT_WIFI (version 15), the Wi-Fi settings screen is opened
            // instead. NEW_TASK is added because launchActivity may start it from the application
            // context.
            if (FeatureFlags2.FEATURE_SUPPORT_WIFI) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setWifiEnabled(true);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiEnabled mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiEnabled FEATURE_SUPPORT_WIFI is not support");
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are ignored. A new callback triggers updateActivityStateCallback, which registers
     * the shared stub only when none is held.
     */
    public final void addActivityStateChangedCallback(ActivityStateCallbackStub callback) {
        ArrayList arrayList = activityStateChangedListeners;
        synchronized (arrayList) {
            if (!activityStateChangedListeners.contains(callback)) {
                activityStateChangedListeners.add(callback);
                updateActivityStateCallback();
            }
        }
    }

    public final void startAppWithActivityOptions2(Intent intent, Bundle options, int userId) {
        // Gated on version 99 with no local fallback; options and userId are forwarded unchanged.
        if (FeatureFlags2.FEATURE_START_APP_WITH_OPTIONS) {
            if (motoDesktopManager != null) {
                MotoDesktopLog.info("MotoDesktopCoreManager", "startAppWithActivityOptions()");
                try {
                    this.motoDesktopManager.startAppWithActivityOptions(intent, options, userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "startAppWithActivityOptions mMotoDesktopManager is null");
            }
        }
    }

    /**
     * Duplicates are ignored. A new listener triggers updateMotoTaskStackListener, which registers
     * the shared stub only when none is held.
     */
    public final void addMotoTaskStackListener(TaskStackListenerStub listener) {
        ArrayList arrayList = motoTaskStackListeners;
        synchronized (arrayList) {
            if (!motoTaskStackListeners.contains(listener)) {
                motoTaskStackListeners.add(listener);
                updateMotoTaskStackListener();
            }
        }
    }

    /**
     * false when the proxy switch is off, no proxy can be obtained or the query throws.
     * upgradeFeatureFlags copies the answer into FEATURE_SMARTCONNECT_OVER_VDM.
     */
    public final boolean isVdmSupported() {
        boolean supported = false;
        if (FeatureFlags2.FEATURE_VDM_PROXY) {
            IVdm proxy = getVdmProxy();
            try {
                if (proxy != null) {
                    supported = proxy.isFeatureSupported();
                } else {
                    MotoDesktopLog.debug("VdmWrapper", "isVDMSupported iVdm is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return supported;
    }

    /**
     * The argument order differs from startAppAsUser: displayID comes first here, and the core
     * receives (intent, userId, displayID). Gated on the FeatureFlags2 switch.
     */
    public final void startFullScreenAppAsUser(int displayID, int userId, Intent intent) {
        DebugLog.appendAndLog(new StringBuilder().append("startFullScreenAppAsUser intent=").append(intent).append(", displayId=").append(displayID).append(", userId="), userId, "MotoDesktopCoreManager");
        try {
            if (FeatureFlags2.FEATURE_START_APP_AS_USER) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.startAppAsUser(intent, userId, displayID);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "startFullScreenAppAsUser mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true unless the stored association for cls is found in the proxy's list with the app
     * streaming profile and the core package. Returns false whenever FEATURE_SMARTCONNECT_OVER_VDM
     * is off.
     */
    public final boolean checkAssociationInvalid(String cls) {
        boolean invalid = false;
        if (FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
            IVdm proxy = getVdmProxy();
            // 0: no valid association, 1: valid association found, 2: association cache was stale and cleared
            int state = 0;
            if (proxy != null) {
                try {
                    int associationId = AssociationStore.getAssociationId(MobileDesktopApplication.instance, cls);
                    // An id of -1 means nothing is stored for cls, so state stays 0 and the result
                    // is true.
                    if (associationId != -1) {
                        // An empty association list means every cached entry is stale, so the
                        // AssociationStore and VdmWrapper caches are cleared for all classes, not
                        // only for cls.
                        if (proxy.getMyAssociations().isEmpty()) {
                            synchronized (AssociationStore.class) {
                                AssociationStore.associations.clear();
                            }
                            VdmWrapper.clearAllEntries();
                            MotoDesktopLog.warn("VdmWrapper", "Clear invalid association cache");
                            state = 2;
                        } else {
                            // getMyAssociations is queried a second time here. A match needs the
                            // id, device profile and package name all to be equal.
                            for (AssociationInfo info : proxy.getMyAssociations()) {
                                if (info.getId() == associationId
                                        && Objects.equals(info.getDeviceProfile(), "android.app.role.COMPANION_DEVICE_APP_STREAMING")
                                        && Objects.equals(info.getPackageName(), "com.motorola.mobiledesktop.core")) {
                                    state = 1;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("VdmWrapper", "Failed to check VDM association", e);
                }
            }
            LogUtil.logWithInt(state, "checkAssociationInvalid,value: ", "MotoDesktopCoreManager");
            // Trace: state 1 returns false and state 0 returns true. State 2 also resets the
            // remote client in VdmPermissionHelper before returning true.
            if (state != 1) {
                if (state == 2) {
                    VdmPermissionHelper.getInstance().resetRemoteClient();
                }
                invalid = true;
            }
        }
        return invalid;
    }

    /**
     * -1 when unbound or on failure, the same value with which upgradeFeatureFlags enables no
     * version-gated switch.
     */
    public final int getAidlVersion() {
        int version = -1;
        try {
            if (motoDesktopManager != null) {
                version = this.motoDesktopManager.aidlVersion();
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "aidlVersion mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public final void startWin365(Intent intent, Bundle options) {
        // Intents that resolve outside this app, or any intent when freeform is unavailable, are
        // launched directly. An intent that resolves to this app is wrapped in an
        // ACTION_OUTSIDE_JUMP intent carrying the original intent and options. On that path the
        // caller's options bundle is changed in place, and a null bundle throws, which the catch
        // prints.
        if (FeatureFlags2.FEATURE_LAUNCH_WITH_BUNDLE) {
            if (motoDesktopManager != null) {
                try {
                    ComponentName activity = intent.resolveActivity(appContext.getPackageManager());
                    if (!Utils.isFreeformAvailable(appContext) || activity == null || !appContext.getPackageName().equals(activity.getPackageName())) {
                        this.motoDesktopManager.launchActivityWithBundle(intent, options);
                    } else {
                        Intent warpper = new Intent("com.motorola.readyfor.ACTION_OUTSIDE_JUMP");
                        // Fixed flag bits for the wrapper intent; the other wrapper paths in this
                        // class use the same value.
                        warpper.addFlags(402653184);
                        warpper.putExtra("outside_jump_intent", intent);
                        options.putInt("android.activity.windowingMode", 5);
                        Utils.applyFreeformLaunchBounds(appContext, options);
                        warpper.putExtra("outside_jump_bundle", options);
                        this.motoDesktopManager.launchActivityWithBundle(warpper, options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "startWin365 mMotoDesktopManager is null");
            }
        }
    }

    /**
     * Same posting rule as scheduleCoreBind, 0 or 100 ms. It acts only when the BoardUtils device
     * check passes or the legal privacy check has been accepted; otherwise no bind is attempted.
     */
    public final void scheduleRefresh() {
        if (isMotoOrLenovoDevice() || Utils.isLegalPrivacyChecked(appContext)) {
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.postDelayed(this.refreshTask, this.attempts == 0 ? 0L : 100L);
        }
    }

    public final void cancelAlarm(PendingIntent operation) {
        // Mirrors setExactAndAllowWhileIdle: the core cancels when FEATURE_ALARM is on,
        // AlarmManager cancels when it is off, and with the feature on but no manager nothing is
        // cancelled.
        if (FeatureFlags2.FEATURE_ALARM) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.cancelAlarm(operation);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "cancelAlarm MotoDesktopManager is null");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "cancelAlarm exception", e);
            }
        } else {
            MotoDesktopLog.warnNoDetail("MotoDesktopCoreManager", "cancelAlarm Core not support");
            ((AlarmManager) appContext.getSystemService("alarm")).cancel(operation);
        }
    }

    /**
     * Differs from startActivityWithDisplayId: intents for this app are wrapped even without
     * freeform, and the launch bundle is attached only when freeform is available. With
     * FEATURE_LAUNCH_ON_DISPLAY off, launchActivity is used and displayId is dropped.
     */
    public final void launchRedirectionActivityWithDisplayId(int displayId, Intent intent) {
        try {
            if (FeatureFlags2.FEATURE_LAUNCH_ON_DISPLAY) {
                if (motoDesktopManager != null) {
                    ComponentName activity = intent.resolveActivity(appContext.getPackageManager());
                    if (activity == null || !appContext.getPackageName().equals(activity.getPackageName())) {
                        this.motoDesktopManager.launchActivityWithDisplayId(intent, displayId);
                    } else {
                        Intent warpper = new Intent("com.motorola.readyfor.ACTION_OUTSIDE_JUMP");
                        warpper.addFlags(402653184);
                        warpper.putExtra("outside_jump_intent", intent);
                        if (Utils.isFreeformAvailable(appContext)) {
                            ActivityOptions options = ActivityOptions.makeBasic();
                            options.setLaunchDisplayId(displayId);
                            Bundle bundle = options.toBundle();
                            bundle.putInt("android.activity.splashScreenStyle", 1);
                            bundle.putInt("android.activity.windowingMode", 5);
                            Utils.applyFreeformLaunchBounds(appContext, bundle);
                            warpper.putExtra("outside_jump_bundle", bundle);
                        }
                        this.motoDesktopManager.launchActivityWithDisplayId(warpper, displayId);
                    }
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "launchRedirectionActivityWithDisplayId mMotoDesktopManager is null");
                }
            } else {
                launchActivity(intent);
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("launchActivityWithDisplayId error:"), "MotoDesktopCoreManager");
        }
    }

    /**
     * Only acts in VDM mode. The device id and input name are looked up in AssociationStore by
     * class, so an entry must have been cached when the device was opened.
     */
    public final void closeVirtualInputDevice(int type, String cls) {
        if (FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
            IVdm proxy = getVdmProxy();
            try {
                if (proxy != null) {
                    // Both ids come from AssociationStore by cls; type is passed last.
                    proxy.closeVirtualInputDevice(AssociationStore.getAssociationId(cls), AssociationStore.getVirtualDeviceId(cls), type);
                } else {
                    MotoDesktopLog.debug("VdmWrapper", "closeVirtualInputDevice iVdm is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void moveRootTaskToDisplay(int taskId, int displayId) {
        try {
            // Gated on FEATURE_MOVE_ROOT_TASK (version 107); taskId and displayId are forwarded
            // unchanged.
            if (FeatureFlags2.FEATURE_MOVE_ROOT_TASK) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.moveRootTaskToDisplay(taskId, displayId);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "moveRootTaskToDisplay mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("moveRootTaskToDisplay error:"), "MotoDesktopCoreManager");
        }
    }

    public final void wakeUpDisplay(int displayId) {
        LogUtil.logWithInt(displayId, "wakeUpDisplay ", "MotoDesktopCoreManager");
        // Uses the FeatureFlags2 switch, while goToSleepDisplay checks the FeatureFlags one; both
        // are set for version 37. The 2 and "r4" arguments are fixed.
        if (FeatureFlags2.FEATURE_DISPLAY_POWER) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.wakeUpDisplayGroup(displayId, SystemClock.uptimeMillis(), 2, "r4");
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "wakeUpDisplay mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "FEATURE_DISPLAY_POWER is false");
        }
    }

    public final void collapseStatusBar() {
        // Ungated; only the manager is checked, and failures are logged with their throwable.
        if (motoDesktopManager != null) {
            try {
                this.motoDesktopManager.collapseStatusBar();
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "collapseStatusBar", e);
            }
        } else {
            MotoDesktopLog.warnNoDetail("MotoDesktopCoreManager", "collapseStatusBar mMotoDesktopManager is null");
        }
    }

    public final void putSettingInt(int type, String key, int value) {
        try {
            // Counterpart of getSettingInt under the same version 72 gate. Here the order type,
            // key, value matches the core call.
            if (FeatureFlags2.FEATURE_MOTO_SETTING_WITH_TYPE) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.putMotoSettingIntegerWithType(type, key, value);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getSettingInt MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregisterPointerStateListener(PointerListenerBinder listener) {
        // Gated on FeatureFlags2.FEATURE_POINTER rather than FEATURE_POINTER_STATE; both are set
        // for version 8 or later.
        if (FeatureFlags2.FEATURE_POINTER) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.deregisterOnPointerStateChangedListener(listener);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "deregisterOnPointerStateChangedListener mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void enableBle() {
        // Always sends true, never false; gated on FEATURE_ENABLE_RADIO (version 81).
        if (FeatureFlags2.FEATURE_ENABLE_RADIO) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.enableBle(true);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "enableBle MotoDesktopManager is null");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "enableBle exception", e);
            }
        }
    }

    public final void enableWiFi() {
        // Same gate as enableBle, and likewise always sends true.
        if (FeatureFlags2.FEATURE_ENABLE_RADIO) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.enableWiFi(true);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "enableWiFi MotoDesktopManager is null");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "enableWiFi exception", e);
            }
        }
    }

    public final void forgetWifiDisplay(String deviceAddress) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "forgetWifiDisplay ");
        try {
            // deviceAddress is forwarded unchanged under the FEATURE_CORE_MIRACAST gate.
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.forgetWifiDisplay(deviceAddress);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "forgetWifiDisplay mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "forgetWifiDisplay FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MotoWifiDisplay getConnectingWifiDisplay() {
        MotoWifiDisplay display = null;
        try {
            // Returns null with no log when FEATURE_CONNECTING_WIFI_DISPLAY (version 29) is off or
            // no manager is bound.
            if (FeatureFlags2.FEATURE_CONNECTING_WIFI_DISPLAY) {
                if (motoDesktopManager != null) {
                    display = this.motoDesktopManager.getConnectingWifiDisplay();
                }
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("getConnectingWifiDisplay error: "), "MotoDesktopCoreManager");
        }
        return display;
    }

    /**
     * A callback is removed only when the feature is on and a manager exists; otherwise it stays
     * in the set. When the set becomes empty, the core's audio-setting callback is cleared with
     * null.
     */
    public final void removeAudioSettingCallback(IAudioSettingService callback) {
        HashSet set = audioSettingCallbacks;
        synchronized (set) {
            if (callback != null) {
                if (set.contains(callback)) {
                    try {
                        if (FeatureFlags2.FEATURE_AUDIO_SETTING) {
                            if (motoDesktopManager != null) {
                                set.remove(callback);
                                if (set.isEmpty()) {
                                    MotoDesktopLog.info("MotoDesktopCoreManager", "removeAudioSettingChangeCallback success");
                                    motoDesktopManager.setAudioSettingChangeCallback(null);
                                }
                            } else {
                                MotoDesktopLog.warn("MotoDesktopCoreManager", "setAudioSettingChangeCallback MotoDesktopManager is null");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final int getFieldValueByReflect(String className, String fieldName) {
        // 0 on every failure path, so callers cannot tell a failure from a real 0.
        int value = 0;
        try {
            if (FeatureFlags2.FEATURE_FIELD_REFLECT) {
                if (motoDesktopManager != null) {
                    value = this.motoDesktopManager.getFieldValueByReflect(className, fieldName);
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "getFieldValueByReflect fieldName=" + fieldName + ", ret:" + value);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "getFieldValueByReflect mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public final void sendPendingIntent(PendingIntent intent) {
        try {
            // When FEATURE_SEND_PENDING_INTENT (version 55) is off, the intent is sent locally. A
            // cancelled PendingIntent throws CanceledException there, which the catch prints.
            if (FeatureFlags2.FEATURE_SEND_PENDING_INTENT) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.sendPendingIntent(intent);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "sendPendingIntent mMotoDesktopManager is null");
                }
            } else {
                intent.send();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setAudioSettingVolumeByIndex(int stream, int index) {
        try {
            // stream and index are forwarded unchanged under the FEATURE_AUDIO_SETTING gate.
            if (FeatureFlags2.FEATURE_AUDIO_SETTING) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setAudioSettingVolumeByIndex(stream, index);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setAudioSettingVolumeByIndex MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload with userId first, gated on FeatureFlags2.FEATURE_MULTI_USER. Like the other
     * overload, it skips the local fallback when the switch is on but no manager is bound.
     */
    public final PackageInfo getPackageInfoAsUser(int userId, String packageName) {
        PackageInfo info = null;
        try {
            if (FeatureFlags2.FEATURE_MULTI_USER) {
                if (motoDesktopManager != null) {
                    info = this.motoDesktopManager.getPackageInfoAsUser(packageName, 0, userId);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "getPackageInfoAsUser mMotoDesktopManager is null");
                }
            } else {
                try {
                    info = appContext.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getPackageInfoAsUser NameNotFoundException");
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return info;
    }

    /**
     * Returns the empty list on every failure path, but a null from the core is returned as is.
     */
    public final List getSupportedModes(int displayId) {
        ArrayList<MotoDisplayMode> modes = new ArrayList<>();
        if (FeatureFlags2.FEATURE_DISPLAY_MODES) {
            try {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getSupportedModes(displayId);
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getSupportedModes MotoDesktopManager is null");
                return modes;
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "getSupportedModes exception", e);
                return modes;
            }
        }
        return modes;
    }

    /**
     * FeatureFlags2 counterpart of createVirtualDisplay, with the same flag rule, the same V2
     * choice and the same -1 result on failure.
     */
    public final int createVirtualDisplayCompat(String name, int width, int height, int dpi, Surface surface, int flags, IVirtualDisplayCallbackV2 callback) {
        int virtualDisplayId = -1;
        try {
            if (motoDesktopManager != null) {
                // Older cores need extra display flags unless flag 0x10 is already set
                if (!FeatureFlags2.FEATURE_VIRTUAL_DISPLAY_FLAGS && (flags & 16) == 0) {
                    // 7744 is 0x1E40, the same five bits that createVirtualDisplay ORs in.
                    flags |= 7744;
                }
                int displayFlag = flags;
                if (FeatureFlags2.FEATURE_VIRTUAL_DISPLAY_V2 && callback != null) {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "mMotoDesktopManager.getVirtualDisplayIdV2");
                    virtualDisplayId = this.motoDesktopManager.getVirtualDisplayIdV2(callback, name, width, height, dpi, surface, displayFlag);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "mMotoDesktopManager.getVirtualDisplayID");
                    virtualDisplayId = this.motoDesktopManager.getVirtualDisplayID(virtualDisplayCallback, name, width, height, dpi, surface, displayFlag);
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "getVirtualDisplayID mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return virtualDisplayId;
    }

    /**
     * Skips the core query and returns false when the BoardUtils board check in the condition
     * matches on SDK 34 or lower.
     */
    public final boolean isAppCloneUser(int userId) {
        try {
            if (FeatureFlags2.FEATURE_MULTI_USER) {
                if (!BoardUtils.isLenovoDevice() || Build.VERSION.SDK_INT > 34) {
                    if (motoDesktopManager != null) {
                        return motoDesktopManager.isAppCloneUser(userId);
                    }
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "isAppCloneUser mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean isDpDisplayModeSupported() {
        boolean supported = false;
        // Shares the FEATURE_DISPLAY_MODES gate (version 88); false on every failure path.
        if (FeatureFlags2.FEATURE_DISPLAY_MODES) {
            try {
                if (motoDesktopManager != null) {
                    supported = this.motoDesktopManager.isDpDisplayModeSupported();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getSupportedModes MotoDesktopManager is null");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "getSupportedModes exception", e);
            }
        }
        return supported;
    }

    public final void setUserPreferredDisplayMode(int displayId, int width, int height, float refreshRate) {
        // Forwards width, height and refreshRate unchanged under the same version 88 gate.
        if (FeatureFlags2.FEATURE_DISPLAY_MODES) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setUserPreferredDisplayMode(displayId, width, height, refreshRate);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setUserPreferredDisplayMode MotoDesktopManager is null");
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "setUserPreferredDisplayMode exception", e);
            }
        }
    }

    /**
     * Wraps only when freeform is available and the intent resolves to this app. The wrapper then
     * carries a bundle with the launch display set, so the target display is sent both as an
     * argument and inside the bundle.
     */
    public final void startActivityWithDisplayId(Intent intent, int displayId) {
        try {
            if (FeatureFlags2.FEATURE_LAUNCH_ON_DISPLAY) {
                if (motoDesktopManager != null) {
                    ComponentName activity = intent.resolveActivity(appContext.getPackageManager());
                    if (!Utils.isFreeformAvailable(appContext) || activity == null || !appContext.getPackageName().equals(activity.getPackageName())) {
                        this.motoDesktopManager.launchActivityWithDisplayId(intent, displayId);
                    } else {
                        Intent warpper = new Intent("com.motorola.readyfor.ACTION_OUTSIDE_JUMP");
                        warpper.addFlags(402653184);
                        warpper.putExtra("outside_jump_intent", intent);
                        ActivityOptions options = ActivityOptions.makeBasic();
                        options.setLaunchDisplayId(displayId);
                        Bundle bundle = options.toBundle();
                        bundle.putInt("android.activity.splashScreenStyle", 1);
                        bundle.putInt("android.activity.windowingMode", 5);
                        Utils.applyFreeformLaunchBounds(appContext, bundle);
                        warpper.putExtra("outside_jump_bundle", bundle);
                        this.motoDesktopManager.launchActivityWithDisplayId(warpper, displayId);
                    }
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "launchActivityWithDisplayId mMotoDesktopManager is null");
                }
            } else {
                launchActivity(intent);
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("launchActivityWithDisplayId error:"), "MotoDesktopCoreManager");
        }
    }

    public final void putMotoSettingStringWithType(int type, String key, String value) {
        try {
            // Gated on FEATURE_MOTO_SETTING_STRING (version 39). Any exception is swallowed
            // without a log.
            if (FeatureFlags2.FEATURE_MOTO_SETTING_STRING) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.putMotoSettingStringWithType(type, key, value);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "putMotoSettingString MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    public final void wifiDirectStopPeerDiscovery(IActionListener callback) {
        try {
            // Gated on FeatureFlags2.FEATURE_WIFI_DIRECT (version 14). The result reaches only
            // callback, and exceptions leave no log.
            if (FeatureFlags2.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.wifiDirectStopPeerDiscovery(callback);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectStopPeerDiscovery MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * defaultValue is sent as the setting's value, and the core receives (type, key, value).
     */
    public final void putSystemSettingInt(int type, int defaultValue, String key) {
        try {
            if (FeatureFlags2.FEATURE_INPUT_CONTROL) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.putSystemSettingIntWithType(type, key, defaultValue);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "putSettingInt MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three tiers: a paged core query (version 104), a single per-user core query (version 56),
     * then the local PackageManager, which ignores userId.
     */
    public final List queryIntentActivitiesByPaging2(int userId, Intent intent) {
        List list = null;
        try {
            if (FeatureFlags2.FEATURE_QUERY_BY_PAGING) {
                if (motoDesktopManager != null) {
                    MotoDesktopLog.info("MotoDesktopCoreManager", "queryIntentActivitiesByPaging()");
                    ArrayList userApps = new ArrayList();
                    boolean loadMore = true;
                    int index = 0;
                    // Fetch pages of 200 until a short page is returned
                    while (loadMore) {
                        try {
                            // index counts pages, and the page size is fixed at 200. Trace: 450
                            // entries arrive as 200, 200 and 50, and the short third page ends the
                            // loop. With exactly 400, a third, empty page is fetched to end it.
                            List<ResolveInfo> apps = this.motoDesktopManager.queryIntentActivitiesByPaging(intent, 0, userId, index, 200);
                            userApps.addAll(apps);
                            if (apps.size() < 200) {
                                loadMore = false;
                            } else {
                                index++;
                            }
                        } catch (Exception e) {
                            list = userApps;
                            e.printStackTrace();
                            return list;
                        }
                    }
                    return userApps;
                }
                MotoDesktopLog.debug("MotoDesktopCoreManager", "queryIntentActivitiesByPaging mMotoDesktopManager is null");
                return null;
            } else if (FeatureFlags2.FEATURE_MULTI_USER) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.queryIntentActivitiesAsUser(intent, 0, userId);
                }
                MotoDesktopLog.debug("MotoDesktopCoreManager", "queryIntentActivitiesAsUser mMotoDesktopManager is null");
                return null;
            } else {
                PackageManager pm = appContext.getPackageManager();
                return pm.queryIntentActivities(intent, 0);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return list;
    }

}
