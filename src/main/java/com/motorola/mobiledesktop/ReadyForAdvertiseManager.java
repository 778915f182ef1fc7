/*
 * Drives the ReadyFor BLE advertisement. The service data is a 20-byte record holding a
 * device-type byte, a form-factor byte, a two-byte capability mask and the device id. The scan
 * response carries the device name bytes. Helper callbacks either refresh the running
 * advertisement or set pending flags that onStartAdvertising applies. The strategy set by
 * changeStrategy, together with screen events, decides when advertising stops or restarts. A
 * restart requested while a stop is still in progress is deferred through handler message 1, sent
 * 60 ms later, which calls startAdvertise.
 */
package com.motorola.mobiledesktop;

import com.motorola.bleservice.device.advertise.ReadyForAdvertiseHelper;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertisingSetParameters;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.PowerManager;

import com.motorola.bleservice.device.advertise.DeviceNameContentObserver;
import com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReadyForAdvertiseManager extends BaseDeviceAdvertise implements ReadyForAdvertiseHelper.OnAdvertiseChangeListener {
    public ReadyForAdvertiseHelper helper;

    @Override
    public final String getLogTag() {
        return "ReadyForAdvertise";
    }

    public KeyguardManager keyguardManager;

    /**
     * Set by changeStrategy for any strategy except 4 and cleared by strategy 4. restartIfAllowed
     * and the strategy-2 screen-off path act only while it is true.
     */
    public boolean needRestart;

    @Override
    public final ParcelUuid getServiceUuid() {
        return BleUuidConstants.primaryServiceUuid;
    }

    public PowerManager powerManager;

    /**
     * Set when a service-data change arrives while not advertising; onStartAdvertising clears it
     * and pushes the data.
     */
    public boolean pendingDataUpdate;

    /**
     * Same as pendingDataUpdate, but for the scan response (device name).
     */
    public boolean pendingRspUpdate;

    /**
     * Defaults to 0, under which screen events are ignored. Strategy 4 blocks restarts, and
     * strategy 3 blocks them while the keyguard is locked.
     */
    public int strategy;

    /**
     * Set just before a stop so that onStopped schedules the follow-up start. It is volatile
     * because onStopped reads it in a separate callback.
     */
    public volatile boolean stopWaitPending;

    public DisplayManager displayManager;

    public ReadyForAdvertiseManager(Context context, BluetoothManager manager) {
        super(context, manager);
    }

    @Override
    public final byte[] getScanResponseBytes() {
        // The helper's array is returned as it stands, without a copy made here.
        return this.helper.deviceNameBytes;
    }

    @Override
    public final byte[] getServiceDataBytes() {
        ReadyForAdvertiseHelper helper = this.helper;
        // The record is always 20 bytes and array() returns all of them. After the 4 header bytes,
        // a shorter device id leaves zero padding, while one longer than 16 bytes throws
        // BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Context context = helper.mContext;
        // low nibble: 2 for a large screen device, 0 otherwise; high nibble is always 1
        int deviceType = Utils.hasTelephony(context)
                || !(context.getResources().getConfiguration().smallestScreenWidthDp >= 600.0F) ? 0 : 2;
        // For example, a tablet without telephony and with smallestScreenWidthDp 800 gives 0x12,
        // and a phone gives 0x10.
        buffer.put((byte) (deviceType & 0xf | 0x10));
        // Only the low 4 bits of the form factor are kept, in the high nibble. For example, form
        // factor 3 on a non-Arc device gives 0x31.
        buffer.put((byte) ((DeviceFeatures.getFormFactor(context) & 0xf) << 4
                | (DeviceFeatures.isArc(context) ? 7 : 1) & 0xf));
        HashMap capabilityMap = helper.capabilityInfos;
        int capabilities = 0;
        for (String pkg : (Set<String>) capabilityMap.keySet()) {
            ReadyForAdvertiseHelper.CapabilityInfo entry = (ReadyForAdvertiseHelper.CapabilityInfo) capabilityMap.get(pkg);
            BleLogKt.debug("ReadyForAdvertiseHelper", "getCapability pkg:" + pkg + " " + entry);
            // A per-app value of -1 means the app gave none, so the XML value is used. If the XML
            // value is also -1, every mask bit is set.
            int value = entry.capabilityFromApp;
            if (value == -1) {
                value = entry.capabilityFromXml;
            }
            // Masks from all packages are ORed. For example, 0b001 from one app and an XML
            // fallback of 0b100 from another give 0b101.
            capabilities |= value;
        }
        BleLogKt.debug("ReadyForCapabilityUtils", "capabilityToBytes capabilities:" + Integer.toBinaryString(capabilities));
        // lowest two bytes of the capability mask, little endian
        byte[] capabilityBytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            // Bits above 15 are dropped. For example, 0x10305 becomes the bytes 0x05 then 0x03.
            capabilityBytes[i] = (byte) (capabilities >> i * 8 & 0xff);
        }
        buffer.put(capabilityBytes);
        if (helper.deviceId == null) {
            BleLogKt.info("ReadyForAdvertiseHelper", "getServiceData mDeviceId is null shouldn't happen!!!");
            // A regenerated id is cached on the helper so later builds reuse it.
            helper.deviceId = ByteRangeChecker.getDeviceIdBytes(context);
        }
        buffer.put(helper.deviceId);
        return buffer.array();
    }

    @Override
    public final int getAdvertiseMode() {
        int mode = 1;
        boolean screenLock = this.keyguardManager.isKeyguardLocked();
        boolean screenOn = this.powerManager.isInteractive();
        // Returns 2 only when the default display reports Display.STATE_ON, the device is
        // interactive and the keyguard is unlocked. Any other combination gives 1.
        if (this.displayManager.getDisplay(0).getState() != 2 || !screenOn || screenLock) {
            return mode;
        }
        return 2;
    }

    @Override
    public final ParcelUuid getServiceDataUuid() {
        return new ParcelUuid(BleUuidConstants.secondaryServiceUuidRaw);
    }

    @Override
    public final ParcelUuid getScanResponseUuid() {
        return BleUuidConstants.deviceInfoUuid;
    }

    @Override
    public final void handleMessage(Message msgReceived) {
        // Only message 1, the deferred start, is handled. Other codes are logged and dropped.
        if (msgReceived.what != 1) {
            StringBuilder messageSB = new StringBuilder("received an unkown message : ");
            messageSB.append(msgReceived.what);
            BleLogKt.error("ReadyForAdvertise", messageSB.toString());
            return;
        }
        BleLogKt.info("ReadyForAdvertise", "MSG_STOPPING_WAITING");
        // This starts without re-checking needRestart, strategy or lock. Strategy 4 and release
        // cancel it by removing message 1.
        super.startAdvertise();
    }

    @Override
    public final void onStartAdvertising() {
        // Each flag is cleared before its update is pushed, so a change arriving during the update
        // sets the flag again rather than being lost.
        if (this.pendingDataUpdate) {
            String str = "update pending advertise data";
            BleLogKt.info("ReadyForAdvertise", str);
            this.pendingDataUpdate = false;
            updateAdvertisingData();
        }
        if (this.pendingRspUpdate) {
            String str2 = "update pending RSP data";
            BleLogKt.info("ReadyForAdvertise", str2);
            this.pendingRspUpdate = false;
            updateScanResponseData();
        }
    }

    @Override
    public final void onStopped() {
        // Only a stop requested through the strategy-2 screen-off path leads to a restart here.
        // Plain stops leave advertising off.
        if (this.stopWaitPending) {
            this.handler.sendEmptyMessageDelayed(1, 60);
            this.stopWaitPending = false;
        }
    }

    /**
     * The capability mask and the device id live in the service data, the device name in the scan
     * response. While advertising they are updated at once; otherwise onStartAdvertising applies
     * them when advertising starts.
     */
    @Override
    public final void onCapabilityChanged() {
        BleLogKt.debug("ReadyForAdvertise", "onCapabilityChanged state:" + this.advertising.get());
        if (this.advertising.get()) {
            updateAdvertisingData();
        } else {
            this.pendingDataUpdate = true;
        }
    }

    @Override
    public final void onDeviceIdChanged() {
        BleLogKt.debug("ReadyForAdvertise", "onDeviceIdChanged state:" + this.advertising.get());
        if (this.advertising.get()) {
            // The device id is part of the service data, so it follows the same path as capability
            // changes.
            updateAdvertisingData();
        } else {
            this.pendingDataUpdate = true;
        }
    }

    @Override
    public final void onDeviceNameChanged() {
        BleLogKt.debug("ReadyForAdvertise", "onDeviceNameChanged state:" + this.advertising.get());
        if (this.advertising.get()) {
            updateScanResponseData();
        } else {
            this.pendingRspUpdate = true;
        }
    }

    @Override
    public final void onScreenStatusChanged(int event) {
        String str = "ReadyForAdvertise";
        StringBuilder sb = new StringBuilder();
        sb.append("onScreenStatusChanged needRestart:");
        sb.append(this.needRestart);
        sb.append(" event:");
        sb.append(event);
        sb.append(" lock:");
        sb.append(this.keyguardManager.isKeyguardLocked());
        sb.append(" mStrategy:");
        sb.append(this.strategy);
        sb.append(" state:");
        sb.append(this.advertising.get());
        sb.append(", power level: ");
        AdvertisingSetParameters advertisingSetParameters = this.advertisingParameters;
        // The log shows 0 when no advertising parameters exist yet.
        sb.append(advertisingSetParameters != null ? advertisingSetParameters.getTxPowerLevel() : 0);
        BleLogKt.debug(str, sb.toString());
        int i = this.strategy;
        // Under strategy 3, logged as the device unlock strategy, events 0 and 2 go to
        // handleScreenOn, 3 is a display-on, 1 is a screen-off and 4 is a display-off.
        if (i == 3) {
            String str2 = "ReadyForAdvertise";
            BleLogKt.debug(str2, "device unlock strategy");
            if (event == 2) {
                handleScreenOn();
            } else if (event == 0) {
                handleScreenOn();
            } else if (event == 3) {
                boolean screenLock = this.keyguardManager.isKeyguardLocked();
                boolean screenOn = this.powerManager.isInteractive();
                boolean z = false;
                // Display state is only logged here. Restarting depends on the device being
                // interactive and unlocked.
                if (this.displayManager.getDisplay(0).getState() == 2) {
                    z = true;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append("handleDisplayOn locked:");
                sb2.append(screenLock);
                sb2.append(" displayOn:");
                sb2.append(z);
                sb2.append(" screenOn:");
                sb2.append(screenOn);
                BleLogKt.debug(str, sb2.toString());
                if (screenOn && !screenLock) {
                    restartIfAllowed();
                }
            } else if (event == 1) {
                boolean screenOn2 = this.powerManager.isInteractive();
                boolean screenLock2 = this.keyguardManager.isKeyguardLocked();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("handleScreenOff locked:");
                sb3.append(screenLock2);
                sb3.append(" screenOff:");
                sb3.append(!screenOn2);
                BleLogKt.debug(str, sb3.toString());
                // Advertising stops if either the keyguard is locked or the device is no longer
                // interactive.
                if (screenLock2 || !screenOn2) {
                    super.stopAdvertise();
                }
            } else if (event == 4) {
                // Display state 1 is Display.STATE_OFF. Here the interactive state is only logged,
                // and locking or display off is what stops advertising.
                boolean z2 = this.displayManager.getDisplay(0).getState() == 1;
                boolean screenLock3 = this.keyguardManager.isKeyguardLocked();
                boolean z3 = !this.powerManager.isInteractive();
                StringBuilder sb4 = new StringBuilder();
                sb4.append("handleDisplayOff locked:");
                sb4.append(screenLock3);
                sb4.append(" displayOff:");
                sb4.append(z2);
                sb4.append(" screenOff:");
                sb4.append(z3);
                BleLogKt.debug(str, sb4.toString());
                if (screenLock3 || z2) {
                    super.stopAdvertise();
                }
            }
        } else if (i == 2 && event == 1) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append("defaultStrategyHandleScreenOff restart:");
            sb5.append(this.needRestart);
            sb5.append(" mState:");
            sb5.append(this.advertising.get());
            BleLogKt.debug(str, sb5.toString());
            if (this.needRestart) {
                boolean z4 = false;
                if (this.advertising.get()) {
                    AdvertisingSetParameters advertisingSetParameters2 = this.advertisingParameters;
                    // Advertising at a tx power level of -7 is left running as it is.
                    if ((advertisingSetParameters2 != null ? advertisingSetParameters2.getTxPowerLevel() : 0) == -7) {
                        z4 = true;
                    }
                }
                if (z4) {
                    return;
                }
                if (this.stopping || this.advertising.get()) {
                    // The flag must be set before stopAdvertise, so that onStopped finds it and
                    // schedules the start 60 ms later.
                    this.stopWaitPending = true;
                    super.stopAdvertise();
                } else {
                    // With nothing running or stopping, advertising starts at once.
                    super.startAdvertise();
                }
            }
        }
    }

    public final void changeStrategy(int readyForStrategy, byte[] deviceId) {
        StringBuilder sb = new StringBuilder();
        sb.append("changeReadyForStrategy new strategy:");
        sb.append(readyForStrategy);
        sb.append(" last strategy:");
        sb.append(this.strategy);
        sb.append(" deviceId:");
        sb.append(BleUtils.toHexString("", deviceId));
        BleLogKt.debug("ReadyForAdvertise", sb.toString());
        // Any value except 4 keeps advertising wanted. The strategy is stored first because
        // restartIfAllowed reads it.
        if (readyForStrategy != 4) {
            this.strategy = readyForStrategy;
            // The helper receives the current advertising state along with the new id.
            this.helper.changeDeviceId(deviceId, this.advertising.get());
            this.needRestart = true;
            restartIfAllowed();
            return;
        }
        this.strategy = readyForStrategy;
        // Strategy 4 cancels any deferred start and clears both restart flags, so advertising
        // stays off until another strategy arrives.
        this.handler.removeMessages(1);
        this.stopWaitPending = false;
        this.needRestart = false;
        super.stopAdvertise();
    }

    public final void handleScreenOn() {
        boolean screenLock = this.keyguardManager.isKeyguardLocked();
        boolean screenOn = this.powerManager.isInteractive();
        boolean displayOn = false;
        if (this.displayManager.getDisplay(0).getState() == 2) {
            displayOn = true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("handleScreenOn locked:");
        sb.append(screenLock);
        sb.append(" displayOn:");
        sb.append(displayOn);
        sb.append(" screenOn:");
        sb.append(screenOn);
        BleLogKt.debug("ReadyForAdvertise", sb.toString());
        // A restart needs all three: display on, device interactive and keyguard unlocked.
        if (displayOn && screenOn && !screenLock) {
            restartIfAllowed();
        }
    }

    public final void onBluetoothOff() {
        super.stopAdvertise();
    }

    public final void restartIfAllowed() {
        if (!this.needRestart) {
            return;
        }
        // Strategy 4 never restarts, and strategy 3 restarts only when unlocked. While a stop is
        // still running, the start is retried through message 1 after 60 ms.
        if (this.strategy != 4 && (this.strategy != 3 || !this.keyguardManager.isKeyguardLocked())) {
            if (this.stopping) {
                BleLogKt.info("ReadyForAdvertise", "advertise is stopping wait");
                this.handler.sendEmptyMessageDelayed(1, 60);
            } else {
                super.startAdvertise();
            }
        }
    }

    public final void release() {
        BleLogKt.debug("ReadyForAdvertise", "release:");
        // The deferred start is cancelled first, so it cannot restart advertising after this stop.
        this.handler.removeMessages(1);
        this.stopWaitPending = false;
        super.stopAdvertise();
        ReadyForAdvertiseHelper helper = this.helper;
        AtomicBoolean registered = helper.started;
        // The started flag makes a second release a logged no-op for the helper's receivers.
        if (!registered.get()) {
            BleLogKt.debug("ReadyForAdvertiseHelper", "already unregister");
        } else {
            registered.set(false);
            ScreenStatusChangeReceiver screenReceiver = helper.screenStatusReceiver;
            Context context = helper.mContext;
            screenReceiver.unregister(context);
            context.unregisterReceiver(helper.packageChangeReceiver);
            DeviceNameContentObserver observer = helper.deviceNameObserver;
            AtomicBoolean observerRegistered = observer.registered;
            // The name observer has its own flag, so it is unregistered at most once.
            if (!observerRegistered.get()) {
                BleLogKt.debug("DeviceNameContentObserver", "already unregister");
            } else {
                observerRegistered.set(false);
                EcosystemDeviceHelper.getInstance(context).unregisterReceiver(observer);
            }
        }
    }
}
