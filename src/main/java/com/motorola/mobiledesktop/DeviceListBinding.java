/*
 * Serves two unrelated roles through five Object fields: turning two inflated layouts into
 * bindings, and routing GATT requests to a Bluetooth address. Each inflate method looks up its
 * required child views in order and throws a NullPointerException naming the first missing ID.
 * sendGattRequest validates Bluetooth state and its arguments, then tries three routes in order: a
 * client task the task manager already holds, a GATT server connection for transport 1, or a
 * client hub that is connected with the request queued on it. Rejected requests go back through
 * notifyResult, with 35 when Bluetooth is off and 37 for other failures.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.bleservice.IGattRequestCallback;
import com.motorola.bleservice.device.discovery.ReadyForDevice;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import androidx.viewbinding.ViewBindings;

/**
 * Holds either the views of an inflated layout or the state used to send GATT requests to
 * Bluetooth Low Energy devices.
 */
public final class DeviceListBinding {
    private static final String TAG = "MotoBleGattManager";
    /**
     * In the GATT role this is cast to BluetoothAdapter; binding instances store a text view or
     * the fourth view passed in here.
     */
    public Object mBluetoothAdapter;
    /**
     * Cast to BleGattServerManager when sending requests; binding constructors store the first
     * text view or the root layout here.
     */
    public Object mGattServerManager;
    public Object mSecondaryView;

    /**
     * Arguments are stored out of parameter order: rootView goes to mAppStreamTaskManager and
     * firstText goes to mGattServerManager.
     */
    public DeviceListBinding(View rootView, View secondView, ViewGroup parent, TextView firstText,
            TextView secondText, TextView thirdText) {
        mGattServerManager = firstText;
        mAppStreamTaskManager = rootView;
        mSecondaryView = secondView;
        mBluetoothAdapter = secondText;
        mBleDeviceManager = thirdText;
    }

    /**
     * Used by both inflate methods, which pass the root layout first and the kept child views
     * after it in field order.
     */
    public DeviceListBinding(ViewGroup root, Object first, View second, View third, View fourth) {
        mGattServerManager = root;
        mAppStreamTaskManager = first;
        mSecondaryView = second;
        mBluetoothAdapter = third;
        mBleDeviceManager = fourth;
    }

    /**
     * Leaves every field null; sendGattRequest then reports 35 until mBluetoothAdapter is set, and
     * the manager fields must be set before the later routes run.
     */
    public DeviceListBinding() {
    }

    public static DeviceListBinding sInstance;

    /**
     * Get instance.
     * @return The instance in single mode.
     */
    public static DeviceListBinding getInstance() {
        // Double-checked creation: the outer test skips locking once an instance exists, and the
        // inner test stops a second thread that passed the outer test from creating another.
        if (sInstance == null) {
            synchronized(DeviceListBinding.class) {
                if (sInstance == null) {
                    sInstance = new DeviceListBinding();
                }
            }
        }
        return sInstance;
    }

    public Object mAppStreamTaskManager;
    public Object mBleDeviceManager;

    /**
     * A null callback is ignored, and a RemoteException from the callback is logged rather than
     * rethrown, so a failed delivery does not reach the caller.
     */
    public static void notifyResult(IGattRequestCallback cb, int result) {
        if (cb != null) {
            try {
                cb.onGattRequestResult(result);
            } catch (RemoteException e) {
                BleLogKt.error(TAG, e.toString());
            }
        }
    }

