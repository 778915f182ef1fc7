/*
 * Handles USB accessory and USB device attach launches, either finishing at once when permission
 * is already held or asking the user for it. On resume it hands the launching intent to the
 * network manager's USB helper, then branches on the action. A device that already has permission
 * gets a host connection through PacketSink; an accessory is only logged. Without permission it
 * asks UsbManager once, and the answer arrives as a broadcast to usbReceiver, which onCreate
 * registers. The PacketSink flag isRequestingUsbDevicePermission is raised during a device request
 * and lowered in onStop.
 */
package com.motorola.mobiledesktop.desktop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.PacketSink;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.EventDispatchReceiver;

public class AccessoryHandlerActivity extends Activity {
    /**
     * Serves both as the PendingIntent request code and as the index of the first entry in the
     * accessory list.
     */
    public static final int NO_FLAGS = 0;
    public PendingIntent permissionIntent;
    public boolean permissionRequested;
    public UsbManager usbManager;

    /**
     * Registered in onCreate and unregistered in onDestroy; the activity also locks on it to guard
     * permissionRequested.
     */
    public final EventDispatchReceiver usbReceiver = new EventDispatchReceiver(this, 1);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.usbManager = (UsbManager) getSystemService("usb");
        // UsbManager fires this broadcast with the user's answer. The filter below matches its
        // action, so the reply reaches usbReceiver.
        this.permissionIntent = PendingIntent.getBroadcast(this, NO_FLAGS, new Intent("com.motorola.mobiledesktop.action.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
        IntentFilter intentFilter = new IntentFilter("com.motorola.mobiledesktop.action.USB_PERMISSION");
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        // Registering in onCreate means the receiver is listening before onResume can send a
        // permission request.
        ReceiverCompat.registerReceiver(this, this.usbReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(this.usbReceiver);
        super.onDestroy();
        MotoDesktopLog.debug("ActivityAccessoryHandler", "onDestroy");
    }

    @Override
    public final void onResume() {
        UsbAccessory accessory;
        super.onResume();
        Intent intent = getIntent();
        MotoDesktopLog.debug("ActivityAccessoryHandler", "onResume, intent: " + intent);
        // Every launch intent is forwarded here before the action is checked, including ones with
        // unknown actions.
        RdpNetworkManager.getInstance(this).usbHelper.onUsbAccessoryChanged(intent);
        String action = intent.getAction();
        if ("android.hardware.usb.action.USB_ACCESSORY_ATTACHED".equals(action)) {
            MotoDesktopLog.debug("ActivityAccessoryHandler", "accessory attached");
            UsbAccessory usbAccessory = (UsbAccessory) intent.getParcelableExtra("accessory");
            if (usbAccessory == null) {
                UsbAccessory[] accessoryList = this.usbManager.getAccessoryList();
                // Without an accessory extra, the first accessory UsbManager lists is used; a null
                // list leads to finish().
                accessory = accessoryList == null ? null : accessoryList[NO_FLAGS];
            } else {
                accessory = usbAccessory;
            }
            if (accessory == null) {
                finish();
            } else if (this.usbManager.hasPermission(accessory)) {
                MotoDesktopLog.debug("ActivityAccessoryHandler", "openAccessory");
                finish();
            } else {
                // The activity stays open to wait for the reply. The lock and flag make a second
                // onResume skip a new request.
                synchronized (this.usbReceiver) {
                    if (!this.permissionRequested) {
                        this.usbManager.requestPermission(accessory, this.permissionIntent);
                        this.permissionRequested = true;
                    }
                }
            }
        } else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
            MotoDesktopLog.debug("ActivityAccessoryHandler", "usb attached");
            UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
            if (device == null) {
                finish();
            } else if (this.usbManager.hasPermission(device)) {
                MotoDesktopLog.debug("ActivityAccessoryHandler", "openHost");
                PacketSink.getInstance(this).connect(device);
                finish();
            } else {
                synchronized (this.usbReceiver) {
                    PacketSink provider = PacketSink.getInstance(this);
                    MotoDesktopLog.debug(PacketSink.TAG, "setIsRequestingUsbDevicePermission = true");
                    // Set on every unpermitted device attach, even when a request went out
                    // earlier; onStop clears it again.
                    provider.isRequestingUsbDevicePermission = true;
                    if (!this.permissionRequested) {
                        this.usbManager.requestPermission(device, this.permissionIntent);
                        this.permissionRequested = true;
                    }
                }
            }
        } else {
            MotoDesktopLog.debug("ActivityAccessoryHandler", "unknown action");
            finish();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PacketSink provider = PacketSink.getInstance(this);
        MotoDesktopLog.debug(PacketSink.TAG, "setIsRequestingUsbDevicePermission = false");
        provider.isRequestingUsbDevicePermission = false;
    }
}
