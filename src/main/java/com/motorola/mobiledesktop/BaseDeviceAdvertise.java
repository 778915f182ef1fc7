/*
 * Runs one Bluetooth LE advertising set whose contents come from a subclass: a service UUID and
 * service-data bytes for the advertisement, a second UUID and bytes for the scan response, and a
 * mode that picks interval and power. startAdvertise builds the parameters and both payloads, then
 * asks the adapter's advertiser to start a set with the shared callback. stopAdvertise asks it to
 * stop with that same callback. The update methods rebuild one payload and push it into the live
 * advertisingSet, which must be non-null. Where DeviceFeatures.isArc is true, updating instead
 * stops advertising and posts a delayed runnable.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BLE advertiser base. Subclasses give the UUIDs, payload bytes and mode; advertising is true from
 * the start request until a stop request or a failed start call.
 */
public abstract class BaseDeviceAdvertise {
   /**
    * Taken once from the BluetoothManager in the constructor; every start, stop and update checks
    * whether it is enabled.
    */
   public final BluetoothAdapter bluetoothAdapter;
   public final Context context;
   /**
    * Re-read from the adapter on every start and stop; the platform returns null when the adapter
    * cannot advertise, for example while Bluetooth is off.
    */
   public BluetoothLeAdvertiser advertiser;
   public AdvertisingSetParameters advertisingParameters;
   public AdvertiseData advertiseData;
   public AdvertiseData scanResponseData;
   /**
    * Live set used by both update methods; it is not assigned in this class, and every
    * stopAdvertise call clears it.
    */
   public AdvertisingSet advertisingSet;
   /**
    * Read by every public method to decide whether to start, stop or update; it is set before
    * startAdvertisingSet is called, so it is already true while the start is pending.
    */
   public final AtomicBoolean advertising = new AtomicBoolean(false);
   /**
    * Main-looper handler that updateAdvertisingData uses to post its delayed follow-up on arc
    * devices.
    */
   public final DispatchHandler handler = new DispatchHandler(this, Looper.getMainLooper(), 4);
   /**
    * Set to true only when a stop request was handed to the advertiser; reset to false when the
    * advertiser is missing or the stop call throws.
    */
   public boolean stopping = false;
   /**
    * Passed to both startAdvertisingSet and stopAdvertisingSet; the platform finds the set to stop
    * by this callback object, so the same instance must serve both calls.
    */
   public final AdvertisingCallback callback = new AdvertisingCallback(this);

   public BaseDeviceAdvertise(Context context, BluetoothManager bluetoothManager) {
      this.context = context;
      BluetoothAdapter adapter = bluetoothManager.getAdapter();
      this.bluetoothAdapter = adapter;
   }

   public abstract String getLogTag();

   public abstract int getAdvertiseMode();

   public abstract ParcelUuid getServiceUuid();

   public abstract ParcelUuid getServiceDataUuid();

   public abstract byte[] getServiceDataBytes();

   public abstract ParcelUuid getScanResponseUuid();

   public abstract byte[] getScanResponseBytes();

   public abstract void handleMessage(Message message);

   /**
    * Advertisement payload: the service UUID plus service data keyed by the service-data UUID;
    * leaving out TX power and device name saves room in the 31-byte legacy payload.
    */
   public final void buildAdvertiseData() {
      AdvertiseData.Builder builder = (new AdvertiseData.Builder()).setIncludeTxPowerLevel(false).setIncludeDeviceName(false).addServiceUuid(this.getServiceUuid());
      builder.addServiceData(this.getServiceDataUuid(), this.getServiceDataBytes());
      this.advertiseData = builder.build();
   }

   /**
    * Scan-response payload holding only service data under the scan-response UUID; startAdvertise
    * and updateScanResponseData rebuild it.
    */
   public final void buildScanResponseData() {
      AdvertiseData.Builder builder = (new AdvertiseData.Builder()).setIncludeTxPowerLevel(false).setIncludeDeviceName(false);
      builder.addServiceData(this.getScanResponseUuid(), this.getScanResponseBytes());
      this.scanResponseData = builder.build();
   }

   /**
    * Hook with an empty body; nothing in this class calls it.
    */
   public void onStartAdvertising() {
   }

   /**
    * Called when stopping ends without waiting on the advertiser: advertising never started, no
    * advertiser was available, or the stop call threw.
    */
   public void onStopped() {
   }