    public static DeviceListBinding inflateFileReceiveProgress(LayoutInflater inflater) {
        // Inflated without a parent; each required ID is stored in id before its lookup, so a
        // failed lookup leaves id naming the missing view.
        View view = inflater.inflate(R.layout.activity_file_receive_progress, null, false);
        int id = R.id.close_fl;
        FrameLayout closeLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (closeLayout != null) {
            id = R.id.content_view;
            LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentView != null) {
                CoordinatorLayout root = (CoordinatorLayout) view;
                id = R.id.openFolderRl;
                RelativeLayout openFolderLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (openFolderLayout != null) {
                    id = R.id.openFolderTv;
                    // openFolderTv, titleRl and titleTv are only checked for presence and are not
                    // kept in the binding.
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.receiveProgressRv;
                        RecyclerView progressList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (progressList != null) {
                            id = R.id.titleRl;
                            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.titleTv;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    // Field mapping: root to mGattServerManager, close frame to
                                    // mAppStreamTaskManager, content to mSecondaryView,
                                    // open-folder row to mBluetoothAdapter and progress list to
                                    // mBleDeviceManager.
                                    return new DeviceListBinding(root, closeLayout, contentView,
                                            openFolderLayout, progressList);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout lacking
        // receiveProgressRv fails with that resource name after the four earlier checks pass.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DeviceListBinding inflateUpgradeNotice(LayoutInflater inflater) {
        // Same pattern as the progress layout: the root must be a FrameLayout, and the text view
        // is checked but not stored.
        View view = inflater.inflate(R.layout.prc_upgrade_notice_layout, null, false);
        int id = R.id.cancel;
        ImageView cancelView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (cancelView != null) {
            id = R.id.icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                id = R.id.storename;
                TextView storeNameView = (TextView) ViewBindings.findChildViewById(view, id);
                if (storeNameView != null) {
                    id = R.id.text;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.update;
                        TextView updateView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (updateView != null) {
                            return new DeviceListBinding((FrameLayout) view, cancelView, iconView,
                                    storeNameView, updateView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void sendGattRequest(int type, int transport, String address, byte[] data,
            final IGattRequestCallback callback) {
        BleLogKt.debug(TAG, "Send gatt request type = " + type
                + "; transport = " + transport + "; address = " + address
                + "; data = " + BleUtils.toHexString(" ", data));
        // A null callback cannot be notified, so this is the only check that throws instead of
        // reporting a code.
        if (callback == null) {
            BleLogKt.error(TAG, "GattRequestCallback is NULL.");
            throw new IllegalArgumentException("GattRequestCallback can not be NULL!");
        }
        // No adapter or a disabled one is reported as 35; every later rejection uses 37.
        if (mBluetoothAdapter == null || !((BluetoothAdapter) mBluetoothAdapter).isEnabled()) {
            BleLogKt.error(TAG, "Bluetooth is turned off.");
            notifyResult(callback, 35);
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            BleLogKt.error(TAG, "The device mac address is invalid.");
            notifyResult(callback, 37);
            return;
        }
        if (data == null) {
            BleLogKt.error(TAG, "The data must not be empty.");
            notifyResult(callback, 37);
            return;
        }
        // Only transports 1 and 2 pass here; transport 2 is later kept off the server route.
        if (transport != 1 && transport != 2) {
            BleLogKt.error(TAG, "Invalid GATT transport type " + transport);
            notifyResult(callback, 37);
            return;
        }
        // First route: the task manager already knows this address, so the request goes to its
        // existing client task and no new connection is made.
        if (((AppStreamTaskManager) mAppStreamTaskManager).containsAddress(address)) {
            BleLogKt.info(TAG,
                    "Send request client >>> server " + BleUtils.formatMacAddress(address));
            AppStreamTaskManager appStreamTaskManager = (AppStreamTaskManager) mAppStreamTaskManager;
            GattClientHub task;
            // The lookup is redone under the manager's lock; if the entry is gone by then, the
            // request is rejected with 37.
            synchronized (appStreamTaskManager) {
                if (address == null) {
                    task = null;
                } else {
                    task = (GattClientHub) ((ArrayMap) appStreamTaskManager.items).get(address);
                }
            }
            if (task != null) {
                task.enqueueRequest(type, transport, address, data, callback);
            } else {
                notifyResult(callback, 37);
            }
            return;
        }
        // Second route, taken only for transport 1 when the GATT server reports a connection from
        // this address.
        if (transport != 2
                && ((BleGattServerManager) mGattServerManager).isConnected(address)) {
            BleLogKt.info(TAG,
                    "Send request server >>> client " + BleUtils.formatMacAddress(address));
            BleGattServerManager gattServerManager = (BleGattServerManager) mGattServerManager;
            HashMap connections = gattServerManager.connectedDevices;
            // Lookup and enqueue run under the connectedDevices lock; a connection missing at that
            // point is reported with 37 straight to the callback, after logging under the server
            // tag.
            synchronized (connections) {
                BleLogKt.debug("MotoBleGattServer",
                        "sendGattRequest: type = " + type + "; transport = " + transport
                                + "; address = " + address + "; data = "
                                + BleUtils.toHexString(" ", data));
                BleNotificationSender connection =
                        (BleNotificationSender) gattServerManager.connectedDevices.getOrDefault(address, null);
                if (connection != null) {
                    connection.enqueue("MotoBleGattServer",
                            new GattRequest2(transport, data, callback), true);
                } else {
                    try {
                        BleLogKt.error("MotoBleGattServer",
                                "Client device doesn't exist " + BleUtils.formatMacAddress(address));
                        callback.onGattRequestResult(37);
                    } catch (RemoteException e) {
                        BleLogKt.error("MotoBleGattServer", e.toString());
                    }
                }
            }
            return;
        }

        // Third route: there is no known task and no usable server connection, so a client hub is
        // found or created for the device.
        BluetoothDevice device = ((BluetoothAdapter) mBluetoothAdapter).getRemoteDevice(address);

        AppStreamTaskManager appStreamTaskManager = (AppStreamTaskManager) mAppStreamTaskManager;
        GattClientHub gattClientHub = null;
        // Creates a client only for a device that has none yet.
        synchronized (appStreamTaskManager) {
            // A null device creates nothing and leaves gattClientHub null, so the else branch
            // below reports 37.
            if (device == null) {
                BleLogKt.error("MultipleGattClientsController", "BluetoothDevice is NULL.");
            } else if (!((HashMap) appStreamTaskManager.entries).containsKey(device.getAddress())) {
                gattClientHub = new GattClientHub((Context) appStreamTaskManager.context,
                        (BluetoothManager) appStreamTaskManager.service,
                        (KeyHasher) appStreamTaskManager.state, device);
                ((HashMap) appStreamTaskManager.entries).put(gattClientHub.device.getAddress(),
                        gattClientHub);
            }
        }
        // Non-null only when this call just created the hub, so only the creating caller starts
        // the connection.
        if (gattClientHub != null) {
            BleLogKt.info(TAG, "Device is not connected, try to connect to: "
                    + BleUtils.formatMacAddress(address));

            // Version 1 is kept when no cached scan result matches the address.
            int btVersion = 1;
            List<ReadyForDevice> readyForDeviceList = null;
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                // Filters the cached ready devices by address, ignoring case; the first match
                // supplies the version, so a matching entry with version 2 makes createRequest
                // receive 2.
                readyForDeviceList = ((List<ReadyForDevice>) ((CachedBleDeviceManager) ((BleScanController) ((BleDeviceManager) mBleDeviceManager)
                        .factory).scanResultStore)
                        .getReadyForDevices()).stream()
                        .filter(d -> address.equalsIgnoreCase(d.getBluetoothAddress()))
                        .collect(Collectors.toList());
            }
            if (readyForDeviceList != null && !readyForDeviceList.isEmpty()) {
                btVersion = readyForDeviceList.get(0).getVersion();
                BleLogKt.debug(TAG, "Device " + address + " ble ad version: " + btVersion);
            } else {
                BleLogKt.debug(TAG, "Unable to find ble version, use default ad version:1");
            }
            // Under the hub's lock a new serverRecord is built from type, version and address, the
            // request is queued on it, and only then is connect called with that record and 0.
            synchronized (gattClientHub) {
                gattClientHub.serverRecord = GattClientHub.createRequest(type, btVersion, address);
                gattClientHub.serverRecord.enqueue("MotoBleGattClient",
                        new GattRequest2(transport, data, callback), false);
                gattClientHub.connect(gattClientHub.serverRecord, 0);
            }
        } else {
            // The hub already existed and may still be connecting: it is fetched by address and
            // the request is queued on it, while a null device or a missing hub yields 37.
            synchronized (appStreamTaskManager) {
                if (address == null) {
                    gattClientHub = null;
                } else {
                    gattClientHub = (GattClientHub) ((HashMap) appStreamTaskManager.entries).get(address);
                }
            }
            if (device != null && gattClientHub != null) {
                BleLogKt.debug(TAG, "Device is connecting, add gatt request in queue.");
                gattClientHub.enqueueRequest(type, transport, address, data, callback);
            } else {
                BleLogKt.error(TAG, "Failed to add gatt request to connecting device.");
                notifyResult(callback, 37);
            }
        }
    }
}
