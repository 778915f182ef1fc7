package com.motorola.mobiledesktop.XiaoTianCards;

import com.motorola.mobiledesktop.PairedDevice2;

/**
 * Mutable status holder for one paired device. It starts Idle, with error code 0 and a null
 * failure reason until set.
 */
public class DeviceStatus {
    public enum ServiceStatus {
        Idle,
        Offline,
        Start,
        Stop,
        Connect,
        Failure
    }
    private ServiceStatus mServiceStatus = ServiceStatus.Idle;
    private PairedDevice2 mDevice;
    private int mErrorCode;
    private String failedReason;

    public DeviceStatus(PairedDevice2 device) {
        mDevice = device;
    }

    public PairedDevice2 getDevice() {
        return mDevice;
    }

    public void setDevice(PairedDevice2 device) {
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
