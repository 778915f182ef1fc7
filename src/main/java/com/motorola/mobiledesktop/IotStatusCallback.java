/*
 * Handles the reply to a cloud device-status query for the local device and decides whether the
 * local device record is submitted again. A failure, a missing payload or any mismatch submits an
 * IotManagerRunnable, built from fresh local device data with argument 1, to the manager's
 * executor. A payload returns without work only when name, device id, non-empty key, push flag and
 * version code all match. The payload becomes a UserDevice.Device through a Gson round trip via
 * JSON.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.iotdevicestatus.listener.DeviceStatusCallback;
import com.motorola.iotdevicestatus.model.DeviceStatus;
import com.motorola.iotdevicestatus.model.DeviceStatusResponse;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.lenovoid.UserDevice;

public final class IotStatusCallback implements DeviceStatusCallback {
    public final IotStatusManager2 manager;
    public final String localDeviceId;

    public IotStatusCallback(IotStatusManager2 manager, String localDeviceId) {
        this.manager = manager;
        this.localDeviceId = localDeviceId;
    }

    @Override
    public final void onFailure(Throwable error) {
        Throwable throwable = error;
        // Calls getMessage on the error, so a null error throws here before anything is submitted.
        MotoDesktopLog.debug("IotStatusManager", "onFailure checkAndUpdateLocalDevice throwable:" + throwable + ", getMessage:" + throwable.getMessage() + ", getLocalizedMessage:" + throwable.getLocalizedMessage());
        IotStatusManager2 iotManager = this.manager;
        UserDevice.Device localDeviceData = iotManager.localDeviceProvider.getLocalDeviceData();
        IotManagerRunnable runnable = new IotManagerRunnable(iotManager, localDeviceData, 1);
        iotManager.executor.submit(runnable);
    }

    @Override
    public final void onSuccess(DeviceStatus result) {
        DeviceStatus deviceStatus = result;
        MotoDesktopLog.debug("IotStatusManager", "onSuccess getStatus devicesStatus:" + deviceStatus);

        DeviceStatusResponse response = deviceStatus.getDeviceStatus();
        MotoDesktopLog.debug("IotStatusManager", "response:" + response);
        IotStatusManager2 iotManager = this.manager;
        if (response != null && response.getPayload() != null) {
            // Serialising the payload and parsing it back maps whatever type getPayload returns
            // onto UserDevice.Device by JSON field names; fields with no match keep their
            // defaults.
            Gson gson = new Gson();
            String payloadDevice = gson.toJson(response.getPayload());
            UserDevice.Device iotDevice = gson.fromJson(payloadDevice, UserDevice.Device.class);
            boolean isSameName = TextUtils.equals(iotDevice.deviceName, MotoSettingsUtils.getDeviceName(MobileDesktopApplication.instance));
            boolean isSameDeviceId = TextUtils.equals(iotDevice.deviceId, this.localDeviceId);

            // Only a cloudPush of exactly 1 counts as enabled, and it has to agree with whether a
            // push token is present.
            boolean isCloudPush = iotDevice.cloudPush == 1;

            boolean isSameCloudPush = (isCloudPush == IotStatusManager2.hasPushToken());
            boolean iscancel;
            // Any version code other than this constant marks the cloud record as out of date.
            if (iotDevice.verCode != 9030130L) {
                iscancel = true;
            } else {
                iscancel = false;
            }
            MotoDesktopLog.debug("IotStatusManager", "uploadSelfIfChanged isSameName:" + isSameName + ", isSameDeviceId:" + isSameDeviceId + ", isSameCloudPush:" + isSameCloudPush + ", isVerDiff:" + iscancel);

            // Nothing to do when the cloud record matches the local device
            if (isSameName && isSameDeviceId && !TextUtils.isEmpty(iotDevice.key) && isSameCloudPush && !iscancel) {
                return;
            }

            // The work runs on the manager's executor instead of inside this callback.
            UserDevice.Device localDeviceData = iotManager.localDeviceProvider.getLocalDeviceData();
            IotManagerRunnable runnable = new IotManagerRunnable(iotManager, localDeviceData, 1);
            iotManager.executor.submit(runnable);
        } else {
            UserDevice.Device localDeviceData = iotManager.localDeviceProvider.getLocalDeviceData();
            IotManagerRunnable runnable = new IotManagerRunnable(iotManager, localDeviceData, 1);
            iotManager.executor.submit(runnable);
        }
    }
}
