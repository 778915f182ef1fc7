/*
 * Broadcast receiver that drives USB setup for its PacketSink owner, in one of two roles fixed by
 * kind. The attach role screens each newly attached device. A device already in accessory mode is
 * connected, or, without permission, queued to the owner's handler as delayed message 1. An
 * adb-capable device gets a permission request, and anything else is ignored. Detaching clears the
 * owner's attached and connecting flags and its queued message 1. The permission role, on a
 * granted request, switches a device into accessory mode or connects one already in it. Both roles
 * work on the owner's usbManager, handler and flags, so the two receivers form steps of one flow.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.os.Message;
import android.text.TextUtils;

public final class UsbAttachReceiver extends BroadcastReceiver {
    // 0 handles attach/detach broadcasts, anything else the USB permission result.
    public final int kind;
    public final PacketSink owner;

    public UsbAttachReceiver(PacketSink packetSink, int i) {
        this.kind = i;
        this.owner = packetSink;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        PacketSink owner = this.owner;
        switch (this.kind) {
            case 0: {
                // Read before the action check, so the device may be null on either action; only
                // the attach branch tests it.
                UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                String action = intent.getAction();
                switch (action) {
                    case "android.hardware.usb.action.USB_DEVICE_ATTACHED":
                        if (device == null) {
                            LogUtil.debug(PacketSink.TAG, "ACTION_USB_DEVICE_ATTACHED, device is null.");
                        } else {
                            String tag = PacketSink.TAG;
                            LogUtil.debug(tag, "device = " + device);
                            // All three codes being 0 means the class is defined per interface,
                            // the only case this code treats as a phone or pad; devices with any
                            // other device-level class are only logged.
                            if (device.getDeviceClass() == 0 && device.getDeviceSubclass() == 0
                                    && device.getDeviceProtocol() == 0) {
                                // Set before the accessory and adb checks; the non-adb path below
                                // clears it again.
                                owner.attached = true;
                                if (DisplayConfigHolder.isAccessoryDevice(device)) {
                                    LogUtil.debug(tag, "usb attached, in accessary mode.");
                                    if (owner.usbManager.hasPermission(device)) {
                                        owner.connect(device);
                                    } else {
                                        // Drops any earlier queued message 1 before queuing the
                                        // new one; the device rides in obj and reaches the owner's
                                        // handler after 8000 ms.
                                        owner.handler.removeMessages(1);
                                        Message message = Message.obtain();
                                        message.what = 1;
                                        message.obj = device;
                                        owner.handler.sendMessageDelayed(message, 8000);
                                    }
                                } else {
                                    // Only devices exposing an adb configuration are treated as Android devices.
                                    boolean isAdbDevice = false;
                                    // Only configuration 0 is inspected, and the match is
                                    // case-sensitive on three spellings: for example, "adb" and
                                    // "ADB" match but "aDb" does not.
                                    UsbConfiguration configuration = device.getConfiguration(0);
                                    if (configuration != null) {
                                        String name = configuration.getName();
                                        if (!TextUtils.isEmpty(name)) {
                                            LogUtil.info(tag, "usb-name=" + name);
                                            isAdbDevice = name.contains("adb") || name.contains("ADB") || name.contains("Adb");
                                        }
                                    }
                                    if (!isAdbDevice) {
                                        LogUtil.debug(tag, "not an android device.");
                                    }
                                    if (isAdbDevice) {
                                        PacketSink.requestPermission(owner, device);
                                    } else {
                                        owner.attached = false;
                                    }
                                }
                            } else {
                                LogUtil.debug(tag, "not a pad/phone.");
                            }
                        }
                        break;
                    case "android.hardware.usb.action.USB_DEVICE_DETACHED":
                        LogUtil.debug(PacketSink.TAG, "usb detached!");
                        // Resets the state that attach sets, namely the attached flag, the queued
                        // message 1 and the connecting flag, so a later attach starts from
                        // scratch.
                        owner.attached = false;
                        owner.handler.removeMessages(1);
                        owner.connecting.set(false);
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                String action = intent.getAction();
                UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                // Only this custom permission action is handled; any other action reaching this
                // role is ignored.
                if ("com.motorola.readyforassist.USB_PERMISSION_USB_DEVICE".equals(action)) {
                    String tag = PacketSink.TAG;
                    LogUtil.debug(tag, "ACTION_USB_PERMISSION_USBDEVICE");
                    if (device == null) {
                        LogUtil.debug(tag, "ACTION_USB_PERMISSION_USBDEVICE, device is null.");
                    } else if (intent.getBooleanExtra("permission", false)) {
                        if (!DisplayConfigHolder.isAccessoryDevice(device)) {
                            LogUtil.debug(tag, "permission granted, make this device an accessory.");
                            UsbDeviceConnection connection = null;
                            try {
                                // The connection is opened only to switch the device into
                                // accessory mode. It is closed in finally whether that step
                                // succeeds or throws, and failures are logged, not rethrown.
                                connection = owner.usbManager.openDevice(device);
                                DisplayConfigHolder.startAccessoryMode(connection);
                            } catch (Exception e) {
                                LogUtil.debug(PacketSink.TAG, "open usb device error: " + e);
                            } finally {
                                if (connection != null) {
                                    connection.close();
                                }
                            }
                        } else {
                            LogUtil.debug(tag, "this device enter accessory mode!");
                            // A device already in accessory mode connects at once if permission is
                            // held; otherwise, permission is requested again.
                            if (owner.usbManager.hasPermission(device)) {
                                owner.connect(device);
                            } else {
                                PacketSink.requestPermission(owner, device);
                            }
                        }
                    } else {
                        LogUtil.debug("Permission to connect to " + device.getProductName() + " not granted", null);
                    }
                }
                return;
            }
        }
    }
}
