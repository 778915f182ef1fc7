/*
 * Tracks two connection flags, a Wi-Fi display link (connect type 3) and the core desktop service,
 * and reacts when either changes. Both callbacks go through updateConnectState, which stores the
 * flags under lock and reports whether anything changed. Only then do updateWfdSessionInfo,
 * updateDongleUpgradeService and updateHceSession run, in that order, because the last two read
 * the displayId and addr that the first fills in or clears. One instance is shared through
 * getInstance, and the same lock also guards the sink flag and the HCE session.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.Display;

import com.motorola.mobiledesktop.core.bean.MotoDisplay;
import com.motorola.mobiledesktop.dongle.DongleUpgradeService;

/**
 * The algorithm have three tasks:
 * 1. monitor whether the wfd is connected and it's related information.
 * 2. monitor the status of MotoDesktopCoreService.
 * 3. handle the dongle upgrade related logical.
 */
public final class WfdSessionMonitor {

    private static final String TAG = "WfdSessionMonitor";
    /**
     * Process-wide singleton, created on the first getInstance call.
     */
    public static WfdSessionMonitor instance = null;
    public final Context appContext;
    public final DisplayManager displayManager;

    public final MotoDesktopCoreManager motoDesktopCoreService;

    //used for HCE service .
    public PointerDispatcher hceSession;

    public boolean motoDesktopServiceConnected = false;
    public boolean wfdConnected = false;
    /**
     * -1 means no Wi-Fi display is known; it is reset to -1, and addr to null, whenever either
     * connection is down.
     */
    public int displayId = -1;
    public String addr;
    /**
     * Can only be true while wfdConnected, since updateConnectState clears it on disconnect and
     * setMotoSink ignores calls made without a session.
     */
    public boolean motoSink = false; //check if moto sink

    /**
     * Guards the connection flags, displayId, addr, motoSink and hceSession, which the listener
     * callbacks and setMotoSink both change.
     */
    public final Object lock = new Object();
    /**
     * True only below API 33 when com.motorola.hce is installed; in that case updateHceSession
     * returns at once and never creates a session here.
     */
    public boolean mHasMotoMsHce = false;

    public WfdSessionMonitor(Context contexts) {
        ConnectStateListener mPrimaryConnectionListener = new ConnectStateListener() {
            @Override
            public void onConnectStateChanged(int connectType, String clientName, String deviceName) {
                // Only connect type 3 (Miracast) counts as a Wi-Fi display connection.
                onWfdConnectStateChanged(connectType == 3);
            }
        };

        // Any case id outside 0 to 20 makes the dispatcher call back onCoreServiceConnectStateChanged.
        ServiceCallbackDispatcher motoDesktopServiceCallbackDispatcher =
                new ServiceCallbackDispatcher(this, 21);

        // The application context is kept so the long-lived singleton holds no shorter-lived
        // context.
        appContext = contexts.getApplicationContext();
        displayManager = (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);

        final ConnectStateManager connectStateManager = ConnectStateManager.getInstance(contexts);
        connectStateManager.addConnectStateListener(mPrimaryConnectionListener);
        // Seeds wfdConnected from the manager's current connect type so the state is correct
        // before any listener callback arrives.
        onWfdConnectStateChanged(connectStateManager.connectType == 3);

        motoDesktopCoreService = MotoDesktopCoreManager.getInstance(contexts);
        motoDesktopCoreService.addStateListener(motoDesktopServiceCallbackDispatcher);

        // On API 33 and above the package lookup is skipped, so mHasMotoMsHce stays false.
        if  (Build.VERSION.SDK_INT < 33) {
            boolean hasHce = false;
            try {
                appContext.getPackageManager().getPackageInfo("com.motorola.hce", 4);
                hasHce = true;
            } catch (PackageManager.NameNotFoundException e) {
                MotoDesktopLog.debug("Utils", "NameNotFound:com.motorola.hce");
            }
            mHasMotoMsHce = hasHce;
        }
        MotoDesktopLog.debug(TAG, "mHasMotoMsHce: " + mHasMotoMsHce);
    }

