/*
 * Receives BLE advertising-set callbacks for one BaseDeviceAdvertise and reports them back to it.
 * Every callback first runs the platform's default handler and then logs through the owner's log
 * tag. The data, scan-response and parameter callbacks only log. The start callback stores the new
 * AdvertisingSet on the owner before calling onStartAdvertising. The stop callback clears the
 * owner's stopping flag before calling onStopped. In both cases the owner's hook runs with its
 * state already updated.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;

public final class AdvertisingCallback extends AdvertisingSetCallback {
    public final BaseDeviceAdvertise owner;

    public AdvertisingCallback(BaseDeviceAdvertise advertise) {
        super();
        this.owner = advertise;
    }

    @Override
    public final void onAdvertisingDataSet(AdvertisingSet advertisingSet, int status) {
        super.onAdvertisingDataSet(advertisingSet, status);
        BleLogKt.log(this.owner.getLogTag(), "onAdvertisingDataSet advertisingSet:" + advertisingSet + " status:" + status + " owner:" + UtilityHub.isInOwnerAccount(this.owner.context));
    }

    @Override
    public final void onAdvertisingParametersUpdated(AdvertisingSet advertisingSet, int txPower, int status) {
        super.onAdvertisingParametersUpdated(advertisingSet, txPower, status);
        BleLogKt.log(this.owner.getLogTag(), "onAdvertisingParametersUpdated advertisingSet:" + advertisingSet + " status:" + status);
    }

    @Override
    public final void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int txPower, int status) {
        super.onAdvertisingSetStarted(advertisingSet, txPower, status);
        BleLogKt.log(this.owner.getLogTag(), "onAdvertisingSetStarted advertisingSet:" + advertisingSet + ", status: " + status + ", txPower: " + txPower + ", owner:" + UtilityHub.isInOwnerAccount(this.owner.context));
        // The set is stored whatever the status and before the hook runs, so onStartAdvertising
        // can use it at once.
        this.owner.advertisingSet = advertisingSet;
        this.owner.onStartAdvertising();
    }

    @Override
    public final void onAdvertisingSetStopped(AdvertisingSet advertisingSet) {
        super.onAdvertisingSetStopped(advertisingSet);
        // Cleared first so onStopped sees the stop as finished.
        this.owner.stopping = false;
        BleLogKt.log(this.owner.getLogTag(), "onAdvertisingSetStopped advertisingSet:" + advertisingSet + " owner:" + UtilityHub.isInOwnerAccount(this.owner.context));
        this.owner.onStopped();
    }

    @Override
    public final void onScanResponseDataSet(AdvertisingSet advertisingSet, int status) {
        super.onScanResponseDataSet(advertisingSet, status);
        BleLogKt.log(this.owner.getLogTag(), "onScanResponseDataSet advertisingSet:" + advertisingSet + " status:" + status + " owner:" + UtilityHub.isInOwnerAccount(this.owner.context));
    }
}
