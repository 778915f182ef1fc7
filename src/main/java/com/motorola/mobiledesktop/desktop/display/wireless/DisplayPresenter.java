package com.motorola.mobiledesktop.desktop.display.wireless;

import android.content.Context;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * The wireless display presenter ("WirelessPresenter"): once a view is attached it listens to the
 * core service's wireless display callbacks and starts a scan; found displays go to the view as
 * connected, saved (remembered) and found lists, a connect is started for the picked display
 * (kept in sConnectingDisplay until it fails or is cancelled).
 */
public final class DisplayPresenter {
    public static MotoWifiDisplay sConnectingDisplay;
    public Context mContext = MobileDesktopApplication.instance;
    public IWirelessView mView;
    public boolean mViewEnabled;
    public boolean mConnecting;

    public final MotoDesktopCoreManager.WifiDisplayCallback callback =
            new MotoDesktopCoreManager.WifiDisplayCallback("WirelessPresenter@" + Integer.toHexString(hashCode())) {
                @Override
                public void onDevicesRefreshed(List<MotoWifiDisplay> list) {
                    List<MotoWifiDisplay> connection = new ArrayList<>();
                    List<MotoWifiDisplay> saved = new ArrayList<>();
                    List<MotoWifiDisplay> devices = new ArrayList<>();
                    MotoWifiDisplay connected = MotoDesktopCoreManager.getInstance(mContext).getConnectedWifiDisplay();
                    if (list != null) {
                        for (MotoWifiDisplay display : list) {
                            if (connected != null && connected.mDeviceAddress != null
                                    && connected.mDeviceAddress.equals(display.mDeviceAddress)) {
                                connection.add(display);
                            } else if (display.mIsRemembered) {
                                saved.add(display);
                            } else {
                                devices.add(display);
                            }
                        }
                    }
                    IWirelessView view = mView;
                    if (view != null && mViewEnabled) {
                        view.onRefreshDevices(connection, saved, devices);
                    }
                }

                @Override
                public void onConnectFailed() {
                    MotoDesktopLog.debug("WirelessPresenter", "onConnectFailed");
                    mConnecting = false;
                    sConnectingDisplay = null;
                    if (mView != null) {
                        mView.onConnectError();
                    }
                }

                @Override
                public void onCancelled() {
                    mConnecting = false;
                    sConnectingDisplay = null;
                    if (mView != null) {
                        mView.onCancel();
                    }
                }
            };

    public final void attachView(IWirelessView view) {
        this.mView = view;
        this.mViewEnabled = true;
        MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(this.mContext);
        manager.addWifiDisplayCallback(this.callback);
        manager.startWifiDisplayScan();
    }

    public final IWirelessView getView() {
        return this.mView;
    }

    public final void connectWifiDisplay(MotoWifiDisplay display) {
        IWirelessView view = this.mView;
        MotoDesktopLog.debug("WirelessPresenter", "connectWifiDisplay display=" + display + ", mViewEnabled=" + this.mViewEnabled);
        if (view == null || !this.mViewEnabled || display == null) {
            return;
        }
        this.mConnecting = true;
        sConnectingDisplay = display;
        MotoDesktopCoreManager.getInstance(this.mContext).connectWifiDisplay(display);
        view.onConnecting(display);
    }
}