    /**
     * Keeps the stored Wi-Fi display flag and replaces only the service flag; the three updates
     * run only when that produced a change, so repeated identical callbacks do nothing.
     */
    public void onCoreServiceConnectStateChanged(boolean connected) {
        MotoDesktopLog.debug(TAG, "onCoreServiceConnectStateChanged: " + connected);
        if (updateConnectState(connected, wfdConnected)) {
            updateWfdSessionInfo();
            updateDongleUpgradeService();
            updateHceSession();
        }
    }

    /**
     * Mirror of onCoreServiceConnectStateChanged, with the service flag kept and the Wi-Fi display
     * flag replaced.
     */
    public void onWfdConnectStateChanged(boolean connected) {
        MiscUtils.logConcatBool("onWfdConnectStateChanged: ", TAG, connected);
        if (updateConnectState(motoDesktopServiceConnected, connected)) {
            updateWfdSessionInfo();
            updateDongleUpgradeService();
            updateHceSession();
        }
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static WfdSessionMonitor getInstance(Context contexts) {
        if (instance == null) {
            synchronized (WfdSessionMonitor.class) {
                if (instance == null) {
                    instance = new WfdSessionMonitor(contexts);
                }
            }
        }
        return instance;
    }

    /**
     * A value set without a Wi-Fi display session is dropped, because updateConnectState would
     * clear it anyway; otherwise the HCE session is re-evaluated with the new value.
     */
    public void setMotoSink(boolean motoSinkValue) {
        synchronized (lock) {
            if (wfdConnected) {
                motoSink = motoSinkValue;
                MotoDesktopLog.debug(TAG, "moto sink: " + motoSink);
                updateHceSession();
            }
            else {
                MotoDesktopLog.warn(TAG, "there isn't active wfd session");
            }
        }
    }

    /**
     * Returns true when either flag differs from the stored one. Example: stored (true, false), a
     * call with (true, true) stores the new Wi-Fi flag and returns true, and repeating that call
     * returns false. motoSink is cleared whenever the Wi-Fi flag ends false, so each new session
     * starts with it false until setMotoSink.
     */
    public boolean updateConnectState(final boolean coreServiceConnected, final boolean wifiDirectConnected) {
        boolean changed = false;

        synchronized (lock) {
            if (coreServiceConnected != motoDesktopServiceConnected) {
                motoDesktopServiceConnected = coreServiceConnected;
                changed = true;
            }

            if (wifiDirectConnected != wfdConnected) {
                wfdConnected = wifiDirectConnected;
                changed = true;
            }

            if (!wfdConnected) {
                motoSink = false;
            }
        }
        return changed;
    }

    public void updateWfdSessionInfo() {
        synchronized (lock) {
            if (motoDesktopServiceConnected && wfdConnected) {
                if (FeatureFlags2.wifiDisplaySupported) {
                    Display[] dp =
                            displayManager.getDisplays();
                    // Every display is checked and the last one of type 3 wins; if none is found,
                    // displayId keeps its earlier value.
                    for (Display d : dp) {
                        final int type = DisplayUtils4.getDisplayType(d);
                        // Display.TYPE_WIFI
                        if (type == 3) {
                            displayId = d.getDisplayId();
                        }
                    }
                    if (FeatureFlags2.motoDisplaySupported) {
                        MotoDisplay mMotoDisplay = motoDesktopCoreService.getMotoDisplay(displayId);
                        // A null MotoDisplay leaves addr at its earlier value.
                        if (mMotoDisplay != null) {
                            addr = mMotoDisplay.address;
                        }
                        MotoDesktopLog.debug(TAG, "getMotoDisplay address: " + addr);
                    }
                }
                MotoDesktopLog.info(TAG,
                        "updateWfdSessionInfo displayId: " + displayId + " address: " + addr);
            } else {
                displayId = -1;
                addr = null;
            }
        }
    }

    public void updateHceSession() {
        // Returns before taking lock when the separate HCE package was found.
        if (mHasMotoMsHce) {
            MotoDesktopLog.debug(TAG, "exist com.motorola.hce,return");
            return;
        }

        synchronized (lock) {
            // A dispatcher is only created when all three conditions hold. If they hold but the
            // address, display id, owner user or peer IP is missing, nothing changes and any
            // existing session is kept.
            final boolean shouldStartHce = motoDesktopServiceConnected && wfdConnected && motoSink;
            if (shouldStartHce) {
                if (FeatureFlags2.wifiDisplaySupported && !TextUtils.isEmpty(addr) && displayId != -1) {
                    // Only a process running as the system user creates the dispatcher.
                    final boolean isOwner =
                            UserHandle.getUserHandleForUid(android.os.Process.myUid()).isSystem();
                    if (isOwner) {
                        // The peer IP is looked up from the display's address; an empty result
                        // skips creation.
                        final String peerIp = NetUtils.getPeerIpByMac(addr);
                        if (!TextUtils.isEmpty(peerIp)) {
                            // PointerDispatcher.instance is shared: it is built once under the
                            // class lock, and an existing one is reused even if it was created for
                            // another display id or peer IP.
                            if (PointerDispatcher.instance == null) {
                                synchronized (PointerDispatcher.class) {
                                    if (PointerDispatcher.instance == null) {
                                        try {
                                            PointerDispatcher.instance =
                                                    new PointerDispatcher(appContext, displayId, peerIp);
                                        } catch (IllegalStateException e) {
                                            // creation failed, no session is kept
                                            MotoDesktopLog.warn(TAG, "failed to create PointerDispatcher: " + e);
                                        }
                                    }
                                }
                            }
                            // Stays null if creation threw IllegalStateException.
                            hceSession = PointerDispatcher.instance;
                        } else {
                            MotoDesktopLog.warn(TAG, "failed to get peer ip from: " + addr);
                        }
                    } else {
                        MotoDesktopLog.debug(TAG, "HCE isn't needed on non-owner context");
                    }
                }
            } else if (hceSession != null) {
                hceSession.release();
                hceSession = null;
            }
        }

    }

    /**
     * Checks wfdConnected alone, yet addr and displayId are only filled while the core service is
     * also connected. So the service starts only when both links are up and the address resolves
     * to a peer IP.
     */
    public void updateDongleUpgradeService() {
        if (wfdConnected) {
            // With the Wi-Fi display up but no known address or display id, the service is neither
            // started nor stopped.
            if (!TextUtils.isEmpty(addr) && displayId != -1) {
                final String peerIp = NetUtils.getPeerIpByMac(addr);
                if (!TextUtils.isEmpty(peerIp)) {
                    if (appContext != null) {
                        MotoDesktopLog.debug("DongleUpgradeService",
                                "startDongleUpgradeService miracastIp:".concat(peerIp));
                        Intent intent = new Intent(appContext, DongleUpgradeService.class);
                        // The upgrade service receives the resolved peer IP under this extra key.
                        intent.putExtra("extra_dongle_upgrade_miracast_ip", peerIp);
                        CommonUtils.startServiceSafely(appContext, intent);
                    }
                } else {
                    MotoDesktopLog.warn(TAG, "failed to get peer ip from: " + addr);
                }
            }
        } else {
            // Each change handled while the Wi-Fi display is down stops the upgrade service,
            // including one caused by the core service flag.
            if (appContext != null) {
                MotoDesktopLog.debug("DongleUpgradeService", "stopDongleUpgradeService");
                appContext.stopService(new Intent(appContext, DongleUpgradeService.class));
            }
        }
    }
}
