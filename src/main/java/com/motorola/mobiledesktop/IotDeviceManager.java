/*
 * Keeps a single shared map from Bluetooth address to IoT device bean, mirrors changes into the
 * app database, and tells registered listeners about additions, removals and reloads. The
 * constructor subscribes to Bluetooth broadcasts and to the JSON manager, then starts that
 * manager's fetch and sync tasks. Pairing changes enter through addPairingRequest, which updates
 * the map and posts message 1001 or 1002 to a main-thread handler. Most map access holds the
 * iotDevices monitor, listener access holds the stateListeners monitor, and where a method here
 * holds both, iotDevices is taken first.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;

import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.iot.bean.IotPairingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public final class IotDeviceManager {
    public final ExecutorService executor;
    public boolean initialized;
    public final AtomicBoolean listening;
    public final AtomicBoolean running;
    public final ConcurrentLinkedQueue pendingRequests;
    public final HashMap iotDevices; // Map<String, IotDeviceBean>
    public final HashSet stateListeners; // Set<IotDeviceListener>
    public final Context context;
    public final DispatchHandler handler;

    public static IotDeviceManager instance;

    /**
     * Double-checked creation: only the first call builds the manager, its receiver and its sync
     * tasks, and any later caller's context is ignored.
     */
    public static IotDeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IotDeviceManager.class) {
                if (instance == null) {
                    instance = new IotDeviceManager(context);
                }
            }
        }
        return instance;
    }

    public IotDeviceManager(Context context) {
        listening = new AtomicBoolean(false);
        executor = Executors.newSingleThreadExecutor();
        running = new AtomicBoolean(false);
        pendingRequests = new ConcurrentLinkedQueue();
        iotDevices = new HashMap(); // Map<String, IotDeviceBean>
        stateListeners = new HashSet(); // Set<IotDeviceListener>
        initialized = false;
        EventDispatchReceiver receiver = new EventDispatchReceiver(
                this, 19);
        StateHolder6 stateListener = new StateHolder6(
                this);

        this.context = context;
        // The handler uses the main looper, so messages posted by addPairingRequest are delivered
        // on the main thread.
        this.handler = new DispatchHandler(this,
                Looper.getMainLooper(), 24);
        // Adapter on/off, bond changes and link connect/disconnect broadcasts all go to the same
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        ReceiverCompat.registerReceiver(this.context, receiver,
                filter, Context.RECEIVER_EXPORTED);

        IotJsonManager jsonManager = IotJsonManager.getInstance();
        synchronized (jsonManager.connections) {
            jsonManager.connections.add(stateListener);
        }

        IotJsonManager jManager = IotJsonManager.getInstance();
        // The fetch and the two sync tasks, kinds 0 and 1, run on the JSON manager's own executor,
        // not on this manager's.
        jManager.fetchInBackground();
        IotSyncRunnable synRunnable1 = new IotSyncRunnable(jManager, 0);
        jManager.executor.execute(synRunnable1);
        IotSyncRunnable synRunnable2 = new IotSyncRunnable(jManager, 1);
        jManager.executor.execute(synRunnable2);
    }

    /**
     * Rejects only devices whose major class is computer (256) or phone (512), per the Android
     * BluetoothClass constants; a device with no class counts as supported.
     */
    public static boolean isSupportedDevice(BluetoothDevice device) {
        BluetoothClass devCls = device.getBluetoothClass();
        if (devCls != null) {
            int major = devCls.getMajorDeviceClass();
            if (major == 256 || major == 512) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the address and SKU to the database on every call, even for an address already
     * mapped, but inserts into the map and notifies listeners only for a new address.
     * addPairingRequest calls it while holding the iotDevices lock.
     */
    public final void addIotDevice(IotDeviceBean iotDB) {
        MotoDesktopLog.info("IotDeviceManager", "addIotDevice = "
                + AddressMasker.getMetaInfoStr(iotDB.getAddress()));

        DatabaseManager dbManager = DatabaseManager.getInstance(context);
        String address = iotDB.getAddress();
        String sku = iotDB.getIotInfo().getSku();
        IotDevice iotDevice = new IotDevice(address, sku);
        dbManager.saveIotDevice(iotDevice);

        if (!this.iotDevices.containsKey(iotDB.getAddress())) {
            this.iotDevices.put(iotDB.getAddress(), iotDB);
            synchronized (this.stateListeners) {
                MotoDesktopLog.debug("IotDeviceManager",
                        "notifyIotAdded = " + iotDB.getAddress());

                Iterator iterator = this.stateListeners.iterator();
                while (iterator.hasNext()) {
                    IotDeviceListener listener = (IotDeviceListener) iterator.next();
                    listener.onAdded2(iotDB);
                }
            }
        }
    }

    public final void addIotStateListener(IotDeviceListener listener) {
        synchronized (this.stateListeners) {
            MotoDesktopLog.debug("IotDeviceManager",
                    "addIotStateListener: " + listener);
            // Null and already-registered listeners are ignored, so each listener hears an event
            // at most once.
            if (listener != null && !this.stateListeners.contains(listener)) {
                this.stateListeners.add(listener);
            }
        }
    }

    public final void addPairingRequest(IotPairingRequest pairRequest) {
        MotoDesktopLog.info("IotDeviceManager",
                "addToRunningSynchronized: " + pairRequest.toString());
        this.running.set(true);
        BluetoothDevice device = pairRequest.getDevice();
        if (pairRequest.isPaired()) {
            // The delay is computed up front but used only when a bean can't be built yet.
            int delay = pairRequest.checkBleDelayTime();
            synchronized (this.iotDevices) {
                if (!this.iotDevices.containsKey(device.getAddress())) {
                    IotDeviceBean iotDB = IotJsonManager.getInstance()
                            .composeDeviceFromBluetooth(device);
                    if (iotDB != null) {
                        this.addIotDevice(iotDB);
                    } else {
                        // With no bean, message 1002 carrying the device is posted after the
                        // delay, and the method returns without sending 1001.
                        Message deviceDelayed = this.handler.obtainMessage(1002, device);
                        this.handler.sendMessageDelayed(deviceDelayed, delay);
                        return;
                    }
                }

                // Sent both when the address was already known and after a successful add.
                this.handler.sendEmptyMessage(1001);
            }
        } else {
            synchronized (this.iotDevices) {
                this.removeIotDevice(device.getAddress());
                this.handler.sendEmptyMessage(1001);
            }
        }
    }

    public final List getAllIotDevices() {
        synchronized (this.iotDevices) {
            // Returns a new list, so callers can iterate it after the lock is released.
            return (List) this.iotDevices.values().stream().collect(Collectors.toList());
        }
    }

    public final IotDeviceBean getIotDevice(String address) {

        synchronized (this.iotDevices) {
            // An address that fails the Android format check (six upper-case hex pairs joined by
            // colons) returns null without a lookup, so a lower-case address is rejected.
            IotDeviceBean iotDevice = BluetoothAdapter.checkBluetoothAddress(address)
                    ? (IotDeviceBean) this.iotDevices.get(address)
                    : null;
            MotoDesktopLog.debug("IotDeviceManager", "getIotDevice " + address
                    + (iotDevice == null ? " failed" : " success"));
            return iotDevice;
        }
    }

    /**
     * Runs a blocking Room query over the temp-device rows; any exception is logged and turned
     * into an empty list.
     */
    public final List getAllIotTempDevices() {
        DatabaseManager dbManager = DatabaseManager.getInstance(context);
        List iotTempDeviceBeans = null;
        try {
            FileExSendCallback iotTempDeviceDao = ((AppDatabase)
                    dbManager.database).getIotTempDao();
            DatabaseQueryFunction function = new DatabaseQueryFunction(6);
            iotTempDeviceBeans = (List) RoomQueryHelper.performBlocking((AppDatabase_Impl) iotTempDeviceDao.filePath, true, false, function);
        } catch (Exception ex) {
            MotoDesktopLog.warnWithThrowable("DBManager", "getAllIotTempDevices error!", ex);
            iotTempDeviceBeans = new ArrayList();
        }
        return iotTempDeviceBeans;
    }

    /**
     * Rebuilds beans from stored mac and SKU records through the JSON manager's SKU lookup.
     * Records whose bean can't be built are skipped, an existing entry for the same address is
     * replaced, no listener is told, and a null list does nothing.
     */
    public final void loadFromIotDevicesDb(List iotDeviceBeanList) {
        synchronized (this.iotDevices) {
            MotoDesktopLog.info("IotDeviceManager", "LoadFromIotDevicesDb.");
            if (iotDeviceBeanList != null) {
                Iterator iterator = iotDeviceBeanList.iterator();
                while (iterator.hasNext()) {
                    IotDevice iotDevice = (IotDevice) iterator.next();

                    IotJsonManager iotJSonManager = IotJsonManager.getInstance();
                    String address = iotDevice.mac;
                    String sku = iotDevice.sku;
                    IotDeviceBean iotDeviceBean = iotJSonManager.composeDeviceBySku(address, sku);
                    if (iotDeviceBean != null) {
                        this.iotDevices.put(iotDevice.mac, iotDeviceBean);
                    }
                }
            }
        }
    }

    /**
     * The list is used only for its size in the log; each listener of kind 0 has its target cast
     * to DashboardRepository and refreshed, and other kinds are skipped.
     */
    public final void notifyIotLoaded(List deviceList) {
        synchronized (this.stateListeners) {
            MotoDesktopLog.debug("IotDeviceManager",
                    "notifyIotLoaded size = " + deviceList.size());
            Iterator iterator = this.stateListeners.iterator();
            while (iterator.hasNext()) {
                IotDeviceListener deviceListener = (IotDeviceListener) iterator.next();
                switch (deviceListener.kind) {
                    case 0:
                        MotoDesktopLog.debug("DashBoardTileRepository", "onLoaded()");

                        DashboardRepository tileRepo = (DashboardRepository)deviceListener.target;
                        tileRepo.refreshTiles();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs under the map lock in a fixed order: batch-delete some device rows, hand other bonded
     * devices to ActionDispatcher, process temp records, notify listeners of the reload, then pass
     * each device to DbSyncConsumer.
     */
    public final void refreshIotDeviceDb(Set devices, List bondedSupportedDevices) {
        synchronized (this.iotDevices) {
            MotoDesktopLog.info("IotDeviceManager", "RefreshIotDeviceDb.");
            // availableIots holds each entry of devices mapped by ValueExtractor2 kind 25; the two
            // filters below split bondedSupportedDevices against it.
            Set availableIots = (Set) devices.stream().map(new ValueExtractor2(25)).collect(Collectors.toSet());
            // Entries accepted by the kind-1 filter are mapped and batch-deleted below; the same
            // kind-26 mapping later builds iotDeviceCandidates.
            List iotDeviceBeanList = (List) bondedSupportedDevices.stream().filter(new SetFilterPredicate(availableIots, 1)).map(new ValueExtractor2(26)).collect(Collectors.toList());
            bondedSupportedDevices.stream().filter(new SetFilterPredicate(availableIots, 0)).forEach(new ActionDispatcher(this, 12));
            DatabaseManager dbManager = DatabaseManager.getInstance(context);
            // An empty list skips the DAO call and only logs; a delete failure is logged and the
            // refresh goes on.
            if (iotDeviceBeanList.isEmpty()) {
                MotoDesktopLog.warn("DBManager", "batch delete IotDevices error! list is empty.");
            } else {
                try {
                    ((AppDatabase) dbManager.database).getIotDeviceDao().deleteIotDevices(iotDeviceBeanList);
                } catch (Exception ex) {
                    MotoDesktopLog.warnWithThrowable("DBManager", "batch delete IotDevices error!", ex);
                }
            }
            List iotDeviceTempBeanList = getAllIotTempDevices();
            iotDeviceTempBeanList.forEach(new ActionConsumer(this, availableIots, 20));
            // Listeners get a snapshot taken after the deletes and temp processing above.
            notifyIotLoaded((List) this.iotDevices.values().stream().collect(Collectors.toList()));
            Set iotDeviceCandidates = (Set) bondedSupportedDevices.stream().map(new ValueExtractor2(26)).collect(Collectors.toSet());
            Set tempCandidates = (Set) iotDeviceTempBeanList.stream().map(new ValueExtractor2(24)).collect(Collectors.toSet());
            devices.forEach(new DbSyncConsumer(this, 6, iotDeviceCandidates, tempCandidates));
        }
    }

    /**
     * Deletes the database row first; a failure there is logged and the in-memory entry is still
     * removed. Listeners are told only if the map held the address. addPairingRequest calls this
     * under the iotDevices lock.
     */
    public final void removeIotDevice(String address) {
        MotoDesktopLog.info("IotDeviceManager", "removeIotDevice = "
                + AddressMasker.getMetaInfoStr(address));
        DatabaseManager dbManager = DatabaseManager.getInstance(this.context);
        try {
            KeyHasher iotDeviceDao = ((AppDatabase) dbManager.database).getIotDeviceDao();
            DbOperation deleteDevice = new DbOperation(address, 17);
            RoomQueryHelper.performBlocking((AppDatabase_Impl) iotDeviceDao.first, false, true, deleteDevice);
        } catch (Exception ex) {
            MotoDesktopLog.warnWithThrowable("DBManager", "delete IotDevice error!", ex);
        }
        IotDeviceBean iotDB = (IotDeviceBean) this.iotDevices.remove(address);
        if (iotDB != null) {
            synchronized (this.stateListeners) {
                MotoDesktopLog.debug("IotDeviceManager",
                        "notifyIotRemoved = " + iotDB.getAddress());

                IotDeviceListener iDlistener;
                // onRemoved2 sits in the update clause, so it runs once for each listener right
                // after that listener is fetched.
                for (Iterator iterator = this.stateListeners.iterator();
                     iterator.hasNext(); iDlistener.onRemoved2(iotDB)) {
                    iDlistener = (IotDeviceListener) iterator.next();
                }
            }
        }
    }

    public final void removeIotStateListener(IotDeviceListener listener) {
        synchronized (this.stateListeners) {
            MotoDesktopLog.debug("IotDeviceManager",
                    "removeIotStateListener: " + listener);
            if (listener != null) {
                this.stateListeners.remove(listener);
            }
        }
    }

    public final void saveToIotTempDb(String address, ArrayList uuids) {
        // A malformed address or a null or empty UUID list makes this a no-op.
        if (BluetoothAdapter.checkBluetoothAddress(address) && uuids != null
                && !uuids.isEmpty()) {
            // try to insert UUID
            MotoDesktopLog.info("IotDeviceManager", "saveToIotTempDb " + AddressMasker.getMetaInfoStr(address));
            String blankchar = ";";
            CharSequence charSequence = blankchar;
            // Example: UUIDs A and B are stored as the single string A;B.
            String uuidsStr = String.join(charSequence, uuids);
            IotTemp iotTempDevice = new IotTemp(address, uuidsStr);
            DatabaseManager dbManager = DatabaseManager.getInstance(context);
            try {
                FileExSendCallback iotTempDeviceDao = ((AppDatabase)dbManager.database).getIotTempDao();
                AppInfoCallable insertTempDevice = new AppInfoCallable(iotTempDeviceDao, iotTempDevice, 12);
                // The insert runs as a blocking Room write; a failure is logged and not rethrown.
                RoomQueryHelper.performBlocking((AppDatabase_Impl) iotTempDeviceDao.filePath, false, true, insertTempDevice);
            }
            catch (Exception ex) {
                MotoDesktopLog.warnWithThrowable("DBManager", "insert IotTempDevice error!", ex);
            }
        }
    }
}
