/*
 * Wraps a remote desktop-core manager in one object per process, so the rest of the app can run
 * display, input, network, audio, settings, task and activity-launch operations without handling a
 * missing or failing core. Most methods first check a static flag in FeatureFlags2, then check
 * that motoDesktopManager is set, then make the remote call inside a try block. A missing
 * capability, an unbound core or a thrown exception each end in a log line and a default return
 * value such as null, -1, false, 0 or an empty list. upgradeFeatureFlags turns the integer version
 * reported by the core into those flags, so it must run after the manager is set for the gates to
 * open. Several operations fall back to platform APIs (AlarmManager, PackageManager,
 * PendingIntent.send, settings screens) when their flag is off, and the listener collections let
 * many local subscribers share one remote registration.
 */
package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.companion.AssociationInfo;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.p2p.WifiP2pConfig;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoDisplay;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.application.GlobalApp;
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
import com.motorola.mobiledesktop.core.wifidirect.IActionListener;
import com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener;

/**
 * Holds the remote manager reference, the lazily fetched VDM proxy and a fixed set of callback
 * objects created once per instance. Only getInstance, addWifiDisplayCallback and
 * isMotoOrLenovoDevice are static; every other method reads the instance fields, above all
 * motoDesktopManager, on each call, so a core that binds or unbinds between calls is picked up
 * without extra bookkeeping.
 */
public final class ActivityLauncher {

    /**
     * Set from the constructor argument's application context. Because it is static, the last
     * constructed instance decides its value, and instance methods use it for PackageManager
     * lookups, system services, shared preferences and activity launches.
     */
    public static Context appContext;
    /**
     * Lazily created by getInstance and null until the first call; the constructor itself never
     * assigns it.
     */
    public static ActivityLauncher instance;
    /**
     * No method of this class assigns this field. Each wrapper reads it fresh and treats null as
     * "core not available", which means logging and returning the method's default instead of
     * calling through.
     */
    public IMotoDesktopManager motoDesktopManager;
    public IScActivityManager scActivityManager;
    public ILockSettings lockSettings;
    public IFoldDeviceState foldDeviceState;
    /**
     * Cache for getVdmProxy. It is rebuilt when null or when its binder is no longer alive, and
     * reset to null when fetching it throws a RemoteException.
     */
    public IVdm vdmProxy;
    /**
     * Created on the main looper, so refreshTask always runs on the main thread, whichever thread
     * called scheduleRefresh.
     */
    public final Handler handler;
    /**
     * When true, addStateListener calls onServiceConnected on a listener as soon as it is added,
     * so late subscribers are not left waiting for a connection event that has already happened.
     */
    public boolean ready;
    public boolean connected;
    /**
     * Read by scheduleRefresh to pick the delay: zero posts refreshTask with no delay, and any
     * other value waits 100 ms.
     */
    public int attempts = 0;
    public boolean enabled = true;
    /**
     * Static and shared by all instances, guarded by its own monitor. addWifiDisplayCallback is
     * the only method in this class that adds to it, and it skips entries already present.
     */
    public static final HashSet wifiDisplayCallbacks = new HashSet();

    /**
     * Stub created in the constructor with its interface descriptor attached, so the same object
     * can be handed to the core for its whole lifetime.
     */
    public final WifiDisplayCallbackStub wifiDisplayCallback;
    public final TaskRunnable refreshTask;
    public final CoreServiceConnection stateCallback;
    /**
     * Guarded by its own monitor in addStateListener and removeStateListener; null listeners never
     * reach it because both methods return early on null.
     */
    public final HashSet stateListeners;
    public final VirtualDisplayCallbackStub3 virtualDisplayCallback;
    public final HashSet contentObserverCallbacks;
    public final P2pStateListener contentObserverCallback;
    public final HashSet pointerStateCallbacks;
    public final PointerStateCallback pointerStateCallback;
    public final HashSet wifiDirectCallbacks;
    public final WifiDirectCallback wifiDirectCallback;
    public final HashSet dragDropCallbacks;
    public final PeerAvailableForwarder dragDropCallback;
    public final HashSet audioPbListeners;
    public final ConnectionInfoStub audioPbCallback;
    public final HashSet wifiDirectGroupCallbacks;
    public final GroupInfoListenerStub wifiDirectGroupCallback;
    public final HashSet activityStateCallbacks;
    public final NetworkInfoListenerStub activityStateCallback;
    /**
     * Local subscribers for audio-setting changes. The single audioSettingChangeListener below is
     * what the core actually holds, and only while this set is non-empty.
     */
    public final HashSet audioSettingCallbacks;
    public final AudioSettingChangeListener audioSettingChangeListener;
    /**
     * The list decides whether one shared TaskStackListenerStub is registered with the core;
     * updateMotoTaskStackListener creates that stub lazily and drops it when the list empties.
     */
    public final ArrayList motoTaskStackListeners;
    public TaskStackListenerStub motoTaskStackListener;
    /**
     * Same pattern as the task-stack pair above: the list is the source of truth and
     * activityStateChangedCallback is the single stub the core sees while the list has entries.
     */
    public final ArrayList activityStateChangedListeners;
    public ActivityStateCallbackStub activityStateChangedCallback;

