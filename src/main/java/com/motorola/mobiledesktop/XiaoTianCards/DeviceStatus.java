/*
 * Mutable record of one paired device's service state, last error code and failure reason,
 * starting at Idle with code 0 and no reason.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;

public class DeviceStatus {
    /**
     * No transition rules are kept here; setServiceStatus accepts any state after any other.
     */
    public enum ServiceStatus {
        Idle,
        Offline,
        Start,
        Stop,
        Connect,
        Failure
    }
    private ServiceStatus mServiceStatus = ServiceStatus.Idle;
    private PairedDeviceConnectStateModel mDevice;
    private int mErrorCode;
    /**
     * Null until setFailedReason is called.
     */
    private String failedReason;

    public DeviceStatus(PairedDeviceConnectStateModel device) {
        mDevice = device;
    }

    public PairedDeviceConnectStateModel getDevice() {
        return mDevice;
    }

    public void setDevice(PairedDeviceConnectStateModel device) {
        mDevice = device;
    }

    public ServiceStatus getServiceStatus() {
        return mServiceStatus;
    }

    public void setServiceStatus(ServiceStatus status) {
        mServiceStatus = status;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }
}
