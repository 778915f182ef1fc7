/*
 * Receives the result of a GATT request made through MotoConnectivityManager. A result of 0 is
 * ignored. Any other result reports a failed response for every known device and disconnects it,
 * then, at most once per callback instance, replays the stored request JSON as a status query
 * through IotStatusManager2. deviceAddress and requestJson must be set before a failure arrives
 * for that query to run. asBinder returns null.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.bleservice.IGattRequestCallback;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.GattRequest;

import java.util.Collection;

public final class GattRequestCallback implements IGattRequestCallback {
    public String deviceAddress;
    public final MotoConnectivityManager mManager;
    public boolean notifyEnabled;
    public String requestJson;

    public GattRequestCallback(MotoConnectivityManager motoConnectivityManager) {
        this.mManager = motoConnectivityManager;
        this.notifyEnabled = true;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onGattRequestResult(int result) {
        LogUtil.logResult(result, "onGattRequestResult, result = ", "MotoConnectivityManager");
        if (result == 0) {
            return;
        }
        MotoConnectivityManager motoConnectivityManager = this.mManager;
        Collection<DeviceBean> collectionValues = motoConnectivityManager.deviceBeans.values();
        Handler handler = motoConnectivityManager.handler;
        for (DeviceBean deviceBean : collectionValues) {
            // Each device gets response code -1, the failing result and an empty payload before it
            // is disconnected.
            motoConnectivityManager.notifyOnGattResponse(deviceBean, -1, result, "");
            MotoConnectivityManager.disconnectBleDevice(motoConnectivityManager, deviceBean.getDeviceId());
        }
        // Any failure here, such as malformed JSON, is caught and logged, so this block never
        // throws out of the callback.
        try {
            AssistLog.logInfo("MotoConnectivityManager", "onGattRequestResult, jsonStr = " + this.requestJson + ", notify:" + this.notifyEnabled);
            if (this.notifyEnabled && !TextUtils.isEmpty(this.deviceAddress) && !TextUtils.isEmpty(this.requestJson)) {
                // The flag is cleared before parsing, so even a parse failure uses up the single
                // attempt.
                this.notifyEnabled = false;
                GattRequest gattRequest = new Gson().fromJson(this.requestJson, GattRequest.class);
                if (gattRequest.isValid() && IotStatusManager2.getInstance().canQueryStatus()) {
                    IotStatusManager2 iotStatusManager = IotStatusManager2.getInstance();
                    String address = this.deviceAddress;
                    StatusRequestTask statusRequestTask = new StatusRequestTask(iotStatusManager, address, gattRequest, 1);
                    iotStatusManager.executor.submit(statusRequestTask);
                    // Removing any pending message 3 first keeps only one delayed timeout queued;
                    // the new one fires after 50 seconds carrying the address.
                    handler.removeMessages(3);
                    Message messageObtain = Message.obtain();
                    messageObtain.what = 3;
                    messageObtain.obj = this.deviceAddress;
                    handler.sendMessageDelayed(messageObtain, 50000L);
                }
            }
        } catch (Exception e) {
            AssistLog.logInfo("MotoConnectivityManager", "onGattRequestResult, fromJson error," + e.getMessage());
        }
    }
}