    /**
     * Builds every callback object up front so each keeps one identity for the instance's
     * lifetime; the remote side can then be given the same object on every registration. Only
     * appContext and handler depend on the argument. Nothing here contacts the core, so the object
     * is safe to build before any binding exists, and every remote method simply returns its
     * default until motoDesktopManager is set.
     */
    public ActivityLauncher(Context context) {
        WifiDisplayCallbackStub wifiDisplayStub = new WifiDisplayCallbackStub();
        // attachInterface ties the stub to this descriptor, so Binder.queryLocalInterface returns
        // the stub itself for in-process callers instead of a proxy.
        wifiDisplayStub.attachInterface(wifiDisplayStub, "com.motorola.mobiledesktop.core.IWifiDisplayCallback");
        this.wifiDisplayCallback = wifiDisplayStub;
        this.refreshTask = new TaskRunnable(this, 16);
        this.stateCallback = new CoreServiceConnection(this);
        this.stateListeners = new HashSet();
        VirtualDisplayCallbackStub3 virtualDisplayStub = new VirtualDisplayCallbackStub3();
        virtualDisplayStub.attachInterface(virtualDisplayStub, "com.motorola.mobiledesktop.core.IVirtualDisplayCallback");
        this.virtualDisplayCallback = virtualDisplayStub;
        this.contentObserverCallbacks = new HashSet();
        this.contentObserverCallback = new P2pStateListener(this, 0);
        this.pointerStateCallbacks = new HashSet();
        this.pointerStateCallback = new PointerStateCallback(this, 0);
        this.wifiDirectCallbacks = new HashSet();
        this.wifiDirectCallback = new WifiDirectCallback(this, 0);
        this.dragDropCallbacks = new HashSet();
        this.dragDropCallback = new PeerAvailableForwarder(this, 0);
        this.audioPbListeners = new HashSet();
        this.audioPbCallback = new ConnectionInfoStub(this, 1);
        this.wifiDirectGroupCallbacks = new HashSet();
        this.wifiDirectGroupCallback = new GroupInfoListenerStub(this, 1);
        this.activityStateCallbacks = new HashSet();
        this.activityStateCallback = new NetworkInfoListenerStub(this, 1);
        this.audioSettingCallbacks = new HashSet();
        this.audioSettingChangeListener = new AudioSettingChangeListener(this, 2);
        this.motoTaskStackListeners = new ArrayList();
        this.motoTaskStackListener = null;
        this.activityStateChangedListeners = new ArrayList();
        this.activityStateChangedCallback = null;
        MotoDesktopLog.debug("MotoDesktopCoreManager", "construction");
        // Always reduced to the application context, so the static field does not keep an Activity
        // alive; constructing a second instance would overwrite it.
        appContext = context.getApplicationContext();
        // The main looper is used whatever thread runs the constructor, so posted work lands on
        // the UI thread.
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * Double-checked creation: the unsynchronized first test skips locking once the instance
     * exists, and the second test inside the class lock stops two racing callers from both
     * constructing one. Only the first caller's context is ever used; later arguments are ignored
     * once the instance exists.
     */
    public static ActivityLauncher getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityLauncher.class) {
                if (instance == null) {
                    instance = new ActivityLauncher(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Static, so callers can register before getInstance has been called. The contains test and
     * the add happen under the set's own lock, so concurrent callers cannot interleave, and a
     * callback added twice is stored once.
     */
    public static void addWifiDisplayCallback(DisplayCallbacks callback) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "addWifiDisplayCallback: " + callback);
        HashSet set = wifiDisplayCallbacks;
        synchronized (set) {
            if (!set.contains(callback)) {
                set.add(callback);
            }
            MotoDesktopLog.debug("MotoDesktopCoreManager", "addWifiDisplayCallback mWifiDisplayCallbacks.add end, mWifiDisplayCallbacks=" + set);
        }
    }

    /**
     * True when either BoardUtils device check passes. scheduleRefresh uses it to skip the
     * legal-privacy check, so on those devices refreshes run before the user has agreed.
     */
    public static boolean isMotoOrLenovoDevice() {
        boolean motoOrLenovo = BoardUtils.isMotoDevice() || BoardUtils.isLenovoDevice();
        MotoDesktopLog.info("MotoDesktopCoreManager", "bindBeforeAgreeLegalPrivacy:" + motoOrLenovo);
        return motoOrLenovo;
    }

    /**
     * With FEATURE_SEND_PENDING_INTENT the core sends the PendingIntent on the app's behalf;
     * without it the PendingIntent is sent locally. On the core path a missing manager only logs,
     * so the intent is not sent at all. Any failure, including PendingIntent.send throwing because
     * the intent was cancelled, is printed and swallowed.
     */
    public final void sendPendingIntent(PendingIntent intent) {
        try {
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

    /**
     * userId is used only on the core path; the local PackageManager fallback ignores it and
     * resolves against the calling user. Returns null when the core is missing, when the package
     * has no launch entry, or when either call throws.
     */
    public final Intent getLaunchIntentForPackage2(String packageName, int userId) {
        Intent intent = null;
        try {
            if (FeatureFlags2.FEATURE_LAUNCH_INTENT_FOR_PACKAGE) {
                if (motoDesktopManager != null) {
                    intent = this.motoDesktopManager.getLaunchIntentForPackage(packageName, userId);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "getLaunchIntentForPackage mMotoDesktopManager is null");
                }
            } else {
                intent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Brings the remote registration in line with the listener list: an empty list clears both the
     * cached stub and the core's callback, while a non-empty list registers a new stub only if
     * none is cached yet. Repeated calls with a non-empty list therefore do nothing after the
     * first success. Java monitors are re-entrant, so addActivityStateChangedCallback can call
     * this while already holding the same list's lock.
     */
    public final void updateActivityStateCallback() {
        if (FeatureFlags2.FEATURE_ACTIVITY_STATE_CALLBACK) {
            ArrayList arrayList = activityStateChangedListeners;
            synchronized (arrayList) {
                if (motoDesktopManager != null) {
                    try {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "setActivityStateChangedCallback callback size:" + activityStateChangedListeners.size());
                        // Example: removing the last listener leaves the list empty, so both the
                        // core and the cached field drop to null and a later add builds a fresh
                        // stub.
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

    /**
     * Null when the feature is off, the core is missing or the call throws; unlike some wrappers
     * there is no local fallback for display details.
     */
    public final MotoDisplay getMotoDisplay(int displayId) {
        MotoDisplay display = null;
        try {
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
     * The core is told about audioSettingChangeListener only when the set goes from empty to one
     * entry, so however many local callbacks join, the core registration happens once per
     * empty-to-non-empty transition. A callback is recorded only when the feature is on and the
     * core is present; otherwise nothing is stored, and a later call with the same callback tries
     * again. Null callbacks and callbacks already in the set are ignored.
     */
    public final void addAudioSettingCallback(AudioSettingChangeCallback callback) {
        HashSet set = audioSettingCallbacks;
        synchronized (set) {
            if (callback != null) {
                if (!set.contains(callback)) {
                    try {
                        if (FeatureFlags2.FEATURE_AUDIO_SETTING) {
                            if (motoDesktopManager != null) {
                                set.add(callback);
                                // Example: the first add makes size 1 and registers the shared
                                // listener; a second distinct add makes size 2 and leaves the
                                // remote side untouched.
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

    /**
     * Converts a platform RunningTaskInfo through the core; gated by FEATURE_RUNNING_TASKS, the
     * same flag as getRunningTasks. Returns null when gated off, unbound or failing.
     */
    public final MotoRunningTaskInfoNew getMotoRunningTaskInfo(ActivityManager.RunningTaskInfo runningTaskInfo) {
        MotoRunningTaskInfoNew info = null;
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

    /**
     * Forwards the focus mode unchanged; nothing happens when FEATURE_AUDIO_SETTING is off, and a
     * missing core only logs a warning.
     */
    public final void setAudioSettingFocus(int mode) {
        try {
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

    /**
     * Reads through the core with type argument 2 and a remote default of 0.0f. The local result
     * -1.0f marks that the core could not be asked (feature off, unbound or exception), so callers
     * can tell it apart from the core's own default of 0.0f.
     */
    public final float getSettingFloat(String key) {
        try {
            if (FeatureFlags2.FEATURE_MOTO_SETTING_WITH_TYPE) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getMotoSettingFloatWithType(2, key, 0.0f);
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getSettingFloat MotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1.0f;
    }

    /**
     * Passes stream and index straight through; a gated-off feature or missing core leaves the
     * volume unchanged without any error reaching the caller.
     */
    public final void setAudioSettingVolumeByIndex(int stream, int index) {
        try {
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
     * The Java parameter order differs from the remote call: key moves to second place and index
     * is passed as the third remote argument. -1 is returned when the core could not be asked, so
     * a caller cannot tell it from a stored value of -1.
     */
    public final int getSettingInt(int type, int index, String key) {
        try {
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

    /**
     * Unlike most wrappers here, a failure is logged with its throwable through MotoDesktopLog
     * instead of being printed to standard error.
     */
    public final void setClientDeviceInfo(String deviceInfo, int flag) {
        try {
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

    /**
     * With FEATURE_MULTI_USER the core resolves the package for userId with flags 0; otherwise the
     * local PackageManager is asked for the calling user only, and an unknown package is logged
     * and yields null. Other exceptions on either path are printed and also yield null.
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
     * This method always passes true to the core, so it can only switch compatibility mode on for
     * the given address.
     */
    public final void setCompatibilityMode(String macAddress) {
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

    /**
     * Not gated by any feature flag; only the manager's presence is checked. Null means no core, a
     * failed call, or a null clip from the core.
     */
    public final ClipData getPrimaryClip() {
        try {
            if (motoDesktopManager != null) {
                return this.motoDesktopManager.getPrimaryClip();
            }
            MotoDesktopLog.debug("MotoDesktopCoreManager", "getPrimaryClip mMotoDesktopManager is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated by FEATURE_INPUT_CONTROL, the same flag that enables injectInputEvent, sendKeyEvent
     * and putSystemSettingInt.
     */
    public final void setDisplayImePolicy(int displayId, int policy) {
        try {
            if (FeatureFlags2.FEATURE_INPUT_CONTROL) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setDisplayImePolicy(displayId, policy);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setDisplayImePolicy MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getPrimaryClip, this asks the core whenever the manager exists, with no feature flag
     * involved.
     */
    public final ClipDescription getPrimaryClipDescription() {
        try {
            if (motoDesktopManager != null) {
                return this.motoDesktopManager.getPrimaryClipDescription();
            }
            MotoDesktopLog.debug("MotoDesktopCoreManager", "getPrimaryClipDescription mMotoDesktopManager is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With FEATURE_ALARM the core schedules the exact alarm. Without it, the local
     * AlarmManager.setAndAllowWhileIdle is used instead, which is the inexact variant, so on that
     * path the alarm may fire later than triggerAtMillis. A missing core on the feature path only
     * logs, and no alarm is set.
     */
    public final void setExactAndAllowWhileIdle(int type, long triggerAtMillis, PendingIntent operation) {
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

    /**
     * The flag value is logged before anything else. Returns null when gated off or unbound, and
     * also when the remote call throws, in which case the exception is discarded without any log.
     */
    public final List getRunningTaskInfos() {
        StringBuilder sb = new StringBuilder();
        sb.append("getRunningTaskInfos:");
        CommonUtils2.appendBooleanAndLog(sb, "MotoDesktopCoreManager", FeatureFlags2.FEATURE_RUNNING_TASK_INFOS);
        try {
            if (FeatureFlags2.FEATURE_RUNNING_TASK_INFOS) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getRunningTaskInfos();
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getRunningTaskInfos MotoDesktopManager is null");
                return null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The flag is only true when the core is at version 114 or above and the core confirms the
     * platform's DisplayManager has a setGoIntent method, so older platforms skip the call
     * silently.
     */
    public final void setGoIntent(int displayId) {
        try {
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

    /**
     * Shares FEATURE_RUNNING_TASK_INFOS with getRunningTaskInfos and returns null on the same
     * paths, including a silently discarded exception.
     */
    public final List getRunningTaskInfosByDisplayId(int displayId) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "getRunningTaskInfosByDisplayId");
        try {
            if (FeatureFlags2.FEATURE_RUNNING_TASK_INFOS) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getRunningTaskInfosByDisplayId(displayId);
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getRunningTaskInfosByDisplayId MotoDesktopManager is null");
                return null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * true means only that the request reached the core without an exception; the core's own
     * result is not available here. It shares FEATURE_USB_TETHERING with setUsbFunctions and
     * stopTethering, so all three are off or on together.
     */
    public final boolean setIpForwardingEnabled(boolean enabled) {
        try {
            if (FeatureFlags2.FEATURE_USB_TETHERING) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setIpForwardingEnabled(enabled);
                    return true;
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "setIpForwardingEnabled MotoDesktopManager is null");
                return false;
            }
            return false;
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("setIpForwardingEnabled error: "), "MotoDesktopCoreManager");
            return false;
        }
    }

    /**
     * Null when FEATURE_RUNNING_TASKS is off, when the core is missing, or when the call throws;
     * the flag needs core version 90.
     */
    public final List getRunningTasks() {
        List tasks = null;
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
     * With FEATURE_SUPPORT_LOCATION the core switches location on directly. Without it the user is
     * sent to the platform location settings screen through launchActivity, so the location state
     * does not change until the user acts there.
     */
    public final void setLocationEnabled() {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "setLocationEnabled ");
        try {
            if (FeatureFlags2.FEATURE_SUPPORT_LOCATION) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setLocationEnabled();
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setLocationEnabled mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setLocationEnabled FEATURE_SUPPORT_LOCATION is not support");
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is required because the launch
                // comes from the application context, not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the core for the serial first; when that is empty or unavailable, walks a fallback
     * chain where the first non-empty source wins and is kept in the static CommonUtils.sDeviceSn.
     * A value found in the cache or in preferences is returned without rewriting. A value taken
     * from ANDROID_ID, the Downloads marker file or a newly generated id is written to preferences
     * under device_sn, so the next cold start stops at the preference step.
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
        if (TextUtils.isEmpty(serial)) {
            // Fallback order: cached value, stored preference, ANDROID_ID, cached file in Downloads, generated id
            Context context = appContext;
            if (!TextUtils.isEmpty(CommonUtils.sDeviceSn)) {
                serial = CommonUtils.sDeviceSn;
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("readyfor_assist", Context.MODE_PRIVATE);
                // Reading the preference also overwrites the static cache, with an empty string
                // when the key is absent, and the next check treats that as missing.
                CommonUtils.sDeviceSn = sharedPreferences.getString("device_sn", "");
                if (!TextUtils.isEmpty(CommonUtils.sDeviceSn)) {
                    serial = CommonUtils.sDeviceSn;
                } else {
                    try {
                        // A null result or an exception both leave sDeviceSn empty, so the chain
                        // continues to the file and generated-id steps.
                        CommonUtils.sDeviceSn = Settings.Secure.getString(context.getContentResolver(), "android_id");
                        MotoDesktopLog.debug("CommonUtils", "set AndroidId as sDeviceSn: " + CommonUtils.sDeviceSn);
                    } catch (Exception e) {
                        MotoDesktopLog.debug("CommonUtils", "getDeviceSn, e " + e);
                    }
                    if (TextUtils.isEmpty(CommonUtils.sDeviceSn)) {
                        try {
                            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            if (downloadDir != null) {
                                // mkdirs creates the folder when it is absent, so on a first run
                                // listFiles finds an empty directory and the chain moves on to
                                // generating an id.
                                file = new File(downloadDir, "ReadyForAssist");
                                file.mkdirs();
                                File[] files = file.listFiles();
                                if (files != null && files.length > 0) {
                                    // Only the first listed entry is examined, and File.listFiles
                                    // gives no ordering guarantee; the name is accepted only when
                                    // it starts with CommonUtils.rfaTag.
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
                            // The generated value is the literal prefix RFA followed by whatever
                            // Utils.getDeviceIdentifier returns for this context.
                            CommonUtils.sDeviceSn = "RFA" + Utils.getDeviceIdentifier(context);
                            MiscUtils.logAppend(new StringBuilder("sDeviceSn = "), CommonUtils.sDeviceSn, "CommonUtils");
                            // file is non-null only when the Downloads directory was found, so the
                            // marker file is written only on that path. Creation errors are logged
                            // and do not change the returned id.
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
                    // Reached by every branch past the preference lookup, so an ANDROID_ID result
                    // is saved as well; apply writes asynchronously and does not report failure.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("device_sn", CommonUtils.sDeviceSn);
                    editor.apply();
                    serial = CommonUtils.sDeviceSn;
                }
            }
        }
        return serial;
    }

    /**
     * Same reconcile logic as updateActivityStateCallback, applied to task-stack listeners under
     * FEATURE_TASK_STACK_LISTENER: the first non-empty check registers one new stub, and an empty
     * list unregisters it with null.
     */
    public final void updateMotoTaskStackListener() {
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

    /**
     * Null when FEATURE_SOFT_AP is off, the core is missing, or the call throws; the error text
     * goes through ToolHelper rather than standard error.
     */
    public final SoftApConfiguration getSoftApConfiguration() {
        SoftApConfiguration config = null;
        if (FeatureFlags2.FEATURE_SOFT_AP) {
            try {
                if (motoDesktopManager != null) {
                    config = this.motoDesktopManager.getSoftApConfiguration();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getSoftApConfiguration MotoDesktopManager is null");
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("getSoftApConfiguration error: "), "MotoDesktopCoreManager");
            }
        }
        return config;
    }

    /**
     * Not feature-gated. The boolean moves to the first position of the remote call, and null is
     * always passed as its fourth argument.
     */
    public final void setNcmFunction(String packageName, String cls, boolean usbDataUnlock) {
        MiscUtils.logConcatBool("setNcmFunction - enable:", "MotoDesktopCoreManager", usbDataUnlock);
        try {
            if (motoDesktopManager != null) {
                this.motoDesktopManager.setNcmFunction(usbDataUnlock, packageName, cls, null);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setNcmFunction mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "setNcmFunction exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Every failure path returns the same freshly created empty, mutable list; only a successful
     * call returns the core's own list.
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
     * Forwards the callback only when FEATURE_PACKAGE_CHANGE is set (core version 65 and above);
     * otherwise the callback is never registered and no package events reach it.
     */
    public final void setPackageChangeCallback(PackageChangeCallback callback) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "setPackageChangeCallback: " + callback);
        try {
            if (FeatureFlags2.FEATURE_PACKAGE_CHANGE) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setPackageChangeCallback(callback);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setPackageChangeCallback mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setPackageChangeCallback FEATURE_PACKAGE_CHANGE is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 means the value is unknown: the feature is off, the core is missing, or the call threw,
     * and in that last case the exception is discarded without a log.
     */
    public final long getUsbCurrentFunctions() {
        try {
            if (FeatureFlags2.FEATURE_USB_CURRENT_FUNCTIONS) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getUsbCurrentFunctions();
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getUsbCurrentFunctions MotoDesktopManager is null");
                return -1L;
            }
        } catch (Exception e) {
        }
        return -1L;
    }

    /**
     * FEATURE_POINTER_ICON_VISIBLE needs both core version 109 and a platform above SDK 34, so on
     * older platforms this does nothing.
     */
    public final void setPointerIconVisible(boolean isVisible, int displayId) {
        try {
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
     * Returns the cached proxy while its binder is alive. Otherwise it asks the core for the
     * binder registered under VdmProxy's class name and wraps it with IVdm.Stub.asInterface, which
     * yields null for a null binder. If the core is missing, the cached value is returned as is,
     * so callers still have to check for null.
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
                    // Clearing the cache on a RemoteException makes the next call try the core
                    // again instead of reusing a failed result.
                    this.vdmProxy = null;
                }
            }
            return this.vdmProxy;
        }
        return this.vdmProxy;
    }

    /**
     * Not gated by any feature flag; the clip is logged before it is sent, so clip contents appear
     * in debug logs.
     */
    public final void setPrimaryClip(ClipData clip) {
        try {
            if (motoDesktopManager != null) {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setPrimaryClip ClipData:" + clip);
                this.motoDesktopManager.setPrimaryClip(clip);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setPrimaryClip mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 unless the core hands back an id. The V2 call takes the caller's callback; the
     * older call always uses this object's shared virtualDisplayCallback, so a null callback
     * selects the older call even when V2 is supported.
     */
    public final int getVirtualDisplayID(String name, int width, int height, int dpi, Surface surface, int flags, VirtualDisplayCallbackStub2 callback) {
        int virtualDisplayId = -1;
        try {
            if (motoDesktopManager != null) {
                // Older cores need extra display flags unless flag 0x10 is already set
                if (!FeatureFlags2.FEATURE_VIRTUAL_DISPLAY_FLAGS && (flags & 16) == 0) {
                    // Example: flags 0 with FEATURE_VIRTUAL_DISPLAY_FLAGS off becomes 7744; flags
                    // 16 is left as 16; once the core reports version 16 the flags pass through
                    // untouched.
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
     * Not feature-gated; the state is forwarded whenever the manager exists.
     */
    public final void setRdpAudioActivatedState(boolean isActive) {
        try {
            if (motoDesktopManager != null) {
                this.motoDesktopManager.setRdpAudioActivatedState(isActive);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setRdpAudioActivatedState mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated by FEATURE_GRANT_URI_PERMISSION (core version 87). There is no local fallback, so
     * below that version the URI is not granted.
     */
    public final void grantUriPermission(Uri uri) {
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

    /**
     * Not feature-gated, like setRdpAudioActivatedState; failures are printed and the caller gets
     * no signal.
     */
    public final void setRdpAudioRecordingCallState(boolean isInCall) {
        try {
            if (motoDesktopManager != null) {
                this.motoDesktopManager.setRdpAudioRecordingCallState(isInCall);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setRdpAudioRecordingCallState mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the core's version once and derives the capability flags from it. Preset mode sets a
     * few flags and returns before touching any other flag, capability or helper. Otherwise flags
     * are set in two styles: assignments from a comparison, which also switch a flag off when the
     * version is lower, and if-blocks that only ever set true and leave an earlier true in place.
     * A version of -1 from an unbound core therefore clears the assigned flags but keeps any
     * if-set flag that was already true.
     */
    public final void upgradeFeatureFlags() {
        int aidlVersion = getAidlVersion();
        // Preset mode ignores the reported version: Wi-Fi Direct is always enabled, and the
        // extended preset adds soft AP and two version-tier flags.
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
        MotoDesktopLog.info("MotoDesktopCoreFeature", "upgradeAidl: " + aidlVersion);
        // From here on, lines written as "flag = version >= n" overwrite the flag in both
        // directions on every call.
        FeatureFlags2.FEATURE_AIDL_126 = aidlVersion >= 126;
        FeatureFlags2.FEATURE_AIDL_113 = aidlVersion >= 113;
        FeatureFlags2.FEATURE_AIDL_102 = aidlVersion >= 102;
        // The SDK test is strict. Example: version 110 on SDK 35 sets the flag; version 110 on SDK
        // 34 clears it.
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
        // On SDK 34 or lower, version 30 is enough; above SDK 34 the core must report at least
        // 116. Example: version 100 on SDK 35 leaves the flag as it was.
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
        // At version 40 and above the app-stream capability (id 15) is also published: true with
        // value 17 when the nearby streaming policy is enabled, false with value 0 otherwise.
        if (aidlVersion >= 40) {
            FeatureFlags2.FEATURE_UNIQUE_ID_ASSOCIATION = true;
            FeatureFlags2.FEATURE_AIDL_40 = true;
            if (MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled2(appContext2)) {
                ReadyForCapabilityManager.getInstance(appContext2).setCapability(15, true);
                ServiceLocator.service.updateCapability(15, 17);
            } else {
                MotoDesktopLog.warnNoDetail("MotoDesktopCoreFeature", "upgradeAidl() disable app stream capability");
                ReadyForCapabilityManager.getInstance(appContext2).setCapability(15, false);
                ServiceLocator.service.updateCapability(15, 0);
            }
        }
        // The returned helper is discarded, so the call only makes sure it exists before
        // setSupport. Support mirrors version >= 40 and, unlike the capability block, is reapplied
        // on every non-preset call.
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
        // The package version code is only logged next to a fixed string; it does not affect any
        // flag.
        long verCode = PackageUtils.getVersionCode(appContext2, appContext2.getPackageName());
        ToolHelper.logDebugAppend(new StringBuilder("pkgName:").append(appContext2.getPackageName()).append(", versionCode:").append(verCode), ", VERSION_CODE:9030130", "MotoDesktopCoreFeature");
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
        // Needs both the application's enhancedMode flag and version 71; with enhancedMode off the
        // flag keeps its previous value.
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
        // From here most flags are plain comparisons and are cleared again if a later call reports
        // a lower version.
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
        // FEATURE_COMPATIBILITY_MODE is assigned just above, and isMethodExists answers false
        // while that flag is off, so this probe has to come after it. Probe errors are logged and
        // leave FEATURE_USB_ACCESSORY unchanged.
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
        // Depends on the same ordering: isMethodExists works only because
        // FEATURE_COMPATIBILITY_MODE is already settled, and && skips the probe entirely below
        // version 114.
        FeatureFlags2.FEATURE_SUPPORT_GO_INTENT = aidlVersion >= 114 && getInstance(appContext2).isMethodExists("android.hardware.display.DisplayManager", "setGoIntent");
        CommonUtils2.appendBooleanAndLog(new StringBuilder("FEATURE_SUPPORT_GO_INTENT="), "MotoDesktopCoreFeature", FeatureFlags2.FEATURE_SUPPORT_GO_INTENT);
        FeatureFlags2.FEATURE_AIDL_115 = aidlVersion >= 115;
        FeatureFlags2.FEATURE_AIDL_121 = aidlVersion >= 121;
        FeatureFlags2.FEATURE_VDM_PROXY = aidlVersion >= 124;
        // isVdmSupported returns false unless FEATURE_VDM_PROXY is true, so the flag must be
        // assigned first; the probe may also fetch and cache the VDM proxy as a side effect.
        boolean vdm = getInstance(appContext2).isVdmSupported();
        FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM = vdm;
        // VDM is turned off when the debug preference virtual_display_disable_vdm is set on a
        // non-user-release build, or whenever virtual tablet mode is on; either case also records
        // the virtual display as disabled. On user-release builds the preference is not read.
        // Example: VDM supported, user release, tablet off gives true.
        if ((vdm && (!SmartConnectDebug.isUserRelease ? appContext2.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("virtual_display_disable_vdm", false) : false)) || SmartConnectDebug.isVirtualTabletEnabled(appContext2)) {
            SmartConnectDebug.setVirtualDisplayDisabled(appContext2, true);
            FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM = false;
        }
        MotoDesktopLog.debug("MotoDesktopCoreFeature", "FEATURE_SMARTCONNECT_OVER_VDM: " + FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM + " isVDMSupported: " + vdm);
    }

    /**
     * Passes a fixed first argument of 1 with the visibility; gated by FEATURE_POINTER (core
     * version 8).
     */
    public final void setShowPointer(boolean show) {
        if (FeatureFlags2.FEATURE_POINTER) {
            try {
                if (motoDesktopManager != null) {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setShowPointer: " + show);
                    this.motoDesktopManager.setShowPointer(1, show);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setShowPointer mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gated by FEATURE_INPUT_CONTROL; the event is forwarded unchanged, so the caller decides its
     * coordinates and source for the target display.
     */
    public final void injectInputEvent(MotionEvent event, int displayId) {
        try {
            if (FeatureFlags2.FEATURE_INPUT_CONTROL) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.injectInputEvent(event, displayId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "injectInputEvent MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * false when the feature is off, the core is missing or the call throws; otherwise it is
     * whatever the core reports.
     */
    public final boolean setSoftApConfiguration(SoftApConfiguration config) {
        boolean success = false;
        if (FeatureFlags2.FEATURE_SOFT_AP) {
            try {
                if (motoDesktopManager != null) {
                    success = this.motoDesktopManager.setSoftApConfiguration(config);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setSoftApConfiguration MotoDesktopManager is null");
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("setSoftApConfiguration error: "), "MotoDesktopCoreManager");
            }
        }
        return success;
    }

    /**
     * The core is asked only when FEATURE_MULTI_USER is set and either the BoardUtils device check
     * here fails or the platform is above SDK 34. On that device family with SDK 34 or lower,
     * false is returned without asking.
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

    /**
     * The two booleans move to the front of the remote call, followed by the component names and a
     * null final argument. Without FEATURE_CORE_SHARED_PHONE_NETWORK (core version 6) nothing is
     * changed.
     */
    public final void setTetheringFunction(String packageName, String cls, boolean tethering, boolean gatewayAware) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "setTetheringFunction - enable:" + tethering + ", sharedNet:" + gatewayAware);
        try {
            if (FeatureFlags2.FEATURE_CORE_SHARED_PHONE_NETWORK) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setTetheringFunction(tethering, gatewayAware, packageName, cls, null);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setTetheringFunction mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setTetheringFunction FEATURE_CORE_SHARED_PHONE_NETWORK is not support");
            }
        } catch (Exception e) {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "setTetheringFunction exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * false both when the core says no and when it could not be asked; failures are logged with
     * their throwable.
     */
    public final boolean isDeviceOwnerMode() {
        boolean isDeviceOwnerMode = false;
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
     * Like setIpForwardingEnabled, true only confirms the call reached the core without an
     * exception.
     */
    public final boolean setUsbFunctions(long usbFunctions) {
        try {
            if (FeatureFlags2.FEATURE_USB_TETHERING) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setUsbFunctions(usbFunctions);
                    return true;
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "setUsbFunctions MotoDesktopManager is null");
                return false;
            }
            return false;
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("setUsbFunctions error: "), "MotoDesktopCoreManager");
            return false;
        }
    }

    /**
     * Shares FEATURE_DISPLAY_MODES with getSupportedModes and setUserPreferredDisplayMode, so all
     * three switch on at core version 88.
     */
    public final boolean isDpDisplayModeSupported() {
        boolean supported = false;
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

    /**
     * The mode is given as width, height and refresh rate instead of a mode id; nothing happens
     * below core version 88.
     */
    public final void setUserPreferredDisplayMode(int displayId, int width, int height, float refreshRate) {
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
     * Gated on FEATURE_COMPATIBILITY_MODE rather than a flag of its own, so it answers false for
     * cores below version 94 whatever the platform offers. upgradeFeatureFlags relies on this when
     * it probes UsbManager and DisplayManager.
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

    /**
     * upgradeFeatureFlags does not assign FEATURE_CORE_MIRACAST, so this and the other
     * wireless-display wrappers depend on whatever value that flag already holds.
     */
    public final void setWifiDisplaySwitch(boolean open) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiDisplaySwitch ");
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.setWifiDisplaySwitch(open);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiDisplaySwitch mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiDisplaySwitch FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the core cannot answer, so an unavailable core treats every display as
     * unrestricted.
     */
    public final boolean isRestrictedDisplay(int displayId) {
        try {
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

    /**
     * Always asks for Wi-Fi on. Without FEATURE_SUPPORT_WIFI the Wi-Fi settings screen is opened
     * through launchActivity instead, and Wi-Fi stays off until the user acts.
     */
    public final void setWifiEnabled() {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiEnabled enabled=true");
        try {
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
     * The add and the reconcile run under the list's lock, so no other thread can empty the list
     * in between. The callback is recorded even if the reconcile skips the core because the
     * feature is off or the core is missing.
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

    /**
     * false covers both "not started" and "could not ask", so callers cannot tell the two apart.
     */
    public final boolean isTetheringStarted() {
        try {
            if (FeatureFlags2.FEATURE_TETHERING_STATE) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.isTetheringStarted();
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "isTetheringStarted MotoDesktopManager is null");
                return false;
            }
            return false;
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("isTetheringStarted error: "), "MotoDesktopCoreManager");
            return false;
        }
    }

    /**
     * Only reaches the core at version 99 and above; below that the intent is dropped without a
     * log, since the gate has no else branch.
     */
    public final void startAppWithActivityOptions2(Intent intent, Bundle options, int userId) {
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
     * Same pattern as addActivityStateChangedCallback: a listener is stored once, and the shared
     * stub is registered through updateMotoTaskStackListener.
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
     * Calls getVdmProxy, which may bind and cache the proxy as a side effect; false when the proxy
     * is null or isFeatureSupported throws.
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
     * The arguments are reordered for the remote call (intent first, then display, then user); the
     * method is named for full screen but passes no windowing options itself.
     */
    public final void startFullScreenAppAsUser(int displayID, int userId, Intent intent) {
        DebugLog.appendAndLog(new StringBuilder().append("startFullScreenAppAsUser intent=").append(intent).append(", displayId=").append(displayID).append(", userId="), userId, "MotoDesktopCoreManager");
        try {
            if (FeatureFlags2.FEATURE_START_APP_AS_USER) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.startAppAsUser(intent, displayID, userId);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "startFullScreenAppAsUser mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when VDM is enabled and no matching association was confirmed, and false
     * whenever VDM is off. A match needs the id cached for cls, the app-streaming device profile
     * and the core package name. Example: cached id 5 with a listed association 5 carrying that
     * profile and package gives state 1 and returns false; a cached id of -1 leaves state 0 and
     * returns true.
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
                    if (associationId != -1) {
                        // An empty association list from the proxy means every cached id is stale,
                        // so the store and the VdmWrapper entries are cleared together.
                        if (proxy.getMyAssociations().isEmpty()) {
                            // Locks AssociationStore.class while clearing its static map.
                            synchronized (AssociationStore.class) {
                                AssociationStore.associations.clear();
                            }
                            VdmWrapper.clearAllEntries();
                            MotoDesktopLog.warn("VdmWrapper", "Clear invalid association cache");
                            state = 2;
                        } else {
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
                    // An exception leaves state at its last value, so a failure before a match was
                    // found ends as invalid.
                    MotoDesktopLog.warnWithThrowable("VdmWrapper", "Failed to check VDM association", e);
                }
            }
            LogUtil.logWithInt(state, "checkAssociationInvalid,value: ", "MotoDesktopCoreManager");
            // Only the stale-cache case resets the remote client; a plain missing association
            // still reports invalid without the reset.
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
     * Gated by FEATURE_SUPPORT_HOTSPOT (core version 8), with no platform fallback.
     */
    public final void stopHotspot() {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "stopHotspot ");
        try {
            if (FeatureFlags2.FEATURE_SUPPORT_HOTSPOT) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.stopHotspot();
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "stopHotspot mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "stopHotspot FEATURE_SUPPORT_HOTSPOT is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 when unbound or failing. In upgradeFeatureFlags that makes every version comparison
     * false.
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

    /**
     * With FEATURE_LAUNCH_ACTIVITY the core starts the intent. When freeform is available and the
     * intent resolves to this app's own component, it is first wrapped in an ACTION_OUTSIDE_JUMP
     * intent that carries the original plus an options bundle targeting display 0 with windowing
     * mode 5 and freeform bounds. Without the feature the app starts the intent itself only if it
     * may; otherwise it hands the intent, wrapped the same way when freeform is available, to
     * ConnectNotificationManager.
     */
    public final void launchActivity(Intent intent) {
        try {
            if (FeatureFlags2.FEATURE_LAUNCH_ACTIVITY) {
                if (motoDesktopManager != null) {
                    ComponentName activity = intent.resolveActivity(appContext.getPackageManager());
                    // Wrapping happens only for this package's own activities; other apps'
                    // intents, intents that resolve to nothing, and devices without freeform go
                    // straight to the core unchanged.
                    if (!Utils.isFreeformAvailable(appContext) || activity == null || !appContext.getPackageName().equals(activity.getPackageName())) {
                        this.motoDesktopManager.launchActivity(intent);
                    } else {
                        Intent warpper = new Intent("com.motorola.readyfor.ACTION_OUTSIDE_JUMP");
                        warpper.addFlags(402653184);
                        warpper.putExtra("outside_jump_intent", intent);
                        ActivityOptions options = ActivityOptions.makeBasic();
                        options.setLaunchDisplayId(0);
                        Bundle bundle = options.toBundle();
                        bundle.putInt("android.activity.windowingMode", 5);
                        Utils.applyFreeformLaunchBounds(appContext, bundle);
                        warpper.putExtra("outside_jump_bundle", bundle);
                        this.motoDesktopManager.launchActivity(warpper);
                    }
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "launchActivity mMotoDesktopManager is null");
                }
            } else {
                // The app may start activities directly when allowed or when its own process is in the foreground
                boolean foreground = GlobalApp.initialized || CommonUtils.checkAlertWindowPermission(appContext);
                if (!foreground) {
                    // The process list is scanned only when neither GlobalApp.initialized nor the
                    // overlay-window permission has already allowed the launch; the first entry
                    // for this package with importance 100 sets foreground.
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) appContext.getSystemService("activity")).getRunningAppProcesses();
                    if (appProcesses != null) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "launchActivity processName:" + appProcess.processName + ", importance:" + appProcess.importance);
                            if (appProcess.processName.equals(appContext.getPackageName()) && appProcess.importance == 100) {
                                foreground = true;
                                break;
                            }
                        }
                    }
                }
                if (foreground) {
                    Utils.startActivityWithBounds(appContext, intent);
                } else if (Utils.isFreeformAvailable(appContext)) {
                    Intent warpper2 = new Intent("com.motorola.readyfor.ACTION_OUTSIDE_JUMP");
                    warpper2.addFlags(402653184);
                    warpper2.putExtra("outside_jump_intent", intent);
                    ActivityOptions options2 = ActivityOptions.makeBasic();
                    options2.setLaunchDisplayId(0);
                    Bundle bundle2 = options2.toBundle();
                    bundle2.putInt("android.activity.windowingMode", 5);
                    Utils.applyFreeformLaunchBounds(appContext, bundle2);
                    warpper2.putExtra("outside_jump_bundle", bundle2);
                    // From the background the launch becomes a notification rather than a direct
                    // activity start, so it happens only after the user acts on it.
                    ConnectNotificationManager.getInstance(appContext).notifyLaunchActivityFromBackground(warpper2);
                } else {
                    ConnectNotificationManager.getInstance(appContext).notifyLaunchActivityFromBackground(intent);
                }
            }
        } catch (Exception e) {
            ToolHelper.logError(e, "launchActivity error:", "MotoDesktopCoreManager");
        }
    }

    public final void stopSoftAp() {
        if (FeatureFlags2.FEATURE_SOFT_AP) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.stopSoftAp();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "stopSoftAp MotoDesktopManager is null");
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("stopSoftAp error: "), "MotoDesktopCoreManager");
            }
        }
    }

    /**
     * Unlike launchActivity, the caller's options bundle is modified in place on the wrapping
     * path, then both nested in the wrapper and passed as the launch bundle. options must be
     * non-null there; a null bundle makes putInt throw, which is caught and printed, and nothing
     * launches.
     */
    public final void startWin365(Intent intent, Bundle options) {
        if (FeatureFlags2.FEATURE_LAUNCH_WITH_BUNDLE) {
            if (motoDesktopManager != null) {
                try {
                    ComponentName activity = intent.resolveActivity(appContext.getPackageManager());
                    if (!Utils.isFreeformAvailable(appContext) || activity == null || !appContext.getPackageName().equals(activity.getPackageName())) {
                        this.motoDesktopManager.launchActivityWithBundle(intent, options);
                    } else {
                        Intent warpper = new Intent("com.motorola.readyfor.ACTION_OUTSIDE_JUMP");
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
     * Shares FEATURE_USB_TETHERING with setUsbFunctions; true only confirms that the stop request
     * reached the core.
     */
    public final boolean stopTethering() {
        try {
            if (FeatureFlags2.FEATURE_USB_TETHERING) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.stopTethering();
                    return true;
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "stopTethering MotoDesktopManager is null");
                return false;
            }
            return false;
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("stopTethering error: "), "MotoDesktopCoreManager");
            return false;
        }
    }

    /**
     * Merges repeated requests: any pending refreshTask is removed before posting, so a burst of
     * calls produces one run. Example: attempts 0 posts at once, attempts 3 waits 100 ms. Nothing
     * is posted unless the device check passes or the legal-privacy check has been accepted.
     */
    public final void scheduleRefresh() {
        if (isMotoOrLenovoDevice() || Utils.isLegalPrivacyChecked(appContext)) {
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.postDelayed(this.refreshTask, this.attempts == 0 ? 0L : 100L);
        }
    }

    public final void startActivityWithDisplayId(Intent intent, int displayId) {
        try {
            if (FeatureFlags2.FEATURE_LAUNCH_ON_DISPLAY) {
                if (motoDesktopManager != null) {
                    ComponentName activity = intent.resolveActivity(appContext.getPackageManager());
                    // Same wrapping rule as launchActivity, but the bundle targets the requested
                    // display and also sets splash screen style 1.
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
                // Below core version 46 the display id is ignored and the plain launchActivity
                // path is used.
                launchActivity(intent);
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("launchActivityWithDisplayId error:"), "MotoDesktopCoreManager");
        }
    }

    /**
     * Exceptions here are discarded without any log, so a failed unregister cannot be seen by the
     * caller.
     */
    public final void unregisterContentObserver(ContentObserverStub observer) {
        try {
            if (FeatureFlags2.FEATURE_CONTENT_OBSERVER) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.unregisterContentObserver(observer);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "unregisterContentObserver MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pairs with setExactAndAllowWhileIdle: the same flag decides whether the core or the local
     * AlarmManager cancels. An alarm should be cancelled on the path that set it, which holds as
     * long as the flag has not changed in between.
     */
    public final void cancelAlarm(PendingIntent operation) {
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

    public final void launchRedirectionActivityWithDisplayId(int displayId, Intent intent) {
        try {
            if (FeatureFlags2.FEATURE_LAUNCH_ON_DISPLAY) {
                if (motoDesktopManager != null) {
                    ComponentName activity = intent.resolveActivity(appContext.getPackageManager());
                    // Differs from startActivityWithDisplayId: own-package intents are always
                    // wrapped, and the freeform options bundle is attached only when freeform is
                    // available, so without freeform the wrapper carries no bundle.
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
     * Gated by FEATURE_WEBRTC_AUDIO (core version 98), the same flag as the register call, so a
     * listener registered at that version can be removed the same way.
     */
    public final void unregisterAudioPbPkgNameListChangeListener(AudioPbPkgNameListListener listener) {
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

    /**
     * Only acts in VDM mode. The device id and input name are looked up in AssociationStore by
     * class, so an entry must have been cached when the device was opened.
     */
    public final void closeVirtualInputDevice(int type, String cls) {
        if (FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
            IVdm proxy = getVdmProxy();
            try {
                if (proxy != null) {
                    proxy.closeVirtualInputDevice(AssociationStore.getVirtualDeviceId(cls), AssociationStore.getInputDeviceName(cls), type);
                } else {
                    MotoDesktopLog.debug("VdmWrapper", "closeVirtualInputDevice iVdm is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gated by FEATURE_MOVE_ROOT_TASK (core version 107); failures are logged through ToolHelper
     * and the task stays where it was.
     */
    public final void moveRootTaskToDisplay(int taskId, int displayId) {
        try {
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
        if (FeatureFlags2.FEATURE_DISPLAY_POWER) {
            try {
                if (motoDesktopManager != null) {
                    // SystemClock.uptimeMillis supplies the event time; the reason argument 2 and
                    // the tag are passed unchanged.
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

    /**
     * Not feature-gated; failures and a missing core are logged as warnings rather than printed.
     */
    public final void collapseStatusBar() {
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

    /**
     * Not feature-gated; the key and value are logged before the call.
     */
    public final void putIntToMotorolaSettings(String key, int value) {
        LogFormatter2.logKeyValue("putIntToMotorolaSettings - key:", value, key, ", value:", "MotoDesktopCoreManager");
        try {
            if (motoDesktopManager != null) {
                this.motoDesktopManager.putIntToMotorolaSettings(key, value);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "putIntToMotorolaSettings mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FEATURE_WIFI_DIRECT is also forced on by preset mode in upgradeFeatureFlags; errors log only
     * the exception message.
     */
    public final void wifiDirectConnect(WifiP2pConfig config, WifiDirectPeerCallback callback) {
        try {
            if (FeatureFlags2.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.wifiDirectConnect(config, callback);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectConnect MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("MotoDesktopCoreManager", e.getMessage());
        }
    }

    /**
     * A null display is treated like a missing core and logs the same message.
     */
    public final void connectWifiDisplay(MotoWifiDisplay display) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "connectWifiDisplay motoWifiDisplay=" + display);
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null && display != null) {
                    this.motoDesktopManager.connectWifiDisplay(display);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "connectWifiDisplay mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "connectWifiDisplay FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same type argument 2 as getSettingFloat.
     */
    public final void putSettingFloat(String key, float value) {
        try {
            if (FeatureFlags2.FEATURE_MOTO_SETTING_WITH_TYPE) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.putMotoSettingFloatWithType(2, key, value);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getSettingInt MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void wifiDirectRemoveGroup(IActionListener callback) {
        try {
            if (FeatureFlags2.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.wifiDirectRemoveGroup(callback);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRemoveGroup MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null is ignored; removing a listener that was never added has no effect.
     */
    public final void removeStateListener(CoreServiceListener callback) {
        if (callback == null) {
            return;
        }
        HashSet set = stateListeners;
        synchronized (set) {
            set.remove(callback);
        }
    }

    /**
     * Writes through the core with the caller's type; gated by FEATURE_MOTO_SETTING_WITH_TYPE like
     * getSettingInt.
     */
    public final void putSettingInt(int type, String key, int value) {
        try {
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

    /**
     * The result arrives later through the listener; if the call is skipped or fails silently, the
     * listener is never called.
     */
    public final void wifiDirectRequestDeviceInfo(IDeviceInfoListener callback) {
        try {
            if (FeatureFlags2.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.wifiDirectRequestDeviceInfo(callback);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestDeviceInfo MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Gated by FEATURE_POINTER, the same flag as registerPointerStateListener.
     */
    public final void unregisterPointerStateListener(PointerListenerBinder listener) {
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

    /**
     * Needs FEATURE_MOTO_SETTING_STRING (core version 39), unlike putMotoSettingString, which is
     * not gated; exceptions are discarded.
     */
    public final void putMotoSettingStringWithType(int type, String key, String value) {
        try {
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

    /**
     * Gated by FEATURE_WIFI_DIRECT; the group info is delivered through the callback.
     */
    public final void wifiDirectRequestGroupInfo(GroupInfoListenerStub callback) {
        try {
            if (FeatureFlags2.FEATURE_WIFI_DIRECT) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.wifiDirectRequestGroupInfo(callback);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestGroupInfo MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Not feature-gated; the redirect host and port are fixed constants, the same ones shown in
     * the log line.
     */
    public final void setDhcpRedirect(boolean enabled) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "dhcpRedirect - enable = " + enabled + ", ip:192.168.201.161, port:10067");
        try {
            if (motoDesktopManager != null) {
                this.motoDesktopManager.dhcpRedirect(enabled, "192.168.201.161", 10067);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "dhcpRedirect mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "dhcpRedirect exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Not gated by any feature flag, unlike the typed variant; exceptions are discarded without a
     * log.
     */
    public final void putMotoSettingString(String key, String value) {
        try {
            if (motoDesktopManager != null) {
                this.motoDesktopManager.putMotoSettingString(key, value);
            } else {
                MotoDesktopLog.warn("MotoDesktopCoreManager", "putMotoSettingString MotoDesktopManager is null");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions are discarded silently, like the other Wi-Fi Direct wrappers except
     * wifiDirectConnect.
     */
    public final void wifiDirectStopPeerDiscovery(WifiDirectPeerCallback callback) {
        try {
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
     * Gated by FEATURE_CORE_MIRACAST, the same flag as connectWifiDisplay.
     */
    public final void disconnectWifiDisplay() {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "disconnectWifiDisplay ");
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.disconnectWifiDisplay();
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "disconnectWifiDisplay mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "disconnectWifiDisplay FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter named defaultValue is passed as the third remote argument, after key; gated by
     * FEATURE_INPUT_CONTROL.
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
     * Always asks for BLE on; there is no disable path through this wrapper. Needs
     * FEATURE_ENABLE_RADIO (core version 81).
     */
    public final void enableBle() {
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

    /**
     * Tries a paged core query first, then a one-shot core query for the user, then the local
     * PackageManager for the calling user. Example: 450 matches give pages of 200, 200 and 50, and
     * the short third page ends the loop; exactly 400 matches cost one extra call that returns an
     * empty page. If a page fails partway, the results gathered so far are returned instead of
     * null.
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
                            List<ResolveInfo> apps = this.motoDesktopManager.queryIntentActivitiesByPaging(intent, 0, userId, index, 200);
                            userApps.addAll(apps);
                            // index advances by one per full page, so it counts pages, not items.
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

    public final void enableWiFi() {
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

    /**
     * Every failure path returns a fresh empty list; only the success path returns the core's own
     * list.
     */
    public final List queryWifiDisplayDevices() {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "queryWifiDisplayDevice ");
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.queryWifiDisplayDevice();
                }
                MotoDesktopLog.debug("MotoDesktopCoreManager", "queryWifiDisplayDevice mMotoDesktopManager is null");
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "queryWifiDisplayDevice FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    /**
     * Prefers the per-user stop. Without multi-user support it falls back to a stop that takes no
     * user id, so userId is ignored there. Errors are dropped silently.
     */
    public final void forceStopPackageAsUser(String pkg, int userId) {
        LogFormatter2.logKeyValue("forceStopPackageAsUser packageName=", userId, pkg, ", userId=", "MotoDesktopCoreManager");
        try {
            if (FeatureFlags2.FEATURE_MULTI_USER) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.forceStopPackageAsUser(pkg, userId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "forceStopPackageAsUser MotoDesktopManager is null");
                }
            } else if (FeatureFlags2.FEATURE_FORCE_STOP_PACKAGE) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.forceStopPackage(pkg);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "forceStopPackageAsUser MotoDesktopManager is null 2");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always passes true and -1 as the two middle arguments; exceptions are discarded without a
     * log.
     */
    public final void registerContentObserver(Uri uri, ContentObserverStub observer) {
        try {
            if (FeatureFlags2.FEATURE_CONTENT_OBSERVER) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.registerContentObserver(uri, true, -1, observer);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "registerContentObserver MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Gated by FEATURE_CORE_MIRACAST; the address is forwarded as is.
     */
    public final void forgetWifiDisplay(String deviceAddress) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "forgetWifiDisplay ");
        try {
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

    /**
     * If the service is already ready, the new listener gets onServiceConnected at once on the
     * caller's thread while the set's lock is held, so a listener added late still learns of the
     * connection. Null and duplicates are ignored, and a duplicate gets no second notification.
     */
    public final void addStateListener(CoreServiceListener callback) {
        if (callback == null) {
            return;
        }
        HashSet set = stateListeners;
        synchronized (set) {
            if (!stateListeners.contains(callback)) {
                stateListeners.add(callback);
                if (ready) {
                    callback.onServiceConnected();
                }
            }
        }
    }

    /**
     * Not feature-gated; 0 is returned both when the core reports 0 and when it could not be
     * asked.
     */
    public final int getAudioRecordState() {
        try {
            if (motoDesktopManager != null) {
                return this.motoDesktopManager.getAudioRecordState();
            }
            MotoDesktopLog.debug("MotoDesktopCoreManager", "getAudioRecordState mMotoDesktopManager is null");
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Gated by FEATURE_DRAG_DROP (core version 91); no unregister counterpart is provided in this
     * class.
     */
    public final void registerDragDropCallback(DragDropCallback callback) {
        try {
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

    /**
     * Null when gated off, unbound or failing, as well as when no display is connected.
     */
    public final MotoWifiDisplay getConnectedWifiDisplay() {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "getConnectedWifiDisplay ");
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getConnectedWifiDisplay();
                }
                MotoDesktopLog.debug("MotoDesktopCoreManager", "getConnectedWifiDisplay mMotoDesktopManager is null");
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "getConnectedWifiDisplay FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated by FEATURE_WEBRTC_AUDIO; a missing flag only logs at debug level.
     */
    public final void registerAudioPbPkgNameListChangeListener(AudioPbPkgNameCallback listener) {
        try {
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

    /**
     * Unlike its neighbours, a missing core is not logged; it simply returns null.
     */
    public final MotoWifiDisplay getConnectingWifiDisplay() {
        MotoWifiDisplay display = null;
        try {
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
     * The listener is tied to one display id; unregisterPointerStateListener takes only the
     * listener.
     */
    public final void registerPointerStateListener(int displayId, PointerListenerBinder listener) {
        if (FeatureFlags2.FEATURE_POINTER) {
            try {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.registerOnPointerStateChangedListener(displayId, listener);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "registerOnPointerStateChangedListener mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when the mode is unknown or the core cannot be asked; errors are logged through
     * ToolHelper.
     */
    public final MotoDisplayMode getCurrentDisplayMode(int displayId) {
        MotoDisplayMode mode = null;
        try {
            if (FeatureFlags2.FEATURE_CURRENT_DISPLAY_MODE) {
                if (motoDesktopManager != null) {
                    mode = this.motoDesktopManager.getCurrentDisplayMode(displayId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getCurrentDisplayMode MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("getCurrentDisplayMode error: "), "MotoDesktopCoreManager");
        }
        return mode;
    }

    /**
     * Not feature-gated; failures are printed and the caller gets no signal.
     */
    public final void releaseAudioRecord() {
        try {
            if (motoDesktopManager != null) {
                this.motoDesktopManager.releaseAudioRecord();
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseAudioRecord mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2 is returned whenever the core cannot be asked, including exceptions that are dropped
     * without a log.
     */
    public final int getCurrentUserPointerSize() {
        try {
            if (FeatureFlags2.FEATURE_POINTER_SIZE) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getCurrentUserPointerSize();
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getCurrentUserPointerSize MotoDesktopManager is null");
            }
        } catch (Exception e) {
        }
        return 2;
    }

    /**
     * Mirrors addAudioSettingCallback: the core's listener is cleared only when the last
     * subscriber leaves. A callback stays recorded if the feature is off or the core is missing at
     * removal time.
     */
    public final void removeAudioSettingCallback(AudioSettingChangeCallback callback) {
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

    /**
     * Not feature-gated; both a missing core and an exception give a fresh empty list.
     */
    public final List getDesktopSupportedModes(int displayId) {
        try {
            if (motoDesktopManager != null) {
                return this.motoDesktopManager.getDesktopSupportedModes(displayId);
            }
            MotoDesktopLog.warn("MotoDesktopCoreManager", "getDesktopSupportedModes MotoDesktopManager is null");
            return new ArrayList();
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Gated by FEATURE_UNIQUE_ID_ASSOCIATION (core version 40); exceptions are discarded.
     */
    public final void removeUniqueIdAssociation(String pkgName) {
        try {
            if (FeatureFlags2.FEATURE_UNIQUE_ID_ASSOCIATION) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.removeUniqueIdAssociation(pkgName);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "removeUniqueIdAssociation MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 0 is returned on every path where the core cannot be asked, without any log.
     */
    public final int getDisplayUiMode(int displayId) {
        try {
            if (FeatureFlags2.FEATURE_DISPLAY_UI_MODE) {
                if (motoDesktopManager != null) {
                    return this.motoDesktopManager.getDisplayUiMode(displayId);
                }
                return 0;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gated by FEATURE_INPUT_CONTROL; sendKeySync below does not check any flag.
     */
    public final void sendKeyEvent(KeyEvent event, int displayId) {
        try {
            if (FeatureFlags2.FEATURE_INPUT_CONTROL) {
                if (motoDesktopManager != null) {
                    this.motoDesktopManager.sendKeyEvent(event, displayId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "sendKeyEvent MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 is returned when the core cannot be asked, the same as a real field value of 0.
     */
    public final int getFieldValueByReflect(String className, String fieldName) {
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

    /**
     * Not feature-gated, unlike sendKeyEvent; it reaches the core whenever the manager exists.
     */
    public final void sendKeySync(KeyEvent event, int displayId) {
        try {
            if (motoDesktopManager != null) {
                this.motoDesktopManager.sendKeySync(event, displayId);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "sendKeySync mMotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
