package com.motorola.mobiledesktop;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The USB link to a phone attached to this device in accessory mode (one shared instance, made by
 * MotoConnectivityManager). UsbAttachReceiver follows attach/detach and the permission result;
 * once connected, bytes read from the bulk-in endpoint go to the listeners (UsbChannelManager) and
 * send writes to the bulk-out endpoint. While connected it is UsbChannelManager's provider.
 */
public final class PacketSink {
    public static final String TAG = "UsbDeviceManager";
    public static final String ACTION_USB_PERMISSION = "com.motorola.readyforassist.USB_PERMISSION_USB_DEVICE";
    public static volatile PacketSink instance;
    public final Context context;
    public final UsbManager usbManager;
    public final Handler handler;
    public final AtomicBoolean connecting = new AtomicBoolean(false);
    public volatile boolean attached;
    public final int bufferSize = 16384;
    public final ArrayList listeners = new ArrayList();
    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    public UsbEndpoint endpointIn;
    public UsbEndpoint endpointOut;
    public Thread readThread;
    /**
     * Set while AccessoryHandlerActivity waits for the user's answer to a USB device permission
     * request (from its resume until its stop).
     */
    public volatile boolean isRequestingUsbDevicePermission;

    public PacketSink(Context context) {
        this.context = context.getApplicationContext();
        this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        // Message 1 (obj: the device) retries an accessory that had no permission yet.
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1 && msg.obj instanceof UsbDevice) {
                UsbDevice device = (UsbDevice) msg.obj;
                if (this.usbManager.hasPermission(device)) {
                    connect(device);
                } else {
                    requestPermission(this, device);
                }
            }
            return true;
        });
        IntentFilter attachFilter = new IntentFilter();
        attachFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        attachFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        this.context.registerReceiver(new UsbAttachReceiver(this, 0), attachFilter, Context.RECEIVER_EXPORTED);
        this.context.registerReceiver(new UsbAttachReceiver(this, 1), new IntentFilter(ACTION_USB_PERMISSION), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The shared instance, built from the first caller's context (MotoConnectivityManager builds
     * it the same way).
     */
    public static PacketSink getInstance(Context context) {
        if (instance == null) {
            synchronized (PacketSink.class) {
                if (instance == null) {
                    instance = new PacketSink(context);
                }
            }
        }
        return instance;
    }

    public static void requestPermission(PacketSink packetSink, UsbDevice device) {
        LogUtil.debug(TAG, "requestPermission: " + device.getDeviceName());
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        intent.setPackage(packetSink.context.getPackageName());
        // The permission result carries extras filled in by the system, so the intent is mutable.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(packetSink.context, 0, intent, PendingIntent.FLAG_MUTABLE);
        packetSink.usbManager.requestPermission(device, pendingIntent);
    }

    /**
     * Opens the accessory's interface with a bulk-in and a bulk-out endpoint and starts reading.
     * A second call while connecting or connected does nothing.
     */
    public final void connect(UsbDevice device) {
        if (!this.connecting.compareAndSet(false, true)) {
            LogUtil.debug(TAG, "connect: already connecting");
            return;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
            if (in == null || out == null) {
                continue;
            }
            UsbDeviceConnection connection = this.usbManager.openDevice(device);
            if (connection == null || !connection.claimInterface(usbInterface, true)) {
                LogUtil.debug(TAG, "connect: cannot open " + device.getDeviceName());
                if (connection != null) {
                    connection.close();
                }
                break;
            }
            synchronized (this) {
                this.connection = connection;
                this.usbInterface = usbInterface;
                this.endpointIn = in;
                this.endpointOut = out;
            }
            LogUtil.debug(TAG, "connected: " + device.getDeviceName());
            this.readThread = new Thread(this::readLoop, "UsbDeviceReader");
            this.readThread.start();
            UsbChannelManager.getInstance().setUsbChannelProvider(this);
            return;
        }
        LogUtil.debug(TAG, "connect: no bulk interface on " + device.getDeviceName());
        this.connecting.set(false);
    }

    public final void readLoop() {
        byte[] buffer = new byte[this.bufferSize];
        while (true) {
            UsbDeviceConnection connection;
            UsbEndpoint in;
            synchronized (this) {
                connection = this.connection;
                in = this.endpointIn;
            }
            if (connection == null) {
                break;
            }
            int length = connection.bulkTransfer(in, buffer, buffer.length, 0);
            if (length < 0) {
                LogUtil.debug(TAG, "read error: " + length);
                break;
            }
            if (length == 0) {
                continue;
            }
            byte[] data = Arrays.copyOf(buffer, length);
            ArrayList snapshot;
            synchronized (this.listeners) {
                snapshot = new ArrayList(this.listeners);
            }
            for (Object listener : snapshot) {
                ((StrategyListener) listener).onStrategyChanged(length, data);
            }
        }
        disconnect();
    }

    /**
     * Writes the first len bytes of data to the phone. False when not connected or the write fails.
     */
    public final synchronized boolean send(int len, byte[] data) {
        if (this.connection == null || this.endpointOut == null) {
            LogUtil.debug(TAG, "send: not connected");
            return false;
        }
        int written = this.connection.bulkTransfer(this.endpointOut, data, len, 1000);
        return written == len;
    }

    public final void disconnect() {
        synchronized (this) {
            if (this.connection != null) {
                if (this.usbInterface != null) {
                    this.connection.releaseInterface(this.usbInterface);
                }
                this.connection.close();
            }
            this.connection = null;
            this.usbInterface = null;
            this.endpointIn = null;
            this.endpointOut = null;
        }
        synchronized (this.listeners) {
            this.listeners.clear();
        }
        UsbChannelManager.getInstance().setUsbChannelProvider(null);
        this.connecting.set(false);
    }
}
