/*
 * Keeps a process-wide cache of nearby BLE devices and routes plugin messages between local
 * service ids and paired remote devices. The application constructor fills the shared slots with
 * sets and maps, registers two listeners with DeviceHelper and feeds plugin white-list entries to
 * a TypedConsumer, and getInstance builds that single instance lazily. Each sighting passes
 * through updateDevices, which merges it into an entry list through updateDeviceTimeStamp and then
 * rebuilds the visible device list, while removeExpiredDevice drops entries not seen for 45
 * seconds. Incoming messages reach onRecvMessage, which prunes dead binders with removeStale and
 * then queues the message or hands it on. Most methods lock on the instance.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.alvonor.smartconnect.plugin.PluginWhiteListUtils;
import com.alvonor.smartconnect.plugin.bean.ChannelInfo;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.bleservice.device.discovery.UwbDevice;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * The Object fields are shared slots: each constructor stores different state in them,
 * so every use casts them to the type that constructor stored.
 */
public final class CachedBleDeviceManager {
    /**
     * Set once under the class lock in getInstance; volatile so that a thread that skips the lock
     * still sees a fully built instance.
     */
    public static volatile CachedBleDeviceManager instance;
    /**
     * Holds the application Context when built from the application; the view constructors store a
     * view group or view here instead.
     */
    public Object context;
    public Object uwbEntries;
    public Object fileExEntries;
    public Object r4Devices;
    public Object fileExDevices;
    /**
     * In the application constructor this is a HashMap from service id to a LinkedList queue of
     * DataRecord, read and written by enqueueMessage and hasPendingMessages under the instance
     * lock.
     */
    public Object pendingMessages;

    /**
     * Stores the group, views and value in the six slots in argument order; no listeners are
     * registered and no collections are created.
     */
    public CachedBleDeviceManager(ViewGroup group, View view, View view1, Object value, View view2, View view3) {
        this.context = group;
        this.uwbEntries = view;
        this.fileExEntries = view1;
        this.r4Devices = value;
        this.fileExDevices = view2;
        this.pendingMessages = view3;
    }

    /**
     * Like the other view constructor, but the first group argument is not stored and the slots
     * are filled from the first view onward.
     */
    public CachedBleDeviceManager(ViewGroup group, View view, ViewGroup group1, View view1, View view2, View view3, View view4) {
        this.context = view;
        this.uwbEntries = group1;
        this.fileExEntries = view1;
        this.r4Devices = view2;
        this.fileExDevices = view3;
        this.pendingMessages = view4;
    }

    /**
     * The collections and the context are assigned before the listeners are registered with
     * DeviceHelper, so a callback that arrives during registration already finds them in place.
     */
    public CachedBleDeviceManager(MobileDesktopApplication application) {
        this.uwbEntries = new HashSet<>();
        this.fileExEntries = new HashSet<>();
        this.r4Devices = new HashMap<>();
        this.fileExDevices = new HashMap<>();
        DeviceListListener2 deviceListListener = new DeviceListListener2(this, 1);
        ConnectivityState connectivityState = new ConnectivityState(this, 16);
        this.pendingMessages = new HashMap<>();
        this.context = application.getApplicationContext();
        DeviceHelper.getInstance().addListener(deviceListListener);
        DeviceHelper.getInstance().registerListener(connectivityState, null);
        // WhiteListCollector fills this set from each white-list entry, so equal values collapse
        // to one before the filter runs and each survivor is given to a TypedConsumer bound to
        // this manager.
        HashSet pluginEntries = new HashSet<>();
        PluginWhiteListUtils.whiteList.forEach(new WhiteListCollector(pluginEntries, 0));
        pluginEntries.stream().filter(new FilterPredicate(23)).forEach(new TypedConsumer(this, 5));
    }