   /**
    * Returns whether advertising is now flagged on. A second call while the flag is set only logs
    * and returns true. When the adapter is off or gives no advertiser, the parameters and payloads
    * are still built, but nothing starts and the method returns false.
    */
   public boolean startAdvertise() {
      BleLogKt.info(this.getLogTag(), "startAdvertise owner:" + UtilityHub.isInOwnerAccount(this.context) + " enabled:" + this.bluetoothAdapter.isEnabled() + ", AdvertiseMode: " + this.getAdvertiseMode());
      if (!this.advertising.get()) {
         // TX power in dBm: -7 for every mode except 2, which raises it to 1.
         int txPowerLevel = -7;
         int interval;
         // Mode 0 advertises slowest, mode 2 fastest with a higher transmit power.
         if (this.getAdvertiseMode() == 0) {
            interval = 1600;
         } else if (this.getAdvertiseMode() == 1 || this.getAdvertiseMode() != 2) {
            // Every mode other than 0 and 2 lands here. Intervals count 0.625 ms units: 1600 is 1
            // s, 400 is 250 ms and 160 is 100 ms.
            interval = 400;
         } else {
            interval = 160;
            txPowerLevel = 1;
         }

         // Legacy mode is needed here because an extended advertising set cannot be both
         // connectable and scannable.
         this.advertisingParameters = (new AdvertisingSetParameters.Builder()).setLegacyMode(true).setInterval(interval).setScannable(true).setConnectable(true).setTxPowerLevel(txPowerLevel).build();
         this.buildAdvertiseData();
         this.buildScanResponseData();
         this.advertiser = this.bluetoothAdapter.getBluetoothLeAdvertiser();
         if (this.bluetoothAdapter.isEnabled() && this.advertiser != null) {
            // Set before the asynchronous start, so a repeat call during startup is refused; only
            // a thrown exception undoes it here.
            this.advertising.set(true);

            try {
               this.advertiser.startAdvertisingSet(this.advertisingParameters, this.advertiseData, this.scanResponseData, null, null, this.callback);
            } catch (Exception e) {
               this.advertising.set(false);
               BleLogKt.LOGGER.error(this.getLogTag(), "startAdvertisingSet error!", e);
            }
         }
      } else {
         BleLogKt.debug(this.getLogTag(), "Already start advertising...");
      }

      return this.advertising.get();
   }

   /**
    * Always ends with the flag false and advertisingSet cleared. onStopped runs at once on every
    * path except a stop request accepted by the advertiser, where stopping stays true instead.
    */
   public boolean stopAdvertise() {
      BleLogKt.debug(this.getLogTag(), "stopAdvertise owner:" + UtilityHub.isInOwnerAccount(this.context) + " enabled:" + this.bluetoothAdapter.isEnabled());
      if (!this.advertising.get()) {
         BleLogKt.debug(this.getLogTag(), "never started...");
         this.onStopped();
      } else {
         BluetoothLeAdvertiser leAdvertiser = this.bluetoothAdapter.getBluetoothLeAdvertiser();
         this.advertiser = leAdvertiser;
         if (leAdvertiser == null) {
            this.stopping = false;
            this.advertising.set(false);
            this.onStopped();
         } else {
            // Cleared before the stop call, so a startAdvertise made right after sees the flag off
            // and may start again while the stop is still pending.
            this.advertising.set(false);
            this.stopping = true;

            try {
               this.advertiser.stopAdvertisingSet(this.callback);
            } catch (Exception e) {
               this.stopping = false;
               this.advertising.set(false);
               this.onStopped();
               BleLogKt.error("BaseDeviceAdvertise", "stopAdvertisingSet error:" + e.toString());
            }
         }
      }

      // Cleared on every path, so both update methods refuse to run until a new set is recorded.
      this.advertisingSet = null;
      return this.advertising.get();
   }

   /**
    * Returns true when an update was issued. On arc devices a running advertisement is stopped,
    * and a DispatchRunnable4 of kind 9 is posted to the main handler 100 ms later. Elsewhere only
    * the advertisement payload is rebuilt and applied to the live set; the parameters and scan
    * response stay as they were.
    */
   public final boolean updateAdvertisingData() {
      if (DeviceFeatures.isArc(this.context)) {
         if (this.advertising.get()) {
            BleLogKt.debug(this.getLogTag(), "updateAdvertisingData for arc");
            // stopAdvertise clears both advertising and advertisingSet, so both are off when the
            // posted runnable runs.
            this.stopAdvertise();
            this.handler.postDelayed(new DispatchRunnable4(this, 9), 100L);
            return true;
         } else {
            BleLogKt.warn(this.getLogTag(), "updateAdvertisingData for arc fail state is false");
            return false;
         }
      } else if (this.advertising.get() && this.advertisingSet != null && this.bluetoothAdapter.isEnabled()) {
         BleLogKt.debug(this.getLogTag(), "updateAdvertisingData");
         this.buildAdvertiseData();
         this.advertisingSet.setAdvertisingData(this.advertiseData);
         return true;
      } else {
         BleLogKt.warn(this.getLogTag(), "updateAdvertisingData fail pending state:" + this.advertising.get());
         return false;
      }
   }

   /**
    * Uses the same guard as the non-arc branch of updateAdvertisingData (flag set, live set
    * present, adapter enabled); this method has no arc branch.
    */
   public final boolean updateScanResponseData() {
      if (this.advertising.get() && this.advertisingSet != null && this.bluetoothAdapter.isEnabled()) {
         BleLogKt.debug(this.getLogTag(), "updateScanResponseData");
         this.buildScanResponseData();
         this.advertisingSet.setScanResponseData(this.scanResponseData);
         return true;
      } else {
         BleLogKt.debug(this.getLogTag(), "updateScanResponseData fail pending state:" + this.advertising.get());
         return false;
      }
   }
}
