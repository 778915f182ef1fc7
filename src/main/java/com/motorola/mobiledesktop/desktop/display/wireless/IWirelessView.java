/*
 * Callbacks a presenter uses to update the wireless display screen. They cover connection progress
 * and result, refreshed device lists, removal, hiding, cancelling, the empty state and dialogs.
 */
package com.motorola.mobiledesktop.desktop.display.wireless;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.desktop.main.interfaces.IView;

import java.util.List;

/**
 * Interface exposing view methods to WirelessPresenter
 */
public interface IWirelessView extends IView {
    void onConnecting(MotoWifiDisplay motoWifiDisplay);
    void onConnected(MotoWifiDisplay motoWifiDisplay);
    void onConnected(String address);
    void onConnectError();
    void onDisconnected();
    void onDatasetChanged(List<MotoWifiDisplay> connection, List<MotoWifiDisplay> saved,
            List<MotoWifiDisplay> devices);
    void onRefreshDevices(List<MotoWifiDisplay> connection, List<MotoWifiDisplay> saved
            , List<MotoWifiDisplay> devices);
    void onRemoveDisplay(MotoWifiDisplay display);
    void onHideView(boolean immediate);
    /**
     * The row adapter's cancel button calls this only after it has cleared the presenter's
     * connecting state and asked the core manager to cancel.
     */
    void onCancel();
    void onShowNoDeviceFoundTv();
    void onShowLocationOffDialog();
    void onShowUnavailableDialog(int miracastNotSupported);
}