    /**
     * Merges one sighting into entries: a new CachedBleDevice replaces the first matching entry,
     * or is appended when none matches. Its lastSeenTime is always now, which removeExpiredDevice
     * checks, while its timestamp is the first-seen time kept from the matched entry, or now for a
     * new device; that timestamp is returned. Example: an entry first seen at 1000 is sighted
     * again at 5000; the new entry gets timestamp 1000 and lastSeenTime 5000, and 1000 is
     * returned.
     */
    public static long updateDeviceTimeStamp(ReadyForDevice readyForDevice, byte[] deviceIdBytes, String address, ArrayList entries, BluetoothDevice bluetoothDevice, int deviceType, int version, String deviceName) {
        long timeStamp = System.currentTimeMillis();
        CachedBleDevice device = new CachedBleDevice();
        device.device = readyForDevice;
        device.lastSeenTime = timeStamp;
        device.deviceIdBytes = deviceIdBytes;
        device.address = address;
        device.deviceType = deviceType;
        device.version = version;
        device.deviceName = deviceName;
        Iterator it = entries.iterator();
        boolean paired;
        // Bond state only narrows matching; when the Bluetooth device is null or not bonded, a
        // match on address alone is enough.
        if (bluetoothDevice != null && bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            BleLogKt.info("CachedBleDeviceManager", TextBuilders.start("the device has paired with:", deviceType, address, " type:", " ver:").append(version).toString());
            paired = true;
        } else {
            paired = false;
        }
        while (it.hasNext()) {
            CachedBleDevice next = (CachedBleDevice) it.next();
            // A paired device only matches an entry of the same type and version.
            boolean sameKind = !paired || (next.deviceType == deviceType && next.version == version);
            // An entry matches on equal address (plus equal type and version when bonded), or
            // failing that when DeviceHelper judges the Base64 forms of both id byte arrays to be
            // the same device; if either side has no id bytes, only the address test can match.
            if (!device.address.equals(next.address) || !sameKind) {
                if (device.deviceIdBytes == null || next.deviceIdBytes == null) {
                    continue;
                }
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                if (!deviceHelper.isSameDevice(Base64.encodeToString(device.deviceIdBytes, Base64.NO_WRAP), Base64.encodeToString(next.deviceIdBytes, Base64.NO_WRAP))) {
                    continue;
                }
            }
            timeStamp = next.timestamp;
            // Keeps a name learned from an earlier sighting when this one carries none.
            if (TextUtils.isEmpty(device.deviceName)) {
                device.deviceName = next.deviceName;
            }
            // Only the first match is removed, so a later duplicate stays in the list beside the
            // new entry.
            it.remove();
            break;
        }
        device.timestamp = timeStamp;
        entries.add(device);
        return timeStamp;
    }

