/*
 * Drives a Bluetooth LE advertisement whose payload carries a 16-byte device id, split between
 * service data and scan response, followed by the device name. changeReadyForStrategy sets the
 * strategy and device id, then starts or stops advertising. Under strategy 3 it also registers a
 * screen-status receiver whose events start advertising only while the device is on and unlocked,
 * and stop it when locked or off. needRestart records that advertising is wanted. A start
 * attempted during a stop is retried through a handler message after 60 ms. Screen, name and
 * strategy events are ignored while DeviceFeatures reports the feature off.
 */
package com.motorola.mobiledesktop;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.PowerManager;

import com.motorola.bleservice.device.advertise.DeviceNameContentObserver;
import com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver;
import com.syteza.continuity.board.util.BoardUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class FileExAdvertiser extends BaseDeviceAdvertise implements VoidCallback, ScreenStatusCallback {
    /**
     * Must hold at least 16 bytes: bytes 0 to 5 go to service data and bytes 6 to 15 to the scan
     * response; a shorter array makes either copy throw.
     */
    public byte[] deviceId;
    public DisplayManager displayManager;
    /**
     * Set true by any strategy other than 4 and false by strategy 4; gates startAdvertiseIfReady
     * and the name-change refresh.
     */
    public boolean needRestart;
    public DeviceNameContentObserver nameObserver;
    public KeyguardManager keyguardManager;
    public PowerManager powerManager;
    public ScreenStatusChangeReceiver screenReceiver;
    /**
     * 3 makes advertising follow screen and lock state, 4 stops it, and any other value starts it
     * without screen gating.
     */
    public int strategy;

    @Override
    public final void onScreenStatusChanged(int event) {
        if (!DeviceFeatures.isFeatureEnabled()) {
        } else {
            StringBuilder stringBuilder = new StringBuilder("onScreenStatusChanged event:");
            stringBuilder.append(event);
            stringBuilder.append(" strategy:");
            stringBuilder.append(this.strategy);
            stringBuilder.append(" state:");
            stringBuilder.append(this.advertising.get());
            BleLogKt.debug("FileExAdvertise", stringBuilder.toString());
            // Events are acted on only under strategy 3: 0 and 2 take the full screen-on check, 3
            // the display-on check, 1 and 4 the two stop checks; other codes are only logged.
            if (this.strategy != 3) {
            } else if (event == 2) {
                handleScreenOn();
            } else if (event == 0) {
                handleScreenOn();
            } else if (event == 3) {
                handleDisplayOn();
            } else if (event == 1) {
                handleScreenOff();
            } else if (event == 4) {
                handleDisplayOff();
            }
        }
    }

    @Override
    public final void invoke() {
        if (!DeviceFeatures.isFeatureEnabled()) {
        } else {
            BleLogKt.debug("FileExAdvertise", "onDeviceNameChanged needRestart:" + this.needRestart + " state:" + this.advertising.get());
            // Only the scan response carries the name, so only it is refreshed, and only while
            // advertising is both running and wanted.
            if (this.advertising.get() && this.needRestart) {
                updateScanResponseData();
            }
        }
    }

    @Override
    public final ParcelUuid getServiceUuid() {
        return BleUuidConstants.FILE_EX_SERVICE_UUID;
    }

    @Override
    public final ParcelUuid getServiceDataUuid() {
        // BoardUtils picks which of two service-data UUIDs is advertised; the service and
        // scan-response UUIDs stay the same.
        if (BoardUtils.isLenovoDevice()) {
            return BleUuidConstants.FILE_EX_LENOVO_DATA_UUID;
        }
        return BleUuidConstants.FILE_EX_DATA_UUID;
    }

    @Override
    public final ParcelUuid getScanResponseUuid() {
        return BleUuidConstants.FILE_EX_SCAN_RESPONSE_UUID;
    }

    @Override
    public final byte[] getServiceDataBytes() {
        byte[] id = this.deviceId;
        byte[] head = new byte[6];
        // Copies the first 6 id bytes.
        System.arraycopy(id, 0, head, 0, 6);
        return head;
    }

    @Override
    public final byte[] getScanResponseBytes() {
        // 27 bytes hold the 10 id bytes 6 to 15, 16 name bytes and a final byte of value 1; a
        // shorter name leaves the value 1 right after it and zero bytes at the end, since the
        // whole backing array is returned.
        ByteBuffer buffer = ByteBuffer.allocate(27);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        byte[] id = this.deviceId;
        byte[] tail = new byte[10];
        System.arraycopy(id, 6, tail, 0, 10);
        buffer.put(tail);
        byte[] deviceNameBytes = DeviceFeatures.getDeviceNameBytes(16, this.context);
        buffer.put(deviceNameBytes);
        buffer.put(new byte[]{1});
        return buffer.array();
    }

    @Override
    public final int getAdvertiseMode() {
        return 1;
    }

    @Override
    public final String getLogTag() {
        return "FileExAdvertise";
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 1 is the retry posted by startAdvertiseIfReady; it calls startAdvertise directly
        // without repeating the strategy and lock checks.
        if (msg.what != 1) {
            StringBuilder stringBuilder = new StringBuilder("received an unkown message : ");
            stringBuilder.append(msg.what);
            BleLogKt.error("FileExAdvertise", stringBuilder.toString());
        } else {
            BleLogKt.info("FileExAdvertise", "MSG_STOPPING_WAITING");
            startAdvertise();
        }
    }

    public final void handleScreenOn() {
        boolean keyguardLocked = this.keyguardManager.isKeyguardLocked();
        boolean interactive = this.powerManager.isInteractive();
        DisplayManager displayManager = this.displayManager;
        // Display 0 is the default display and state 2 is Display.STATE_ON.
        boolean displayOn = displayManager.getDisplay(0).getState() == 2;
        StringBuilder stringBuilder = new StringBuilder("handleScreenOn locked:");
        stringBuilder.append(keyguardLocked);
        stringBuilder.append(" displayOn:");
        stringBuilder.append(displayOn);
        stringBuilder.append(" screenOn:");
        stringBuilder.append(interactive);
        BleLogKt.debug("FileExAdvertise", stringBuilder.toString());
        // All three must hold: display on, device interactive and keyguard unlocked.
        if (displayOn && interactive && !keyguardLocked) {
            startAdvertiseIfReady();
        }
    }

    private void handleDisplayOn() {
        boolean keyguardLocked = this.keyguardManager.isKeyguardLocked();
        boolean interactive = this.powerManager.isInteractive();
        DisplayManager displayManager = this.displayManager;
        boolean displayOn = displayManager.getDisplay(0).getState() == 2;
        StringBuilder stringBuilder = new StringBuilder("handleDisplayOn locked:");
        stringBuilder.append(keyguardLocked);
        stringBuilder.append(" displayOn:");
        stringBuilder.append(displayOn);
        stringBuilder.append(" screenOn:");
        stringBuilder.append(interactive);
        BleLogKt.debug("FileExAdvertise", stringBuilder.toString());
        // The display state is only logged here; interactive and unlocked are enough to start.
        if (interactive && !keyguardLocked) {
            startAdvertiseIfReady();
        }
    }

    private void handleDisplayOff() {
        // State 1 is Display.STATE_OFF; screenOff is computed only for the log line.
        boolean displayOff = this.displayManager.getDisplay(0).getState() == 1;
        boolean keyguardLocked = this.keyguardManager.isKeyguardLocked();
        boolean screenOff = !this.powerManager.isInteractive();
        StringBuilder sb = new StringBuilder("handleDisplayOff locked:");
        sb.append(keyguardLocked);
        sb.append(" displayOff:");
        sb.append(displayOff);
        sb.append(" screenOff:");
        sb.append(screenOff);
        BleLogKt.debug("FileExAdvertise", sb.toString());
        // Either a locked keyguard or a display that is off is enough to stop.
        if (keyguardLocked || displayOff) {
            stopAdvertise();
        }
    }

    private void handleScreenOff() {
        boolean interactive = this.powerManager.isInteractive();
        boolean keyguardLocked = this.keyguardManager.isKeyguardLocked();
        StringBuilder stringBuilder = new StringBuilder("handleScreenOff locked:");
        stringBuilder.append(keyguardLocked);
        stringBuilder.append(" screenOff:");
        stringBuilder.append(!interactive);
        BleLogKt.debug("FileExAdvertise", stringBuilder.toString());
        // Either a locked keyguard or a non-interactive device is enough to stop.
        if (keyguardLocked || !interactive) {
            stopAdvertise();
        }
    }

    public final void startAdvertiseIfReady() {
        // Checks run in order: not wanted, strategy 4, then strategy 3 while the keyguard is
        // locked; any of these returns without starting.
        if (!this.needRestart) {
            return;
        }
        int current = this.strategy;
        if (current == 4) {
            return;
        }
        if (current == 3 && this.keyguardManager.isKeyguardLocked()) {
            return;
        }
        // While the base class reports a stop in progress, start is deferred by posting message 1
        // after 60 ms; handleMessage then performs it.
        if (this.stopping) {
            BleLogKt.info("FileExAdvertise", "advertise is stopping wait");
            this.handler.sendEmptyMessageDelayed(1, 60L);
        } else {
            startAdvertise();
        }
    }

    public final void changeReadyForStrategy(int strategy, byte[] deviceId) {
        if (!DeviceFeatures.isFeatureEnabled()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("changeReadyForStrategy new strategy:");
        stringBuilder.append(strategy);
        stringBuilder.append(" last strategy:");
        stringBuilder.append(this.strategy);
        BleLogKt.debug("FileExAdvertise", stringBuilder.toString());
        // Strategy 4 cancels any pending retry and clears needRestart before stopping, so neither
        // a queued message nor a later call to startAdvertiseIfReady restarts advertising.
        if (strategy == 4) {
            this.strategy = strategy;
            this.handler.removeMessages(1);
            this.needRestart = false;
            stopAdvertise();
        } else {
            this.strategy = strategy;
            this.needRestart = true;
            // The new id is applied before the start attempt; the advertised data is rewritten
            // immediately only when advertising is already running.
            changeDeviceId(deviceId, this.advertising.get());
            startAdvertiseIfReady();
        }
        // The receiver is registered at most once while the strategy is 3, and any other strategy
        // unregisters it and clears the field.
        if (this.strategy == 3) {
            if (this.screenReceiver != null) {
                return;
            }
            ScreenStatusChangeReceiver screenStatusChangeReceiver = new ScreenStatusChangeReceiver(this.context, this);
            this.screenReceiver = screenStatusChangeReceiver;
            screenStatusChangeReceiver.register(this.context);
            return;
        }
        ScreenStatusChangeReceiver screenStatusChangeReceiver2 = this.screenReceiver;
        if (screenStatusChangeReceiver2 == null) {
            return;
        }
        screenStatusChangeReceiver2.unregister(this.context);
        this.screenReceiver = null;
    }

    public final void changeDeviceId(byte[] id, boolean update) {
        StringBuilder stringBuilder = new StringBuilder("changeDeviceId update:");
        stringBuilder.append(update);
        BleLogKt.debug("FileExAdvertise", stringBuilder.toString());
        // Arrays.equals treats equal contents, and two nulls, as no change, so repeating the same
        // 16 bytes does not rewrite the advertisement.
        if (Arrays.equals(this.deviceId, id)) {
            return;
        }
        this.deviceId = id;
        if (update) {
            updateAdvertisingData();
            updateScanResponseData();
        }
    }

    public FileExAdvertiser(Context context, BluetoothManager bluetoothManager) {
        super(context, bluetoothManager);
    }
}
