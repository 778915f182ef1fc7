/*
 * Keeps the phone's own service capabilities as one int bitmask, one bit per service type, and
 * tells registered listeners each time a bit is set or cleared. The bits are first read from
 * settings in the constructor. After that they are kept current by a content observer on the
 * ready_for_* global settings, by the core-service connection listener and by reset(), all through
 * setCapability, which clears a bit whenever the current user is not the owner account.
 * hasCapability reads these local bits, while isCapabilitySupported reads a peer's bitmask, whose
 * bits differ. One shared instance is created lazily by getInstance.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.MotoDesktopLog;

import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.ServiceEnableTask;

import com.motorola.mobiledesktop.FeatureFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.motorola.mobiledesktop.MotorolaSettingsCompat;

public final class ReadyForCapabilityManager {
    private static final String TAG = "ReadyForCapabilityManager";
    /**
     * Set once by getInstance; callers reach the manager through it.
     */
    public static ReadyForCapabilityManager sReadyForCapabilityManager;
    public ContentResolver mContentResolver;
    /**
     * Service type to local bit: 1 -> 1, 2 -> 16, 3 -> 4, 13 -> 64, 15 -> 1024, 20 -> 4096.
     * setCapability and hasCapability must keep the same map.
     */
    public int mCapability;
    /**
     * Static and set to the application context at construction, so the observer, reset and
     * setCapability read settings and ownership through it.
     */
    public static Context mContext;
    /**
     * Single-thread executor, so tasks queued here, such as ServiceEnableTask from the built-in
     * listener, run one at a time in submission order.
     */
    public ExecutorService mExecutor;
    /**
     * Guarded by its own monitor in addListener, removeListener and setCapability; listeners are
     * called while that lock is held.
     */
    public final ArrayList<ReadyForCapabilityListener> mListeners;
    public final RdpNetworkManager mNetworkManager;
    public ContentObserver mObserver;
    public NetworkObserver mUsbStateListener;

    /**
     * onChanged(int) receives the whole bitmask after a change; onChanged(int, boolean) receives
     * the service type and the flag passed to setCapability. setCapability calls both, in that
     * order, for each listener.
     */
    public interface ReadyForCapabilityListener {
        void onChanged(int i);

        void onChanged(int i, boolean z);
    }

    public ReadyForCapabilityManager(Context context) {
        this.mListeners = new ArrayList<>();
        this.mCapability = 0;
        // On each USB state change RdpNetworkManager refreshes this observer, which queues the
        // webcam check on mExecutor (TaskDispatcher2 kind 18).
        this.mUsbStateListener = new ExecutorNetworkObserver(this);
        // Setting changes are delivered on the main thread: the first getInstance may come from a
        // worker (AppInitTask on the application's executor), which has no Looper.
        this.mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public final void onChange(boolean selfChange, @Nullable Uri uri) {
                super.onChange(selfChange, uri);
                // Stripping the global-settings prefix leaves the bare key, so a change on the
                // ready_for_rdp URI gives the key ready_for_rdp; keys not matched below change
                // nothing.
                String action = uri.toString().replace("content://com.motorola.android.providers.settings/global/", "");
                // Ownership is read again on each change, so a setting change seen from a
                // non-owner user clears the bit instead of setting it.
                boolean inOwnerAccount = UtilityHub.isInOwnerAccount(mContext);
                MotoDesktopLog.debug(ReadyForCapabilityManager.TAG, "ContentObserver changed()" + uri + ", selfChange=" + selfChange + ", key=" + action + ", isInOwnerAccount:" + inOwnerAccount);
                if ("ready_for_rdp".equals(action)) {
                    ReadyForCapabilityManager readyForCapabilityManager = ReadyForCapabilityManager.this;
                    boolean z = false;
                    if (inOwnerAccount && MotoSettingsUtils.isRdpEnabled(mContext)) {
                        z = true;
                    }
                    readyForCapabilityManager.setCapability(1, z);
                } else if ("ready_for_webcam".equals(action)) {
                    // Webcam also needs FEATURE_WEBCAM, as in the constructor, so with the flag
                    // off this clears bit 4 whatever the setting says.
                    ReadyForCapabilityManager.this.setCapability(3, inOwnerAccount && FeatureFlags.FEATURE_WEBCAM && MotoSettingsUtils.isWebcamEnabled(mContext));
                } else if ("ready_for_proxy".equals(action)) {
                    ReadyForCapabilityManager.this.setCapability(13, inOwnerAccount && MotoSettingsUtils.isProxyEnabled(mContext));
                } else if ("ready_for_file_transfer".equals(action)) {
                    // One file-transfer setting drives two service types, 2 (bit 16) and 20 (bit
                    // 4096), so listeners get two notifications per change.
                    ReadyForCapabilityManager.this.setCapability(2, inOwnerAccount && MotoSettingsUtils.isFileTransferEnabled(mContext));
                    ReadyForCapabilityManager.this.setCapability(20, inOwnerAccount && MotoSettingsUtils.isFileTransferEnabled(mContext));
                } else if ("ready_for_app_stream".equals(action)) {
                    ReadyForCapabilityManager.this.setCapability(15, inOwnerAccount && MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(mContext));
                }
            }
        };
        // Assigned before the observers are registered below, so the first onChange already finds
        // it set.
        mContext = context.getApplicationContext();
        this.mExecutor = Executors.newSingleThreadExecutor();
        this.mNetworkManager = RdpNetworkManager.getInstance(context);
        // Ownership is read once here and captured by the core-service listener, unlike the
        // settings observer, which reads it again on each change.
        final boolean inOwnerAccount = UtilityHub.isInOwnerAccount(context);
        MotoDesktopLog.info(TAG, "isInOwnerAccount:" + inOwnerAccount);
        if (inOwnerAccount && MotoSettingsUtils.isRdpEnabled(mContext)) {
            this.mCapability |= 1;
        }
        // The webcam bit is set first and then cleared through setCapability when FEATURE_WEBCAM
        // is off; no listener has been added yet, so that clear notifies nobody.
        if (inOwnerAccount && MotoSettingsUtils.isWebcamEnabled(mContext)) {
            this.mCapability |= 4;
            if (!FeatureFlags.FEATURE_WEBCAM) {
                MotoDesktopLog.debug(TAG, "Disable Web Camera");
                setCapability(3, false);
            }
        }
        // This start value does not look at FEATURE_WIFI_AP_API; onCoreServiceConnected below
        // recomputes the proxy bit with that flag.
        if (inOwnerAccount && MotoSettingsUtils.isProxyEnabled(mContext)) {
            this.mCapability |= 64;
        }
        if (inOwnerAccount && MotoSettingsUtils.isFileTransferEnabled(mContext)) {
            this.mCapability |= 16;
        }
        if (inOwnerAccount && MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(mContext)) {
            this.mCapability |= 1024;
        }
        if (inOwnerAccount && MotoSettingsUtils.isFileTransferEnabled(mContext)) {
            this.mCapability |= 4096;
        }
        // Example: with RDP and file transfer on and the rest off, mCapability is 1 | 16 | 4096 =
        // 4113, logged as 1000000010001.
        MotoDesktopLog.debug(TAG, LogFormatter.newBuilder("mCapability: ").append(Integer.toBinaryString(this.mCapability)).toString());
        this.mContentResolver = mContext.getContentResolver();
        // Without the compat settings provider no observer is registered, so later changes to
        // these settings are not followed here.
        if (MotorolaSettingsCompat.available) {
            this.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_webcam"), false, this.mObserver);
            this.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_rdp"), false, this.mObserver);
            this.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_proxy"), false, this.mObserver);
            this.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_file_transfer"), false, this.mObserver);
            this.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_app_stream"), false, this.mObserver);
        }
        this.mNetworkManager.addObserver(this.mUsbStateListener);
        // When the core service connects, the proxy bit (service 13) is set only if the owner flag
        // captured above, the proxy setting and FEATURE_WIFI_AP_API all hold, and cleared
        // otherwise.
        MotoDesktopCoreManager.getInstance(context).addStateListener(new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
            @Override // com.motorola.mobiledesktop.MotoDesktopCoreManager.OnCoreServiceConnectionListener
            public final void onCoreServiceConnected() {
                LogUtil.appendBooleanAndLog(LogFormatter.newBuilder("onCoreServiceConnected FEATURE_WIFI_AP_API:"), ReadyForCapabilityManager.TAG, FeatureFlags.FEATURE_WIFI_AP_API);
                if (inOwnerAccount && MotoSettingsUtils.isProxyEnabled(mContext) && FeatureFlags.FEATURE_WIFI_AP_API) {
                    ReadyForCapabilityManager.this.setCapability(13, true);
                } else {
                    ReadyForCapabilityManager.this.setCapability(13, false);
                }
            }

            @Override // com.motorola.mobiledesktop.MotoDesktopCoreManager.OnCoreServiceConnectionListener
            public final void onCoreServiceDisconnected() {
            }

            @Override // com.motorola.mobiledesktop.MotoDesktopCoreManager.OnCoreServiceConnectionListener
            public final void onCoreBindingDied() {
            }
        });
        // Built-in listener: when service 15 changes, it queues a ServiceEnableTask on mExecutor
        // with the flag as passed to setCapability, even when the owner check left the bit
        // cleared.
        addListener(new ReadyForCapabilityListener() {
            @Override // com.motorola.mobiledesktop.ReadyForCapabilityManager.ReadyForCapabilityListener
            public final void onChanged(int capabilityCode) {
            }

            @Override // com.motorola.mobiledesktop.ReadyForCapabilityManager.ReadyForCapabilityListener
            public final void onChanged(int serviceType, boolean enable) {
                MotoDesktopLog.debug(ReadyForCapabilityManager.TAG, "onChanged serviceType:" + serviceType + ", enable:" + enable);
                if (15 == serviceType) {
                    ReadyForCapabilityManager.this.mExecutor.submit(new ServiceEnableTask(enable));
                }
            }
        });
    }

    /**
     * Double-checked lazy creation; the context given on the first call builds the instance and
     * later contexts are ignored.
     */
    public static ReadyForCapabilityManager getInstance(Context context) {
        if (sReadyForCapabilityManager == null) {
            synchronized (ReadyForCapabilityManager.class) {
                if (sReadyForCapabilityManager == null) {
                    sReadyForCapabilityManager = new ReadyForCapabilityManager(context);
                }
            }
        }
        return sReadyForCapabilityManager;
    }

    /**
     * Re-reads every capability from the settings, as the constructor and the settings observer
     * do, e.g. when this user comes to the foreground. setCapability clears each bit outside the
     * owner account and notifies the listeners.
     */
    public final void reset() {
        setCapability(1, MotoSettingsUtils.isRdpEnabled(mContext));
        setCapability(3, FeatureFlags.FEATURE_WEBCAM && MotoSettingsUtils.isWebcamEnabled(mContext));
        // Proxy here includes FEATURE_WIFI_AP_API, matching the core-service listener.
        setCapability(13, MotoSettingsUtils.isProxyEnabled(mContext) && FeatureFlags.FEATURE_WIFI_AP_API);
        setCapability(2, MotoSettingsUtils.isFileTransferEnabled(mContext));
        setCapability(20, MotoSettingsUtils.isFileTransferEnabled(mContext));
        setCapability(15, MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(mContext));
    }

    public final void addListener(ReadyForCapabilityListener listener) {
        synchronized (this.mListeners) {
            this.mListeners.add(listener);
        }
    }

    public final void removeListener(ReadyForCapabilityListener listener) {
        synchronized (this.mListeners) {
            this.mListeners.remove(listener);
        }
    }

    /**
     * Returns the raw local bitmask; to test one service use hasCapability, since bit values
     * differ from service type numbers.
     */
    public final int getFullCapability() {
        MotoDesktopLog.debug(TAG, LogFormatter.newBuilder("getFullCapability:: ").append(Integer.toBinaryString(this.mCapability)).toString());
        return this.mCapability;
    }

    public final boolean hasCapability(int serviceType) {
        int value;
        // Example: with mCapability 1028 (bits 1024 and 4), service 15 gives 1024 and service 3
        // gives 4, both true, while service 1 gives 0 and false. Types other than 1, 2, 3, 13, 15
        // and 20 give 0.
        if (serviceType == 1) {
            value = this.mCapability & 1;
        } else if (serviceType == 2) {
            value = this.mCapability & 16;
        } else if (serviceType == 3) {
            value = this.mCapability & 4;
        } else if (serviceType == 13) {
            value = this.mCapability & 64;
        } else if (serviceType == 15) {
            value = this.mCapability & 1024;
        } else if (serviceType != 20) {
            value = 0;
        } else {
            value = this.mCapability & 4096;
        }
        MotoDesktopLog.debug(TAG, "getCapability service type: " + serviceType + ", value: " + value);
        if (value != 0) {
            return true;
        }
        return false;
    }

    /**
     * Whether a peer's cap (RemoteClient.getCap) offers serviceType. A peer reports each service
     * one bit above the phone's own bit: 1 -> 2, 2 -> 32, 3 -> 8, 13 -> 128, 15 -> 2048,
     * 20 -> 8192 (the same map MotoDiscoveryManager.getDeviceListByServiceId reads). Unknown
     * service types report false.
     */
    public static boolean isCapabilitySupported(int cap, int serviceType) {
        if (serviceType == 1) {
            return (cap & 2) != 0;
        } else if (serviceType == 2) {
            return (cap & 32) != 0;
        } else if (serviceType == 3) {
            return (cap & 8) != 0;
        } else if (serviceType == 13) {
            return (cap & 128) != 0;
        } else if (serviceType == 15) {
            return (cap & 2048) != 0;
        } else if (serviceType == 20) {
            return (cap & 8192) != 0;
        }
        return false;
    }

    public final void setCapability(int serviceType, boolean enable) {
        MotoDesktopLog.debug(TAG, "setCapability service type: " + serviceType + ", enabled: " + enable);
        // Read once per call: outside the owner account every branch clears its bit, whatever
        // enable says.
        boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(mContext);
        if (serviceType == 1) {
            if (isInOwnerAccount & enable) {
                this.mCapability |= 1;
            } else {
                // Each clear ANDs with the complement of the bit: -2 is ~1, -17 is ~16, and so on.
                // Example: 4113 with service 2 cleared gives 4113 & -17 = 4097.
                this.mCapability &= -2;
            }
        } else if (serviceType == 2) {
            if (isInOwnerAccount & enable) {
                this.mCapability |= 16;
            } else {
                this.mCapability &= -17;
            }
        } else if (serviceType == 3) {
            if (isInOwnerAccount & enable) {
                this.mCapability |= 4;
            } else {
                this.mCapability &= -5;
            }
        } else if (serviceType == 13) {
            if (isInOwnerAccount & enable) {
                this.mCapability |= 64;
            } else {
                this.mCapability &= -65;
            }
        } else if (serviceType == 15) {
            if (isInOwnerAccount & enable) {
                this.mCapability |= 1024;
            } else {
                this.mCapability &= -1025;
            }
        } else if (serviceType == 20) {
            if (isInOwnerAccount & enable) {
                this.mCapability |= 4096;
            } else {
                this.mCapability &= -4097;
            }
        }
        // Listeners run on every call, even for an unknown service type or when the bitmask did
        // not change; the second callback gets enable as passed, not the stored bit.
        synchronized (this.mListeners) {
            Iterator<ReadyForCapabilityListener> it = this.mListeners.iterator();
            while (it.hasNext()) {
                ReadyForCapabilityListener next = it.next();
                next.onChanged(this.mCapability);
                next.onChanged(serviceType, enable);
            }
        }
        MotoDesktopLog.debug(TAG, LogFormatter.newBuilder("setCapability::mCapability: ").append(Integer.toBinaryString(this.mCapability)).toString());
    }
}