    /**
     * Drops every entry whose lastSeenTime lies 45000 ms or more in the past and returns whether
     * any was dropped; an entry last seen at 10000 is removed by a check at 55000 but kept by one
     * at 54999.
     */
    public static boolean removeExpiredDevice(ArrayList entries) {
        Iterator it = entries.iterator();
        long currentTimeMillis = System.currentTimeMillis();
        boolean removed = false;
        while (it.hasNext()) {
            CachedBleDevice device = (CachedBleDevice) it.next();
            // Entries not seen for 45 seconds expire.
            if (currentTimeMillis - device.lastSeenTime >= 45000L) {
                BleLogKt.debug("CachedBleDeviceManager", "remove expire device:" + BleUtils.toHexString("", device.deviceIdBytes) + " mac:" + device.address);
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static CachedBleDeviceManager getInstance() {
        if (instance == null) {
            synchronized (CachedBleDeviceManager.class) {
                if (instance == null) {
                    instance = new CachedBleDeviceManager(MobileDesktopApplication.instance);
                }
            }
        }
        return instance;
    }

    /**
     * True only if the binder reports alive and also answers a ping; the ping is a round trip to
     * the other process, so a binder whose process just died fails here even when the first check
     * passed.
     */
    public static boolean isBinderAlive(IBinder iBinder) {
        return iBinder.isBinderAlive() && iBinder.pingBinder();
    }

    /**
     * Wraps the message in a DataRecord (sender id in count, device id in name, payload in value,
     * arrival time in timestamp) and appends it to the FIFO queue for serviceId, creating that
     * queue on first use.
     */
    public synchronized void enqueueMessage(int fromServiceId, int serviceId, String realDeviceId, String data) {
        DataRecord dataRecord = new DataRecord();
        dataRecord.count = fromServiceId;
        dataRecord.name = realDeviceId;
        dataRecord.value = data;
        dataRecord.timestamp = System.currentTimeMillis();
        HashMap pendingMessages = (HashMap) this.pendingMessages;
        if (!pendingMessages.containsKey(serviceId)) {
            pendingMessages.put(serviceId, new LinkedList<>());
        }
        ((Queue) pendingMessages.get(serviceId)).add(dataRecord);
    }

    /**
     * Returns false for a null device and leaves both lists alone. Otherwise the device takes the
     * first-seen time from updateDeviceTimeStamp, and devices is replaced by the devices of all
     * entries, in entry order. The result is true when the size changed or any entry's device is
     * not already in devices by equals; entries [A, B] against devices [B, A] give false, only the
     * order changes.
     */
    public synchronized boolean updateDevices(ReadyForDevice readyForDevice, ArrayList entries, ArrayList devices, BluetoothDevice bluetoothDevice) {
        boolean changed = false;
        if (readyForDevice == null) {
            return false;
        }
        readyForDevice.setTimestamp(updateDeviceTimeStamp(readyForDevice, readyForDevice.getDeviceIdBytes(), readyForDevice.getBluetoothAddress(), entries, bluetoothDevice, readyForDevice.getDeviceType(), readyForDevice.getVersion(), readyForDevice.getDeviceName()));
        ArrayList updated = new ArrayList<>();
        for (CachedBleDevice entry : (ArrayList<CachedBleDevice>) entries) {
            ReadyForDevice device = entry.device;
            // Copies a cached name back onto the device object, so a name seen in an earlier
            // sighting is not lost when a later sighting has none.
            if (TextUtils.isEmpty(device.getDeviceName()) && !TextUtils.isEmpty(entry.deviceName)) {
                device.setDeviceName(entry.deviceName);
            }
            updated.add(device);
            if (!devices.contains(device)) {
                changed = true;
            }
        }
        boolean hasChanged = updated.size() != devices.size() ? true : changed;
        devices.clear();
        devices.addAll(updated);
        return hasChanged;
    }

    public synchronized void clearAll() {
        ((ArrayList) this.r4Devices).clear();
        ((ArrayList) this.fileExDevices).clear();
        ((ArrayList) this.pendingMessages).clear();
        ((ArrayList) this.context).clear();
        ((ArrayList) this.uwbEntries).clear();
        ((ArrayList) this.fileExEntries).clear();
    }

    /**
     * Always returns a ChannelInfo with the local nonce id and the remote id; the IP lists,
     * connect type and state 1 are added only when a connected client with a websocket is found
     * for that id.
     */
    public ChannelInfo buildChannelInfo(String str) {
        Context context = (Context) this.context;
        RemoteClient client = ConnectivityManager2.getInstance(context).findConnectedRemoteClient(str);
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setLocalId(Utils.getNonceDeviceId(context));
        channelInfo.setRemoteId(str);
        if (client != null && client.getRdpWebSocket() != null) {
            RdpWebSocket info = client.getRdpWebSocket();
            channelInfo.setLocalIp(info.getPhoneIpList());
            channelInfo.setRemoteIp(info.getClientIpList());
            channelInfo.setConnectedRemoteIp(info.getClientIp());
            channelInfo.setConnectType(info.getNetworkType());
            channelInfo.setState(1);
        }
        return channelInfo;
    }

    /**
     * Works on a copy of the paired list, so DeviceHelper's own collection is not iterated;
     * ListAppender decides what each paired device adds to the returned list.
     */
    public synchronized ArrayList getConnectedClients() {
        ArrayList pairedDevices = new ArrayList<>(DeviceHelper.getInstance().getPairedDevices());
        ArrayList arrayList = new ArrayList<>();
        pairedDevices.forEach(new ListAppender(17, arrayList));
        return arrayList;
    }

    public MultiStrategyHelper createBleCallback() {
        ((ValueSupplierFunction) this.uwbEntries).getClass();
        return new MultiStrategyHelper(15);
    }

    /**
     * Returns a new list with both device lists combined and sorted by the key ValueExtractor
     * yields, so callers can reorder or change it without touching the cache.
     */
    public synchronized ArrayList getReadyForDevices() {
        ArrayList devices = new ArrayList<>();
        devices.addAll((ArrayList) this.r4Devices);
        devices.addAll((ArrayList) this.fileExDevices);
        devices.sort(Comparator.comparing(new ValueExtractor(1)));
        BleLogKt.info("CachedBleDeviceManager", " getReadyForDevices :" + devices);
        return devices;
    }

    public WallpaperHelper getSessionProvider() {
        return (WallpaperHelper) ((ObjectValueSupplier) this.context).get();
    }

    /**
     * Locks on the instance like enqueueMessage; a service with no queue, or with an emptied one,
     * counts as having nothing pending.
     */
    public boolean hasPendingMessages(int serviceId) {
        synchronized (this) {
            Collection queue = (Queue) ((HashMap) this.pendingMessages).get(serviceId);
            if (queue != null) {
                return !queue.isEmpty();
            }
        }
        return false;
    }

    /**
     * Messages for service id 0 are logged and go no further. When the target already has queued
     * messages the new one joins the queue behind them, which keeps arrival order; otherwise a
     * PluginMessageReceiver is run for each entry of a copy of the white list.
     */
    public synchronized void onRecvMessage(int fromServiceId, int toServiceId, String realDeviceId, String data) {
        MotoDesktopLog.info("PluginMsgController", "notifyRecvMsg fromServiceId:" + fromServiceId + ", toServiceId:" + toServiceId + ", realDeviceId:" + realDeviceId + ", data:" + data);
        removeStale();
        if (toServiceId != 0) {
            if (hasPendingMessages(toServiceId)) {
                enqueueMessage(fromServiceId, toServiceId, realDeviceId, data);
            } else {
                new ArrayList<>(PluginWhiteListUtils.whiteList).forEach(new PluginMessageReceiver(this, toServiceId, fromServiceId, realDeviceId, data));
            }
        }
    }

    /**
     * Prunes dead binders first, then builds a ChannelInfo only for paired devices that have a
     * connected client with a websocket, so unconnected devices are left out, unlike
     * buildChannelInfo. The list is then given to each entry in fileExEntries through
     * PluginMsgConsumer.
     */
    public synchronized void notifyChannels() {
        removeStale();
        ArrayList channels = new ArrayList<>();
        for (PairedDevice next : new ArrayList<PairedDevice>(DeviceHelper.getInstance().getPairedDevices())) {
            RemoteClient client = ConnectivityManager2.getInstance((Context) this.context).findConnectedRemoteClient(next.deviceId);
            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.setLocalId(Utils.getNonceDeviceId((Context) this.context));
            channelInfo.setRemoteId(next.deviceId);
            if (client != null && client.getRdpWebSocket() != null) {
                RdpWebSocket info = client.getRdpWebSocket();
                channelInfo.setLocalIp(info.getPhoneIpList());
                channelInfo.setRemoteIp(info.getClientIpList());
                channelInfo.setConnectedRemoteIp(info.getClientIp());
                channelInfo.setConnectType(info.getNetworkType());
                channelInfo.setState(1);
                channels.add(channelInfo);
            }
        }
        ((HashSet) this.fileExEntries).forEach(new PluginMsgConsumer(this, channels, 1));
    }

    /**
     * Each filter gets this manager and the index (0, 1 or 2) of the collection it prunes;
     * BinderAliveFilter decides which elements are removed.
     */
    public synchronized void removeStale() {
        ((HashMap) this.r4Devices).values().removeIf(new BinderAliveFilter(this, 0));
        ((HashSet) this.uwbEntries).removeIf(new BinderAliveFilter(this, 1));
        ((HashSet) this.fileExEntries).removeIf(new BinderAliveFilter(this, 2));
    }

    /**
     * Sends one payload on two paths: through ConnectivityManager2.sendData, whose result is
     * returned, and as a clone of the WsData through the second connectivity manager, whose
     * outcome is not used. The client is built fresh with both device ids set to realDeviceId and
     * the local nonce id, so no existing connection is looked up here.
     */
    public long sendWsMessage(int fromServiceId, int toServiceId, String realDeviceId, String data) {
        RemoteClient client = new RemoteClient<>();
        client.setDeviceId(realDeviceId);
        client.setRealDeviceId(realDeviceId);
        Context context = (Context) this.context;
        client.setNoncePhoneId(Utils.getNonceDeviceId(context));
        WsData wsData = new WsData<>(client.getNoncePhoneId(), fromServiceId, toServiceId, data);
        long result = ConnectivityManager2.getInstance(context).sendData(client, fromServiceId, toServiceId, wsData, false, false);
        MotoConnectivityManager.getInstance(context).sendMessage(realDeviceId, wsData.clone());
        return result;
    }

    public void updateAllDevices() {
        ArrayList r4Devices = (ArrayList) this.r4Devices;
        ArrayList r4Entries = (ArrayList) this.context;
        // Each list is rebuilt from its entries only when their sizes differ; lists of equal size
        // are left as they are.
        if (r4Devices.size() != r4Entries.size()) {
            BleLogKt.debug("CachedBleDeviceManager", "updateAllDevices R4 change from expired");
            r4Devices.clear();
            for (CachedBleDevice entry : (ArrayList<CachedBleDevice>) r4Entries) {
                r4Devices.add(entry.device);
            }
        }
        ArrayList fileExDevices = (ArrayList) this.fileExDevices;
        ArrayList fileExEntries = (ArrayList) this.fileExEntries;
        if (fileExDevices.size() != fileExEntries.size()) {
            BleLogKt.debug("CachedBleDeviceManager", "updateAllDevices fileEx change from expired");
            fileExDevices.clear();
            for (CachedBleDevice entry : (ArrayList<CachedBleDevice>) fileExEntries) {
                fileExDevices.add(entry.device);
            }
        }
        ArrayList uwbDevices = (ArrayList) this.pendingMessages;
        ArrayList uwbEntries = (ArrayList) this.uwbEntries;
        if (uwbDevices.size() != uwbEntries.size()) {
            BleLogKt.debug("CachedBleDeviceManager", "updateAllDevices uwb change from expired");
            uwbDevices.clear();
            for (CachedBleDevice entry : (ArrayList<CachedBleDevice>) uwbEntries) {
                uwbDevices.add((UwbDevice) (Object) entry.device);
            }
        }
    }

    public CachedBleDeviceManager() {
    }
}
