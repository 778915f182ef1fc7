package com.motorola.mobiledesktop.desktop.display;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.desktop.display.wireless.IWirelessView;

import java.util.ArrayList;
import java.util.List;

/**
 * DisplayActivity's side of the wireless display presenter: each callback becomes a value of the
 * activity's view model (found displays, connection state 0/1/2, error string, connect result),
 * which its observers show.
 */
public final class PresenterView implements IWirelessView {
    public final DisplayActivity activity;
    public List<MotoWifiDisplay> lastDevices = new ArrayList<>();

    public PresenterView(DisplayActivity activity) {
        this.activity = activity;
    }

    private DisplayViewModel model() {
        return this.activity.presentationViewModel;
    }

    @Override
    public void disableView(int cmd) {
        this.activity.presenter.mViewEnabled = false;
    }

    @Override
    public void enableView() {
        this.activity.presenter.mViewEnabled = true;
    }

    @Override
    public void onConnecting(MotoWifiDisplay motoWifiDisplay) {
        model().stateData.postValue(2);
        // The rows are drawn again so the connecting one shows its cancel button.
        model().deviceData.postValue(this.lastDevices);
    }

    @Override
    public void onConnected(MotoWifiDisplay motoWifiDisplay) {
        model().stateData.postValue(1);
        model().resultData.postValue(true);
    }

    @Override
    public void onConnected(String address) {
        model().stateData.postValue(1);
        model().resultData.postValue(true);
    }

    @Override
    public void onConnectError() {
        model().stateData.postValue(0);
        model().errorData.postValue(R.string.connect_fail_default);
        model().deviceData.postValue(this.lastDevices);
    }

    @Override
    public void onDisconnected() {
        model().stateData.postValue(0);
    }

    @Override
    public void onDatasetChanged(List<MotoWifiDisplay> connection, List<MotoWifiDisplay> saved,
            List<MotoWifiDisplay> devices) {
        onRefreshDevices(connection, saved, devices);
    }

    /**
     * The list shows the saved displays first, then the found ones; the connected one is shown by
     * the connected block instead.
     */
    @Override
    public void onRefreshDevices(List<MotoWifiDisplay> connection, List<MotoWifiDisplay> saved,
            List<MotoWifiDisplay> devices) {
        List<MotoWifiDisplay> list = new ArrayList<>();
        list.addAll(saved);
        list.addAll(devices);
        this.lastDevices = list;
        model().deviceData.postValue(list);
    }

    @Override
    public void onRemoveDisplay(MotoWifiDisplay display) {
        MotoDesktopLog.debug("DisplayActivity", "onRemoveDisplay " + display.mDeviceAddress);
        MotoDesktopCoreManager.getInstance(this.activity).forgetWifiDisplay(display.mDeviceAddress);
        List<MotoWifiDisplay> list = new ArrayList<>(this.lastDevices);
        list.remove(display);
        this.lastDevices = list;
        model().deviceData.postValue(list);
    }

    @Override
    public void onHideView(boolean immediate) {
        this.activity.finish();
    }

    @Override
    public void onCancel() {
        model().stateData.postValue(0);
        model().deviceData.postValue(this.lastDevices);
    }

    @Override
    public void onShowNoDeviceFoundTv() {
        this.lastDevices = new ArrayList<>();
        model().deviceData.postValue(this.lastDevices);
    }

    @Override
    public void onShowLocationOffDialog() {
        model().errorData.postValue(R.string.miracast_location_off);
    }

    @Override
    public void onShowUnavailableDialog(int miracastNotSupported) {
        model().errorData.postValue(R.string.scan_can_not_connect_wfd);
    }
}
