package com.motorola.mobiledesktop.manager;

import android.content.Context;

import com.motorola.mobiledesktop.ConnectStateListener;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.LocaleObserver;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.RdpNetworkManager;

/**
 * The phone's state during an RDP session as RemoteControllerService follows it: the link's
 * round-trip time (networkManager), the connection state (stateTracker) and the language
 * (localeObserver). It keeps the last round-trip time and the connect type; while a client is
 * connected (type 1) a language change re-posts the foreground notification in the new language.
 */
public final class DeviceStateManager implements RdpNetworkManager.RdpRttListener, ConnectStateListener {
    public static DeviceStateManager instance;
    public final Context context;
    public final RdpNetworkManager networkManager;
    public final ConnectStateManager stateTracker;
    public final LocaleObserver localeObserver = new LocaleObserver(this);
    public int connectType = 0;
    public long lastRtt = -1;

    public DeviceStateManager(Context context) {
        this.context = context;
        this.networkManager = RdpNetworkManager.getInstance(context);
        this.stateTracker = ConnectStateManager.getInstance(context);
    }

    public static synchronized DeviceStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceStateManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onRttReport(long ms) {
        lastRtt = ms;
    }

    @Override
    public void onConnectStateChanged(int connectType, String clientName, String deviceName) {
        MotoDesktopLog.debug("DeviceStateManager", "onConnectStateChanged:" + connectType + ", client:" + clientName);
        this.connectType = connectType;
        if (connectType != 1) {
            lastRtt = -1;
        }
    }

    public void onLocaleChanged() {
        MotoDesktopLog.debug("DeviceStateManager", "onLocaleChanged connectType:" + connectType);
        if (connectType == 1) {
            ForegroundNotificationHelper.getInstance(context).refresh();
        }
    }
}
