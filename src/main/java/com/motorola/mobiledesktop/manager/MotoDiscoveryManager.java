/*
 * Collects nearby desktop devices from BLE scans, mDNS and USB discovery and QR-code entries,
 * merges them into one list sorted by device id, and tells registered listeners and the main or PC
 * view when it changes. A single process-wide instance binds the BLE service when it is created
 * and starts a BLE scan as soon as the binding connects. startScanDevice and stopScanDevice keep
 * that scan, the mDNS/USB listener registrations and mDNS discovery in step. Discovery callbacks
 * hand their work to a single-thread executor, so list rebuilds run one at a time, and
 * combineDeviceList is also synchronized on the instance. The last device connected for each
 * service is read from the app database into fields that handleScanResultForMain turns into
 * quick-connect entries, and the class also relays GATT connect checks, sends, disconnects and
 * capability changes to the BLE service.
 */
package com.motorola.mobiledesktop.manager;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.ChainedSignatureHelper;
import com.motorola.mobiledesktop.StateListener2;
import com.motorola.mobiledesktop.MultiTaskRunnable;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CodecOptions;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.BleScanCallbackStub;
import com.motorola.mobiledesktop.DiscoveryListener;
import com.motorola.mobiledesktop.TaskRunnable4;
import com.motorola.mobiledesktop.MotoBleServiceProxy;
import com.motorola.mobiledesktop.GattCallbackSlot;
import com.motorola.mobiledesktop.GattCallbackRegistration;
import com.motorola.mobiledesktop.GattNotificationStub;
import com.motorola.mobiledesktop.GattNotifyTarget;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.SharedPrefsHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.UserManager;
import android.text.TextUtils;




import com.motorola.bleservice.IBleScanCallback;
import com.motorola.bleservice.IGattRequestCallback;
import com.motorola.bleservice.IMotoBleService;
import com.motorola.bleservice.device.discovery.BleDeviceScanResult;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.ConnectedDeviceDao;
import com.motorola.mobiledesktop.desktop.MainViewCallback;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.desktop.pc.PcViewCallback;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.mdns.MdnsDiscoveryManager;
import com.motorola.mobiledesktop.mdns.MdnsManager;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;
import com.motorola.mobiledesktop.mdns.UsbDiscoveryManager;

import com.motorola.mobiledesktop.ConnectedDevice;
import com.motorola.mobiledesktop.RemoteDevice;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.RoomQueryHelper;
import com.motorola.mobiledesktop.WfdConnectedDevice;
import com.motorola.mobiledesktop.WfdDeviceQuery;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;



/**
 * Registered with ReadyForCapabilityManager in the constructor, so each enabled or disabled
 * service reaches onChanged and is forwarded to the bound BLE service as one capability bit.
 */
public final class MotoDiscoveryManager implements ReadyForCapabilityManager.ReadyForCapabilityListener {
    private static final String TAG = "MotoDiscoveryManager";

    /**
     * Last device connected for each service, loaded from the database in
     * loadConnectedAndTrustedDevicesToCache. handleScanResultForMain matches each one against the
     * current list to fill the paired QuickConnectDevice field, and a null here leaves that
     * quick-connect entry null.
     */
    public ConnectedDevice appStreamConnectedDevice;
    public DeviceBean appStreamQuickConnectDevice;
    /**
     * BLE input to combineDeviceList, read there together with dnsDeviceList and qrcodeDeviceMap;
     * the merged result goes to deviceList, never back into these inputs.
     */
    public ArrayList bleDeviceList = new ArrayList();
    public IMotoBleService bleService;
    /**
     * Guards bleServiceListeners, both for registration and for the connect and disconnect
     * fan-outs in BleServiceConnection.
     */
    public final Object bleServiceListenersLock = new Object();
    /**
     * True once a BLE scan has been requested. startScanDevice and stopScanDevice read and write
     * it under the bleScanCallback monitor, which lets a stop still waiting on its worker thread
     * see a newer start and skip its binder call.
     */
    public boolean isStartedScan;
    public ConnectedDevice proxyConnectedDevice;
    public DeviceBean proxyQuickConnectDevice;
    public ConnectedDevice rdpConnectedDevice;
    public DeviceBean rdpQuickConnectDevice;
    public ConnectedDevice fileExplorerConnectedDevice;
    public DeviceBean fileExplorerQuickConnectDevice;
    /**
     * Rebind attempts since the last successful connection; onServiceConnected resets it to 0 and
     * onServiceDisconnected stops rebinding once it reaches 5.
     */
    public int reconnectCount = 0;
    /**
     * Merged, deduplicated result of combineDeviceList. It is cleared and refilled in place, so
     * the reference never changes; readers take copies through getDeviceList or
     * notifyDeviceListChanged.
     */
    public ArrayList deviceList = new ArrayList();
    public DeviceHelper deviceHelper;
    /**
     * mDNS/USB input to combineDeviceList; stopScanDevice clears it on the executor when discovery
     * stops.
     */
    public ArrayList dnsDeviceList = new ArrayList();
    // Devices last reported by Wi-Fi P2P discovery (P2pDiscoveredDevicesEvent).
    public List p2pDevices = new ArrayList();
    /**
     * QR-code input to combineDeviceList, keyed by device id; its entries are folded into the
     * merged list after the BLE/mDNS stage.
     */
    public HashMap<String, DeviceBean> qrcodeDeviceMap = new HashMap<>();
    public MdnsManager mdnsManager;
    /**
     * One callback object serves every start and stop call, and it is also the monitor that guards
     * isStartedScan.
     */
    public BleScanCallback bleScanCallback = new BleScanCallback();
    public PcViewCallback pcViewCallback = null;
    public MainViewCallback mainViewCallback = null;
    /**
     * -1 selects the main view: combineLastDatasAndUpdateUI and
     * loadConnectedAndTrustedDevicesToCache refresh mainViewCallback for -1 and pcViewCallback for
     * any other value.
     */
    public int serviceType = -1;
    public SharedPrefsHelper prefsStore = null;
    /**
     * Listeners told of each new merged list. Being a HashSet, it registers a listener added twice
     * only once; it is read and changed under the instance lock.
     */
    public final HashSet<DeviceListListener> deviceListListeners = new HashSet<>();

    public MdnsListenerAdapter mdnsListener = new MdnsListenerAdapter();

    public UsbDiscoveryListenerAdapter usbDiscoveryListener = new UsbDiscoveryListenerAdapter();

    /**
     * The same connection object is passed on every bind, so each rebind reports through these
     * same callbacks.
     */
    public BleServiceConnection bleServiceConnection = new BleServiceConnection();
    public ConnectedDevice webcamConnectedDevice;
    public DeviceBean webcamQuickConnectDevice;

    /**
     * Receives BLE scan results from the service and forwards a copy of each result's devices to
     * the executor. Results that arrive less than 300 ms after the previous one are throttled, so
     * a burst adds at most one delayed task.
     */
    public final class BleScanCallback extends BleScanCallbackStub {
        public static final int SCAN_FLAG = 0;
        /**
         * Devices of the latest accepted result, replaced wholesale each time; scanLock guards it
         * together with lastScanTime and frequentScanCount.
         */
        public ArrayList scanResultList;
        public final Object scanLock = new Object();
        public long lastScanTime = 0;
        public int frequentScanCount = 0;

        public BleScanCallback() {
            scanResultList = new ArrayList();
        }

        /**
         * Runs entirely under scanLock, so a result and the delayed run scheduled below never
         * interleave their updates to the list and the counters.
         */
        @Override
        public final void onScanningResult(int resultCode, final BleDeviceScanResult result) {
            MotoDesktopLog.debug(TAG, "onScanningResult result=" + result);
            synchronized (scanLock) {
                // Non-zero result codes and null results are dropped without touching the timing
                // state, so they neither count as frequent nor reset the throttle.
                if (resultCode == 0 && result != null) {
                    long currentTime = System.currentTimeMillis();
                    long intervalTime = currentTime - lastScanTime;
                    final List<ReadyForDevice> resultList = result.devices;
                    scanResultList.clear();
                    scanResultList.addAll(resultList);
                    // Updated on every accepted result, throttled or not, so the gap is always
                    // measured from the previous result. A steady stream of results under 300 ms
                    // apart therefore keeps taking the throttled branch.
                    lastScanTime = currentTime;
                    MotoDesktopLog.debug(TAG, "onScanningResult resultCode:" + resultCode + ", mServiceType=" + serviceType + ", intervalTime=" + intervalTime + ", scanResultList=" + scanResultList);
                    // For results at 0, 100 and 200 ms: the first goes out at once, since its gap
                    // is measured from the initial 0 timestamp. The second sets frequentScanCount
                    // to 1 and schedules a run near 400 ms. The third only refreshes
                    // scanResultList, so the delayed run submits the 200 ms devices.
                    if (intervalTime > 300) {
                        frequentScanCount = 0;

                        // A fresh copy goes to the executor because the next result clears and
                        // refills scanResultList while this task may still be queued.
                        executor.submit(new TaskRunnable4(MotoDiscoveryManager.this, new ArrayList(scanResultList), 26));
                    } else {
                        MotoDesktopLog.warn(TAG, "onScanningResult is too frequent");
                        // Only the first frequent result since the last delayed run schedules one.
                        // Later ones before it runs just refresh scanResultList, which is cleared
                        // and refilled on every accepted result, so it always holds the newest
                        // devices.
                        frequentScanCount++;
                        // At 2 and above the result only refreshed the list; the run already
                        // scheduled picks it up.
                        if (frequentScanCount == 1) {
                            // Handle the throttled result once after a short delay
                            new Handler().postDelayed(() -> {
                                // Takes scanLock again because this runs later, on the looper of
                                // the thread that created the Handler, while new results may be
                                // arriving. Resetting the count lets the next frequent result
                                // schedule a new delayed run.
                                synchronized (scanLock) {
                                    frequentScanCount = 0;
                                    executor.submit(new TaskRunnable4(MotoDiscoveryManager.this, new ArrayList(scanResultList), 26));
                                }
                            }, 300);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each notification passes one snapshot list, and every listener of that notification gets the
     * same instance.
     */
    public interface DeviceListListener {

        void onDeviceListChanged(List<DeviceBean> list);
    }

    /**
     * Connect is reported on every successful bind, and at once on registration if a service is
     * already bound. Disconnect is reported only after five rebinds have each ended in another
     * disconnect with no connect in between.
     */
    public interface OnBleServiceListener {
        void onBleServiceConnected();
        void onBleServiceDisconnected();
    }

    /**
     * Read once at class load; used as the default by isFileTransferSwitchOn when the preference
     * was never written.
     */
    public static final boolean isFileTransferDefault = FeatureFlags.isFileTransferEnabled();
    /**
     * Set by getInstance on first use; it holds only the application context.
     */
    public static MotoDiscoveryManager instance;

    public Context context;

    /**
     * Single-thread executor: discovery tasks, QR-code updates and list clears submitted here run
     * strictly one after another, in submission order.
     */
    public ExecutorService executor;

    public interface QuickDeviceScanListener {
        void onBack();
    }

    public ReadyForCapabilityManager readyForCapabilityManager;
    /**
     * OnBleServiceListener registrations, guarded by bleServiceListenersLock;
     * addOnBleServiceListener skips duplicates.
     */
    public ArrayList bleServiceListeners = new ArrayList();
    // GATT notification callback registered with the BLE service on connect, and the targets it
    // hands notifications to: type 1 -> notifyTarget, 3 -> callbackSlot (set by BleChannel),
    // 2 -> callbackRegistration (its target is the second BLE channel).
    public GattNotificationStub gattNotificationCallback;
    public GattCallbackRegistration callbackRegistration;
    public GattNotifyTarget notifyTarget;
    public GattCallbackSlot callbackSlot;

    public class BleServiceConnection implements ServiceConnection {
        /**
         * Wraps the binder, then in order: starts a scan with the shared bleScanCallback, tells
         * listeners, and pushes the full capability mask.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MotoDesktopLog.debug(TAG, "ble onServiceConnected");
            IMotoBleService boundService;
            if (service == null) {
                boundService = null;
            } else {
                // queryLocalInterface returns the service object itself only when it lives in this
                // process; otherwise calls go through MotoBleServiceProxy.
                IInterface localInterface = service.queryLocalInterface("com.motorola.bleservice.IMotoBleService");
                boundService = localInterface != null && localInterface instanceof IMotoBleService
                        ? (IMotoBleService) localInterface
                        : new MotoBleServiceProxy(service);
            }
            bleService = boundService;
            // A successful bind resets the rebind budget used by onServiceDisconnected.
            reconnectCount = 0;
            try {
                // A scan starts on every bind, rebinds included, whatever isStartedScan held
                // before; a failure is logged and leaves the flag as it was.
                bleService.startScanDevice(1, bleScanCallback);
                isStartedScan = true;
            } catch (RemoteException e) {
                MotoDesktopLog.exception(TAG, "onServiceConnected startScanDevice error", e);
            }

            // Listeners are called while bleServiceListenersLock is held, the same lock
            // addOnBleServiceListener takes.
            synchronized(bleServiceListenersLock) {
                Iterator it2 = bleServiceListeners.iterator();
                while (it2.hasNext()) {
                    OnBleServiceListener listener = (OnBleServiceListener)it2.next();
                    listener.onBleServiceConnected();
                }
            }

            if (MotoDiscoveryManager.this.readyForCapabilityManager != null) {
                // The mask is logged in binary so each service bit is visible, and the service
                // receives it keyed by this package name.
                int capability = MotoDiscoveryManager.this.readyForCapabilityManager.getFullCapability();
                MotoDesktopLog.debug(MotoDiscoveryManager.TAG, LogFormatter.builder("setCapability capability:").append(Integer.toBinaryString(capability)).toString());
                try {
                    if (MotoDiscoveryManager.this.bleService != null) {
                        MotoDiscoveryManager.this.bleService.setCapability(MotoDiscoveryManager.this.context.getPackageName(), capability);
                    }
                } catch (RemoteException e) {
                    MotoDesktopLog.warn(MotoDiscoveryManager.TAG, LogFormatter.builder("setCapability:").append(e.getMessage()).toString());
                }
            }
        }

        /**
         * Clears the binder reference, then either rebinds or, once the rebind budget is used up,
         * tells listeners.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            MotoDesktopLog.debug(TAG, "onServiceDisconnected");
            // bleService must be nulled before rebinding, because bindBleService only binds when
            // isBleServiceConnected, which tests this field, is false.
            bleService = null;

            // Try to rebind a limited number of times before reporting the disconnect
            if (reconnectCount++ < 5) {
                // reconnectCount is post-incremented, so values 0 through 4 each trigger a rebind.
                // The sixth disconnect in a row without a connect notifies listeners instead, and
                // the count keeps growing until the next connect resets it.
                bindBleService();
            } else {

                synchronized(bleServiceListenersLock) {
                    Iterator it2 = bleServiceListeners.iterator();
                    while (it2.hasNext()) {
                        OnBleServiceListener listener = (OnBleServiceListener)it2.next();
                        listener.onBleServiceDisconnected();
                    }
                }
            }
        }
    }

    /**
     * Registered with MdnsManager while scanning is on. A found service triggers the same code-21
     * task on the USB discovery manager that USB events use; a lost service is passed to a
     * DiscoveryListener with code 25.
     */
    public final class MdnsListenerAdapter implements MdnsManager.MdnsListener {
        private MdnsListenerAdapter() {
        }

        @Override
        public final void onServiceFound(final NsdReadyForDevice device) {

            MotoDesktopLog.debug(TAG, "Wifi mDNS onServiceFound device:" + device);

            // A null device is ignored here, while onServiceLost submits whatever it receives.
            if (device != null) {
                executor.submit(new TaskRunnable4(MotoDiscoveryManager.this, UsbDiscoveryManager.getInstance(context), 21));
            }
        }

        @Override
        public final void onServiceLost(final NsdReadyForDevice device) {
            MotoDesktopLog.debug(TAG, "Wifi mDNS onServiceLost device:" + device);
            executor.submit(new TaskRunnable4(new DiscoveryListener(MotoDiscoveryManager.this), device, 25));
        }
    }

    /**
     * Both found and lost events submit the identical code-21 task, so the task does not depend on
     * which device changed; only a null found device is skipped.
     */
    public final class UsbDiscoveryListenerAdapter implements UsbDiscoveryManager.MotDiscoveryListener {
        private UsbDiscoveryListenerAdapter() {
        }

        @Override
        public final void onServiceFound(final NsdReadyForDevice device) {
            MotoDesktopLog.debug(TAG, "onServiceFound device:" + device);

            if (device != null) {
                executor.submit(new TaskRunnable4(MotoDiscoveryManager.this, UsbDiscoveryManager.getInstance(context), 21));
            }
        }

        @Override
        public final void onServiceLost(final NsdReadyForDevice device) {
            MotoDesktopLog.debug(TAG, "onServiceLost device:" + device);
            executor.submit(new TaskRunnable4(MotoDiscoveryManager.this, UsbDiscoveryManager.getInstance(context), 21));
        }
    }

    public MotoDiscoveryManager(Context context) {
        MotoDesktopLog.debug(TAG, "MotoDiscoveryManager constructor");
        // Only the application context is kept, so the singleton does not hold a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.prefsStore = new SharedPrefsHelper(this.context, "sp_file_ble");
        this.context.getSharedPreferences("qc_sp_data", Context.MODE_PRIVATE);
        this.readyForCapabilityManager = ReadyForCapabilityManager.getInstance(this.context);

        // The bind is asynchronous: onServiceConnected arrives later and starts the first BLE
        // scan.
        bindBleService();

        this.executor = Executors.newSingleThreadExecutor();

        // After this, onChanged(int, boolean) forwards capability changes, but only while the BLE
        // service is bound.
        this.readyForCapabilityManager.addListener(this);
        this.deviceHelper = DeviceHelper.getInstance();

        this.mdnsManager = MdnsManager.getInstance(this.context);
    }

    public static MotoDiscoveryManager getInstance(Context context) {
        // The whole check runs under the class lock, so only the first caller's context creates
        // the instance; contexts passed on later calls are ignored.
        synchronized (MotoDiscoveryManager.class) {
            if (instance == null) {
                synchronized (MotoDiscoveryManager.class) {
                    if (instance == null) {
                        instance = new MotoDiscoveryManager(context);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Binds only when the first group of Bluetooth permissions is granted and no service is bound.
     * Without permission nothing is requested, and no connection callback will follow.
     */
    public final void bindBleService() {
        boolean hasBlePermission = false;
        Context context = this.context;
        String[][] permissions = PermissionAndSwitchStatusHelper.BLUETOOTH_PERMISSIONS;
        hasBlePermission = true;
        // Only the first permission group is required for BLE
        for (int i = 0; i < 1; i++) {
            if (!PermissionHelper.hasPermissions(context, permissions[i])) {
                hasBlePermission = false;
                break;
            }
        }
        MotoDesktopLog.debug(TAG, "bindBleService hasBlePermission:" + hasBlePermission + ", isBleServiceConnected:" + isBleServiceConnected());
        if (hasBlePermission && !isBleServiceConnected()) {

            Intent intent = new Intent();
            intent.setAction("com.motorola.action.BLE_SERVICE");
            intent.setPackage("com.motorola.mobiledesktop");
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running;
            // setPackage limits the action to this package's own service.
            this.context.bindService(intent, bleServiceConnection, 1);
        }
    }

    /**
     * Merges the BLE, mDNS/USB and QR-code inputs into deviceList in four stages. First it takes
     * or merges BLE and mDNS entries, then folds in QR-code entries, then drops same-name
     * duplicates, and finally appends the BLE devices whose isFileExAlliance is true and sorts by
     * device id before notifying listeners.
     */
    public final synchronized void combineDeviceList() {
        MotoDesktopLog.debug(TAG, "combineDeviceList start");
        MotoDesktopLog.debug(TAG, "combineDeviceList mBleDeviceList=" + bleDeviceList);
        MotoDesktopLog.debug(TAG, "combineDeviceList mDnsDeviceList=" + dnsDeviceList);
        ArrayList deviceList = new ArrayList();
        deviceList.clear();
        // When exactly one of the two sources has entries, the list is that source alone, with
        // isFileExAlliance BLE devices held back for the end. With both sources empty, nothing is
        // added at this stage.
        if (dnsDeviceList != null && dnsDeviceList.size() > 0 && bleDeviceList != null && bleDeviceList.size() == 0) {
            MotoDesktopLog.debug(TAG, "combineDeviceList from mDnsDeviceList");
            deviceList.addAll(dnsDeviceList);
        }
        if (bleDeviceList != null && bleDeviceList.size() > 0 && dnsDeviceList != null && dnsDeviceList.size() == 0) {
            MotoDesktopLog.debug(TAG, "combineDeviceList from mBleDeviceList");
            deviceList.addAll((List) bleDeviceList.stream().filter(device -> !((DeviceBean) device).isFileExAlliance()).collect(Collectors.toList()));
        }

        List<DeviceBean> fileExtAllianceList = new ArrayList<>();
        List<DeviceBean> notFileExtAllianceList = new ArrayList<>();

        // Splits the BLE devices once by isFileExAlliance. The true part skips both merges and
        // removeDuplicates; the false part takes part in the mDNS match below.
        if (bleDeviceList != null && bleDeviceList.size() > 0) {
            fileExtAllianceList = (List) bleDeviceList.stream().filter(device -> ((DeviceBean) device).isFileExAlliance()).collect(Collectors.toList());
            notFileExtAllianceList = (List) bleDeviceList.stream().filter(device -> !((DeviceBean) device).isFileExAlliance()).collect(Collectors.toList());
        }

        long currentTime = System.currentTimeMillis();
        if (dnsDeviceList != null && dnsDeviceList.size() > 0 && bleDeviceList != null && bleDeviceList.size() > 0) {
            MotoDesktopLog.debug(TAG, "combineDeviceList from mDnsDeviceList and mBleDeviceList");
            MotoDesktopLog.debug(TAG, "combineDeviceList from mDnsDeviceList size=" + dnsDeviceList.size());
            MotoDesktopLog.debug(TAG, "combineDeviceList from notFileExtAllianceList size=" + notFileExtAllianceList.size());

            // Merge devices that are visible over both mDNS and BLE
            HashMap receivedDeviceMap = new HashMap();
            Iterator it1 = dnsDeviceList.iterator();
            while (it1.hasNext()) {
                DeviceBean deviceBean = (DeviceBean) it1.next();
                // If every BLE device was held back, the inner loop has nothing to pair with, so
                // each mDNS device is kept as it is.
                if (notFileExtAllianceList.isEmpty()) {
                    receivedDeviceMap.put(deviceBean.getDeviceId(), deviceBean);
                }

                // Compares each mDNS device with each BLE device. For mDNS {A} and BLE {A2, B},
                // where A and A2 match: A2 is stored under its own id, and the pair A/B adds A and
                // B under their ids if absent. When A and A2 have equal id strings, A2 replaces A;
                // when the strings differ but isSameDevice matches, both stay here.
                for (DeviceBean bleDeviceBean : notFileExtAllianceList) {
                    if (deviceHelper.isSameDevice(bleDeviceBean.getDeviceId(), deviceBean.getDeviceId())) {
                        MotoDesktopLog.debug(TAG, "combineDeviceList, there are mdns and ble channel for deviceId=" + bleDeviceBean);
                        // The BLE bean itself is changed: it takes the mDNS bean's source with
                        // ",1" appended and the mDNS ip, and the same object stays in
                        // bleDeviceList.
                        bleDeviceBean.source = (deviceBean.source + ",1");
                        bleDeviceBean.ip = deviceBean.ip;
                        receivedDeviceMap.put(bleDeviceBean.getDeviceId(), bleDeviceBean);
                    } else {
                        if (!receivedDeviceMap.containsKey(deviceBean.getDeviceId())) {
                            receivedDeviceMap.put(deviceBean.getDeviceId(), deviceBean);
                        }
                        if (!receivedDeviceMap.containsKey(bleDeviceBean.getDeviceId())) {
                            receivedDeviceMap.put(bleDeviceBean.getDeviceId(), bleDeviceBean);
                        }
                    }
                }
            }

            // HashMap order is arbitrary; the sort at the end fixes the order listeners see.
            Iterator it2 = receivedDeviceMap.keySet().iterator();
            while (it2.hasNext()) {
                deviceList.add(receivedDeviceMap.get((String) it2.next()));
            }
        }
        MotoDesktopLog.debug(TAG, "combineDeviceList mdns/ble takes " + (System.currentTimeMillis() - currentTime));

        MotoDesktopLog.debug(TAG, "combineDeviceList mdns/ble deviceList=" + deviceList);
        // Each QR-code id is checked against every entry so far. A match keeps the existing bean
        // under the QR id and adds ",2" to its source unless the source already contains "2" as a
        // substring. A non-match keeps that bean under its own id and holds the QR bean only until
        // a later match replaces it.
        if (qrcodeDeviceMap != null && qrcodeDeviceMap.size() > 0) {
            MotoDesktopLog.debug(TAG, "combineDeviceList from mQrcodeDeviceMap");
            HashMap receivedDeviceMap = new HashMap();
            Iterator it1 = qrcodeDeviceMap.keySet().iterator();
            while (it1.hasNext()) {
                String deviceId = (String) it1.next();
                // For entries [B, A] with QR id q matching A: B stores q -> QR bean and then B,
                // and A overwrites q -> A, giving {q: A, B}. With [A, B] the q key is already
                // taken when B is seen, so the result is the same.
                if (deviceList.size() > 0) {
                    Iterator it2 = deviceList.iterator();
                    while (it2.hasNext()) {
                        DeviceBean deviceBean = (DeviceBean) it2.next();

                        if (deviceHelper.isSameDevice(deviceBean.getDeviceId(), deviceId)) {
                            MotoDesktopLog.debug(TAG, "combineDeviceList, there are mdns/ble/qrcode channel for deviceId=" + deviceId);
                            if (!deviceBean.source.contains("2")) {
                                deviceBean.source = (deviceBean.source + ",2");
                            }
                            receivedDeviceMap.put(deviceId, deviceBean);
                        } else {
                            if (!receivedDeviceMap.containsKey(deviceId)) {
                                receivedDeviceMap.put(deviceId, qrcodeDeviceMap.get(deviceId));
                            }
                            receivedDeviceMap.put(deviceBean.getDeviceId(), deviceBean);
                        }
                    }
                } else {
                    // With no mDNS or BLE entries, the QR-code beans become the list.
                    receivedDeviceMap.put(deviceId, qrcodeDeviceMap.get(deviceId));
                }
            }
            if (receivedDeviceMap.size() > 0) {
                deviceList.clear();
                Iterator it3 = receivedDeviceMap.keySet().iterator();
                while (it3.hasNext()) {
                    deviceList.add((DeviceBean) receivedDeviceMap.get((String) it3.next()));
                }
            }
        }
        MotoDesktopLog.debug(TAG, "combineDeviceList mdns/ble/qrcode deviceList=" + deviceList);
        // Deduplication by name covers only the merged entries. The held-back BLE devices are
        // appended after it, so they can share a name with a merged device.
        removeDuplicates(deviceList);

        deviceList.addAll(fileExtAllianceList);

        // Sorting by device id gives a stable order whatever the map iteration order was;
        // Comparator.comparing on natural order needs every id to be non-null.
        deviceList.sort(Comparator.comparing(device -> ((DeviceBean) device).getDeviceId()));
        MotoDesktopLog.debug(TAG, "combineDeviceList end deviceList=" + deviceList);
        // The field is cleared and refilled rather than replaced, so holders of the same reference
        // see the new content.
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        // Listeners are called while this synchronized method still holds the instance lock;
        // notifyDeviceListChanged re-enters that lock to copy the list and listeners.
        notifyDeviceListChanged();
    }

    /**
     * Rebuilds the merged list, recomputes the quick-connect entries from it, then refreshes the
     * main quick-connect view when serviceType is -1, or the PC list view otherwise. Either
     * callback may be null, in which case only the log line runs.
     */
    public final void combineLastDatasAndUpdateUI() {
        synchronized (this) {
            MotoDesktopLog.debug(TAG, "combineLastDatasAndUpdateUI mServiceType=" + serviceType);
            combineDeviceList();
            handleScanResultForMain(deviceList);
            if (serviceType == -1) {

                synchronized (this) {
                    if (mainViewCallback != null) {
                        mainViewCallback.onQuickConnectListRefresh();
                    }
                    MotoDesktopLog.debug(TAG, "updateMainQuickConnectUI");
                }
            } else {
                ArrayList deviceList = new ArrayList();

                deviceList.addAll(this.deviceList);
                synchronized (this) {
                    if (pcViewCallback != null) {
                        // The PC view receives a fresh copy from getDeviceList, not the field
                        // itself.
                        pcViewCallback.onListRefresh(getDeviceList());
                    }
                    MotoDesktopLog.debug(TAG, "updatePcListUI");
                }
            }
        }
    }

    /**
     * Stored start policy, 2 when never set; startBleBroadcasts advertises only for policies 2 and
     * 3.
     */
    public final int getBleServiceStartPolicy() {
        if (Utils.isAndroid15OrAbove()) {
            return prefsStore.getInt("ble_service_start_policy", 2);
        }
        return prefsStore.getInt("ble_service_start_policy", 2);
    }

    /**
     * Defaults to on when the preference was never written.
     */
    public final boolean isBleServiceSwitchOn() {
        return prefsStore.getBoolean("ble_service_switch", true);
    }

    /**
     * Returns a new list on each call, empty when nothing has been merged, so callers can change
     * it without touching deviceList.
     */
    public final List<DeviceBean> getDeviceList() {
        ArrayList deviceList = new ArrayList();
        if (this.deviceList == null || this.deviceList.size() == 0) {
            return deviceList;
        }
        deviceList.addAll(this.deviceList);
        return deviceList;
    }

    /**
     * Filters the current list by the capability bit tied to a service id: 1 needs bit 2, 2 needs
     * 32, 3 needs 8, 13 needs 128, 15 needs 2048 and 20 needs 8192. Any other id matches nothing
     * and gives an empty list, and null entries are logged and skipped. A device with capabilities
     * 10 (8 + 2) is returned for ids 1 and 3.
     */
    public final List<DeviceBean> getDeviceListByServiceId(int i) {
        List scanList = new ArrayList(getDeviceList());

        MotoDesktopLog.debug(TAG, "getDeviceListByServiceId start: serviceId:" + i + " scanList " + scanList);
        ArrayList targetList = new ArrayList();
        for (Object obj : scanList) {
            DeviceBean deviceBean = (DeviceBean) obj;
            if (deviceBean == null) {
                MotoDesktopLog.error(TAG, "getDeviceListByServiceId device is null!");
            } else {
                boolean match = false;
                if (i == 1 && (deviceBean.getCapabilities() & 2) != 0) {
                    match = true;
                } else if (i == 3 && (deviceBean.getCapabilities() & 8) != 0) {
                    match = true;
                } else if (i == 2 && (deviceBean.getCapabilities() & 32) != 0) {
                    match = true;
                } else if (i == 13 && (deviceBean.getCapabilities() & 128) != 0) {
                    match = true;
                } else if (i == 15 && (deviceBean.getCapabilities() & 2048) != 0) {
                    match = true;
                } else if (i == 20 && (deviceBean.getCapabilities() & 8192) != 0) {
                    match = true;
                }
                if (match) {
                    targetList.add(deviceBean);
                }
            }
        }
        MotoDesktopLog.debug(TAG, "getDeviceListByServiceId end pcList: " + targetList);
        return targetList;
    }

    public final boolean isFileTransferSwitchOn() {
        return prefsStore.getBoolean("file_transfer_switch", isFileTransferDefault);
    }

    /**
     * Defaults to on when unset; setFileUnionEnabled writes the same key.
     */
    public final boolean isFileUnionTransferSwitchOn() {
        return prefsStore.getBoolean("file_union_transfer_switch", true);
    }

    /**
     * Recomputes the five quick-connect entries from the given list and the cached last-connected
     * devices. A null list leaves the previous entries untouched; otherwise all five are reset
     * first, so a service with no cached device ends up with null.
     */
    public final synchronized void handleScanResultForMain(List<DeviceBean> deviceBeans) {
        MotoDesktopLog.debug(TAG, "handleScanResultForMain list=" + deviceBeans);
        MotoDesktopLog.debug(TAG, "handleScanResultForMain mRdpConnectedDevice=" + rdpConnectedDevice);
        MotoDesktopLog.debug(TAG, "handleScanResultForMain mWebcamConnectedDevice=" + webcamConnectedDevice);
        MotoDesktopLog.debug(TAG, "handleScanResultForMain mProxyConnectedDevice=" + proxyConnectedDevice);
        MotoDesktopLog.debug(TAG, "handleScanResultForMain mAppStreamConnectedDevice=" + appStreamConnectedDevice);
        MotoDesktopLog.debug(TAG, "handleScanResultForMain mFileExploreconnectedDevice=" + fileExplorerConnectedDevice);
        if (deviceBeans != null) {
            rdpQuickConnectDevice = null;
            webcamQuickConnectDevice = null;
            proxyQuickConnectDevice = null;
            appStreamQuickConnectDevice = null;
            fileExplorerQuickConnectDevice = null;

            DeviceHelper configStore = DeviceHelper.getInstance();
            // For each of rdp, webcam, proxy and fileExplorer, the entry is the first listed
            // device that isSameDevice matches to the cached one and that has the service's bit
            // (2, 8, 128 and 8192). Failing that, a placeholder carries the cached id and name.
            if (rdpConnectedDevice != null) {
                Iterator it2 = deviceBeans.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        DeviceBean device = (DeviceBean) it2.next();
                        int j = device.getCapabilities();
                        if (configStore.isSameDevice(rdpConnectedDevice.deviceId, device.getDeviceId()) && (2 & j) != 0) {
                            rdpQuickConnectDevice = device;
                            break;
                        }
                    }else{
                        break ;
                    }
                }
                if (rdpQuickConnectDevice == null) {
                    // The placeholder is built from an empty ReadyForDevice, so only id, name and
                    // source are set; in this class source "5" is given only to entries built from
                    // the cached record rather than found in the list.
                    rdpQuickConnectDevice = new DeviceBean(new ReadyForDevice());
                    rdpQuickConnectDevice.setDeviceId(rdpConnectedDevice.deviceId);
                    rdpQuickConnectDevice.setDeviceName(rdpConnectedDevice.deviceName);
                    rdpQuickConnectDevice.source = "5";
                }
            }
            if (webcamConnectedDevice != null) {
                Iterator it2 = deviceBeans.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        DeviceBean device = (DeviceBean) it2.next();
                        int j = device.getCapabilities();
                        if (configStore.isSameDevice(webcamConnectedDevice.deviceId, device.getDeviceId()) && (8 & j) != 0) {
                            webcamQuickConnectDevice = device;
                            break;
                        }
                    }else{
                        break ;
                    }
                }

                if (webcamQuickConnectDevice == null) {
                    webcamQuickConnectDevice = new DeviceBean(new ReadyForDevice());
                    webcamQuickConnectDevice.setDeviceId(webcamConnectedDevice.deviceId);
                    webcamQuickConnectDevice.setDeviceName(webcamConnectedDevice.deviceName);
                    webcamQuickConnectDevice.source = "5";
                }
            }
            if (proxyConnectedDevice != null) {
                Iterator it2 = deviceBeans.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        DeviceBean device = (DeviceBean) it2.next();
                        int j = device.getCapabilities();
                        if (configStore.isSameDevice(proxyConnectedDevice.deviceId, device.getDeviceId()) && (128 & j) != 0) {
                            proxyQuickConnectDevice = device;
                            break;
                        }
                    } else {
                        break ;
                    }
                }

                if (proxyQuickConnectDevice == null) {
                    proxyQuickConnectDevice = new DeviceBean(new ReadyForDevice());
                    proxyQuickConnectDevice.setDeviceId(proxyConnectedDevice.deviceId);
                    proxyQuickConnectDevice.setDeviceName(proxyConnectedDevice.deviceName);
                    proxyQuickConnectDevice.source = "5";
                }
            }
            if (fileExplorerConnectedDevice != null) {
                Iterator it2 = deviceBeans.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        DeviceBean device = (DeviceBean) it2.next();
                        int j = device.getCapabilities();
                        if (configStore.isSameDevice(fileExplorerConnectedDevice.deviceId, device.getDeviceId()) && (8192 & j) != 0) {
                            fileExplorerQuickConnectDevice = device;
                            break;
                        }
                    } else{
                        break ;
                    }
                }

                if (fileExplorerQuickConnectDevice == null) {
                    fileExplorerQuickConnectDevice = new DeviceBean(new ReadyForDevice());
                    fileExplorerQuickConnectDevice.setDeviceId(fileExplorerConnectedDevice.deviceId);
                    fileExplorerQuickConnectDevice.setDeviceName(fileExplorerConnectedDevice.deviceName);
                    fileExplorerQuickConnectDevice.source = "5";
                }
            }
            // App streaming is matched against the live connected clients instead of the scan
            // list, and only when the last streamed app still resolves to a label.
            if (appStreamConnectedDevice != null) {
                List clients = ConnectivityManager2.getInstance(context).getConnectedClients(0, true);
                String packageName = null;
                // The stored value is split on ':' and used only when it has exactly two parts,
                // the first being the package name. An empty or differently shaped value leaves
                // packageName null.
                String lastApp = context.getSharedPreferences("sp_as", Context.MODE_PRIVATE).getString("last_connected_app", "");
                if (!TextUtils.isEmpty(lastApp)) {
                    String[] split = lastApp.split(":");
                    if (split.length == 2) {
                        packageName = split[0];
                    }
                }
                // When getAppLabel gives an empty label, appStreamQuickConnectDevice stays null
                // even though a device is cached.
                if (!TextUtils.isEmpty(CodecOptions.getAppLabel(context, packageName))) {
                    boolean isExist = false;
                    if (clients.size() > 0) {
                        Iterator it = clients.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                String deviceId = ((RemoteClient) it.next()).getDeviceId();
                                // A connected client matching the cached device gives source "2";
                                // with no match the entry is still built, with source "5".
                                if (configStore.isSameDevice(deviceId, appStreamConnectedDevice.deviceId)) {
                                    appStreamQuickConnectDevice = new DeviceBean(new ReadyForDevice());
                                    appStreamQuickConnectDevice.setDeviceId(appStreamConnectedDevice.deviceId);
                                    appStreamQuickConnectDevice.setDeviceName(appStreamConnectedDevice.deviceName);
                                    appStreamQuickConnectDevice.source = "2";
                                    isExist = true;
                                    break;
                                }
                            }else{
                                break;
                            }
                        }

                    }
                    if (!isExist) {
                        appStreamQuickConnectDevice = new DeviceBean(new ReadyForDevice());
                        appStreamQuickConnectDevice.setDeviceId(appStreamConnectedDevice.deviceId);
                        appStreamQuickConnectDevice.setDeviceName(appStreamConnectedDevice.deviceName);
                        appStreamQuickConnectDevice.source = "5";
                    }
                }
            }
            MotoDesktopLog.debug(TAG, "handleScanResultForMain mRdpQuickConnectDevice=" + rdpQuickConnectDevice);
            MotoDesktopLog.debug(TAG, "handleScanResultForMain mWebcamQuickConnectDevice=" + webcamQuickConnectDevice);
            MotoDesktopLog.debug(TAG, "handleScanResultForMain mProxyQuickConnectDevice=" + proxyQuickConnectDevice);
            MotoDesktopLog.debug(TAG, "handleScanResultForMain mFileExplorerQuickConnectDevice=" + fileExplorerQuickConnectDevice);
        } else {
            MotoDesktopLog.debug(TAG, "handleScanResultForMain getReadyForDevices return null");
        }
    }

    /**
     * Reports only whether a binder has been received; it turns false in onServiceDisconnected.
     */
    public final boolean isBleServiceConnected() {
        return this.bleService != null;
    }

    /**
     * Clears the quick-connect entries and reloads the last connected device for service ids 1, 3,
     * 13, 15 and 20 from the database. The queries run on the calling thread while the instance
     * lock is held.
     */
    public final void loadConnectedAndTrustedDevicesToCache() {
        synchronized (this) {
            rdpQuickConnectDevice = null;
            webcamQuickConnectDevice = null;
            proxyQuickConnectDevice = null;
            appStreamQuickConnectDevice = null;
            fileExplorerQuickConnectDevice = null;
            fileExplorerConnectedDevice = null;
            AppDatabase appDatabase = AppDatabase.getInstance(context);
            ConnectedDeviceDao deviceDao = appDatabase.getConnectedDeviceDao();
            rdpConnectedDevice = deviceDao.getLastConnectedDeviceIdByServiceId(1);
            webcamConnectedDevice = deviceDao.getLastConnectedDeviceIdByServiceId(3);
            proxyConnectedDevice = deviceDao.getLastConnectedDeviceIdByServiceId(13);
            appStreamConnectedDevice = deviceDao.getLastConnectedDeviceIdByServiceId(15);
            fileExplorerConnectedDevice = deviceDao.getLastConnectedDeviceIdByServiceId(20);
            MotoDesktopLog.debug(TAG, "loadConnectedAndTrustedDeivcesToCache mRdpConnectedDevice =" + rdpConnectedDevice);
            MotoDesktopLog.debug(TAG, "loadConnectedAndTrustedDeivcesToCache mWebcamConnectedDevice =" + webcamConnectedDevice);
            MotoDesktopLog.debug(TAG, "loadConnectedAndTrustedDeivcesToCache mProxyConnectedDevice =" + proxyConnectedDevice);
            MotoDesktopLog.debug(TAG, "loadConnectedAndTrustedDeivcesToCache mAppStreamConnectedDevice =" + appStreamConnectedDevice);
            MotoDesktopLog.debug(TAG, "loadConnectedAndTrustedDeivcesToCache mFileExploreconnectedDevice =" + fileExplorerConnectedDevice);
            WfdConnectedDevice wfdDeviceEntity = (WfdConnectedDevice) RoomQueryHelper.performBlocking(appDatabase, true, false, new WfdDeviceQuery(2));
            MotoDesktopLog.debug(TAG, "loadConnectedAndTrustedDeivcesToCache wfdConnectedDeviceFromDb =" + wfdDeviceEntity);
            if (wfdDeviceEntity != null) {
                MotoWifiDisplay display = new MotoWifiDisplay();
                display.mDeviceAddress = wfdDeviceEntity.deviceAddr;
                display.mDeviceName = wfdDeviceEntity.deviceName;
                display.mIsAvailable = false;
            } else {
                MotoDesktopLog.debug(TAG, "loadConnectedAndTrustedDeivcesToCache wfdConnectedDeviceFromDb is not in db!");
            }
            // Only the main view is refreshed here. With any other serviceType, the quick-connect
            // fields cleared above stay null until handleScanResultForMain runs again.
            if (serviceType == -1) {
                handleScanResultForMain(deviceList);

                synchronized (this) {
                    if (mainViewCallback != null) {
                        mainViewCallback.onQuickConnectListRefresh();
                    }
                    MotoDesktopLog.debug(TAG, "updateMainQuickConnectUI");
                }
            }
        }
    }

    /** A bean is a BLE discovery when "1" is among its comma-separated sources (e.g. "0,1"). */
    public final boolean isBleDevice(DeviceBean deviceBean) {
        if (deviceBean == null || deviceBean.source == null) {
            return false;
        }
        // Tokens are trimmed, so "0, 1" also counts, and a source without any "1" token, such as
        // "2,5", does not.
        for (String type : deviceBean.source.split(",")) {
            if ("1".equals(type.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the list and the listener set under the instance lock, then calls listeners from the
     * copy. A listener may therefore add or remove listeners without disturbing this loop, and
     * every listener receives the same copy.
     */
    public final void notifyDeviceListChanged() {
        ArrayList currentDeviceList = new ArrayList();
        ArrayList<DeviceListListener> listeners;

        synchronized (this) {
            currentDeviceList.addAll(deviceList);
            listeners = new ArrayList<>(deviceListListeners);
        }

        for (DeviceListListener deviceListListener : listeners) {
            deviceListListener.onDeviceListChanged(currentDeviceList);
        }
    }

    /**
     * Hands the id and bean to the executor with code 25, so the change is ordered after any
     * discovery tasks already queued.
     */
    public final void putQrcodeDevice(String str, DeviceBean deviceBean) {
        MiscUtils.logDebug("putQrcodeDevice - deviceId:", str, TAG);
        this.executor.submit(new MultiTaskRunnable(this, 25, str, deviceBean));
    }

    /**
     * The single-argument form is ignored; only the form with the enabled flag reaches the BLE
     * service.
     */
    @Override
    public final void onChanged(int serviceType) {
    }

    @Override
    public final void onChanged(int serviceType, boolean result) {
        MotoDesktopLog.debug(TAG, "changeCapability serviceType:" + serviceType + ", enabled:" + result);
        // With no bound service the change is dropped; onServiceConnected later sends the full
        // mask from getFullCapability instead.
        if (bleService != null) {
            int capability = -1;
            // Each service maps to the bit one position below the one getDeviceListByServiceId
            // tests for it: 1 vs 2, 16 vs 32, 4 vs 8, 64 vs 128, 1024 vs 2048 and 4096 vs 8192.
            // Other service types send nothing.
            if (serviceType == 1) {
                capability = 1;
            } else if (serviceType == 2) {
                capability = 16;
            } else if (serviceType == 3) {
                capability = 4;
            } else if (serviceType == 13) {
                capability = 64;
            } else if (serviceType == 15) {
                capability = 1024;
            } else if (serviceType == 20) {
                capability = 4096;
            }
            if (capability != -1) {
                try {
                    bleService.changeCapability(context.getPackageName(), capability, result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null is ignored and a listener is never added twice. onBleServiceConnected is called at once
     * whenever the service is already bound, even for a listener that was registered before.
     */
    public final void addOnBleServiceListener(OnBleServiceListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this.bleServiceListenersLock) {
            if (!bleServiceListeners.contains(listener)) {
                bleServiceListeners.add(listener);
            }
            if (isBleServiceConnected()) {
                listener.onBleServiceConnected();
            }
        }
    }

    /**
     * Keeps one device per name, compared case-insensitively through toUpperCase, choosing the
     * larger timestamp; on equal timestamps the one met first stays. For ["pc" t=5, "PC" t=9, "Pc"
     * t=7], the t=9 bean is kept and the other two are removed.
     */
    public final void removeDuplicates(List<DeviceBean> list) {
        ArrayList removeList = new ArrayList();
        HashMap existDeviceMap = new HashMap();
        if (list.size() > 0) {
            try {
                // Among devices with the same name, keep the one with the larger timestamp
                for (DeviceBean device : list) {
                    String upperCase = device.getDeviceName().toUpperCase();
                    if (!existDeviceMap.containsKey(upperCase)) {
                        existDeviceMap.put(upperCase, device);
                    } else {
                        DeviceBean sameNameDevice = (DeviceBean) existDeviceMap.get(upperCase);
                        if (sameNameDevice != null) {
                            if (device.getTimestamp() > sameNameDevice.getTimestamp()) {
                                existDeviceMap.put(upperCase, device);
                                removeList.add(sameNameDevice);
                            } else {
                                removeList.add(device);
                            }
                        } else {
                            MotoDesktopLog.debug(TAG, "removeDuplicates sameNameDevice is null! ");
                        }
                    }
                }
            } catch (Exception e) {
                // A bean with a null name throws inside the loop and ends it early; duplicates
                // found before that point are still removed below.
                MotoDesktopLog.exception(TAG, "removeDuplicates exception:", e);
            }
        }
        // Removal waits until after the loop, so the list is not modified while it is being
        // iterated.
        list.removeAll(removeList);
        MotoDesktopLog.debug(TAG, "removeDuplicates end list=" + list);
    }

    /**
     * Inserts or updates the client's connection record, keyed by the remote serial number and the
     * given serviceType, then reloads the cache so the quick-connect entries reflect it.
     */
    public final void saveConnectedDeviceId(int serviceType, RemoteClient client) {
        if (client == null) {
            MotoDesktopLog.debug(TAG, "saveConnectedDeviceId client is null!");
            return;
        }
        MotoDesktopLog.debug(TAG, "saveConnectedDeviceId serviceType=" + serviceType + ", deviceId=" + client.getDeviceId());
        ConnectedDeviceDao deviceDao = AppDatabase.getInstance(context).getConnectedDeviceDao();
        ConnectedDevice item = new ConnectedDevice();
        item.deviceId = client.getDeviceId();
        item.deviceName = client.getDeviceName();
        // The stored serviceId comes from the client, while the lookup below uses the serviceType
        // argument.
        item.serviceId = client.getServiceId();
        item.time = System.currentTimeMillis();
        // Look up the serial number of the remote device
        DeviceHelper helper = this.deviceHelper;
        String deviceId = client.getDeviceId();
        String sn;
        // An empty id, or an id with no known remote device, leaves sn null, and the lookup then
        // runs with a null serial.
        if (!TextUtils.isEmpty(deviceId)) {
            RemoteDevice remoteDevice = helper.getRemoteDeviceByDeviceId(deviceId);
            MotoDesktopLog.debug("DeviceHelper", "getSnByDeviceId remoteDevice:" + remoteDevice + "nonceDeviceId:" + deviceId);
            if (remoteDevice != null) {
                sn = remoteDevice.sn;
            } else {
                sn = null;
            }
        } else {
            sn = null;
        }
        item.sn = sn;
        try {
            ConnectedDevice existDevice = deviceDao.findBySnAndServiceId(sn, serviceType);
            MotoDesktopLog.debug(TAG, "saveConnectedDeviceId findBySn sn=" + sn);
            // A row is inserted when none matches and updated otherwise. A database error is
            // logged, and the cache is still reloaded afterwards.
            if (existDevice == null) {
                deviceDao.insert(item);
                MotoDesktopLog.debug(TAG, "saveConnectedDeviceId insert:" + item);
            } else {
                deviceDao.update(item);
                MotoDesktopLog.debug(TAG, "saveConnectedDeviceId update:" + item);
            }
        } catch (Exception e) {
            MotoDesktopLog.exception(TAG, "saveConnectedDeviceId deviceDao.insert error!", e);
        }
        loadConnectedAndTrustedDevicesToCache();
    }

    /** Whether the BLE service holds a GATT connection to this address; false without a service. */
    public final boolean isConnected(String address) {
        if (this.bleService == null) {
            return false;
        }
        try {
            return this.bleService.isGattConnected(address);
        } catch (RemoteException e) {
            MotoDesktopLog.exception(TAG, "isGattConnected error", e);
            return false;
        }
    }

    /**
     * Does nothing without a bound service; a binder error is logged.
     */
    public final void disconnect(String address) {
        MiscUtils.logDebug("disconnect - bleAddress:", address, TAG);
        if (this.bleService != null) {
            try {
                this.bleService.disconnectGattService(address);
            } catch (RemoteException e) {
                MotoDesktopLog.exception(TAG, "disconnectGattService error", e);
            }
        }
    }

    // Same lock notifyDeviceListChanged copies the listeners under.
    public final void addListener(DeviceListListener listener) {
        synchronized (this) {
            this.deviceListListeners.add(listener);
        }
    }

    public final void removeListener(DeviceListListener listener) {
        synchronized (this) {
            this.deviceListListeners.remove(listener);
        }
    }

    /**
     * The request is dropped without any callback when no service is bound; a binder error is only
     * printed.
     */
    public final void send(String str, byte[] bArr, IGattRequestCallback iGattRequestCallback) {
        MiscUtils.logDebug("send - bleAddress:", str, TAG);
        if (this.bleService != null) {
            try {
                // The pairing switch defaults to on when never written.
                boolean paring = prefsStore.getBoolean("bluetooth_pairing_switch", true);

                // The binder takes a transport where this form passed the switch: with pairing on,
                // transport 1 (a connection the peer made to our GATT server may carry it); with
                // pairing off, transport 2, which always goes through our own client connection.
                this.bleService.sendGattRequest(1, paring ? 1 : 2, str, bArr, iGattRequestCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read back by getBleServiceStartPolicy; it takes effect at the next startBleBroadcasts.
     */
    public final void setBleServiceStartPolicy(int d) {
        prefsStore.putInt("ble_service_start_policy", d);
    }

    public final void setBleServiceSwitch(boolean b) {
        prefsStore.putBoolean("ble_service_switch", b);
    }

    public final void setFileUnionEnabled(boolean b) {
        prefsStore.putBoolean("file_union_transfer_switch", b);
        // The same switch as DeviceFeatures.isFileUnionTransferEnabled reads it, and the file union switch manager's
        // listeners (the file union tiles, the share switch pages, its unused-switch timer) told of the change.
        MiscUtils.savePreferenceBoolean(this.context, "moto_ble_preference", 0, "file_union_transfer_switch", b);
        for (Object listener : (CopyOnWriteArraySet) ChainedSignatureHelper.getInstance(this.context).quaternary) {
            ((StateListener2) listener).onStateChanged(b);
        }
    }

    /**
     * Advertising starts only for the foreground user, with the switch on and policy 2 or 3. With
     * the defaults (switch on, policy 2), a foreground user advertises with policy 2, and any
     * other policy does nothing here.
     */
    public final void startBleBroadcasts() {
        int bleServiceStartPolicy = getBleServiceStartPolicy();
        boolean bleServiceSwitch = isBleServiceSwitchOn();
        // "user" is Context.USER_SERVICE.
        boolean isUserForeground = ((UserManager) this.context.getSystemService("user")).isUserForeground();
        MotoDesktopLog.info(TAG, "startBleBroadcasts bleServiceStartPolicy=" + bleServiceStartPolicy + ", bleServiceSwitch=" + bleServiceSwitch + " isUserForeground:" + isUserForeground);
        if (isUserForeground) {
            if (bleServiceSwitch && (bleServiceStartPolicy == 3 || bleServiceStartPolicy == 2)) {
                LogFormatter.logValue("startBleBroadcasts startReadyForAdvertise: ", bleServiceStartPolicy, TAG);
                DeviceFeatures.startAdvertiseWithDefaults(bleServiceStartPolicy, this.context);
            }
        }
    }

    /**
     * Starts a BLE scan unless one is already running, and force restarts it anyway. With no bound
     * service it requests a bind instead, and onServiceConnected then starts the scan. mDNS and
     * USB discovery are enabled in both cases.
     */
    public final void startScanDevice(boolean z) {
        MotoDesktopLog.info(TAG, LogFormatter.builder("startScanDevice:").append(this.bleService).append(", isStartedScan=").append(this.isStartedScan).append(", forece=").append(z).toString());
        if (this.bleService != null) {
            try {
                // Shares the bleScanCallback monitor with the stop worker in stopScanDevice, so a
                // stop still waiting to run sees isStartedScan true and skips its call.
                synchronized (this.bleScanCallback) {
                    if (!this.isStartedScan || z) {
                        this.bleService.startScanDevice(1, this.bleScanCallback);
                        this.isStartedScan = true;
                    } else {
                        MotoDesktopLog.debug(TAG, "startScanDevice is already started");
                    }
                }
            } catch (RemoteException e) {
                MotoDesktopLog.exception(TAG, "startScanDevice ble error", e);
            }
        } else {
            // No scan is requested now; it starts when the bind completes.
            bindBleService();
        }

        MotoDesktopLog.debug(TAG, "addMdnsDiscoveryListener");

        UsbDiscoveryManager discoveryManager = UsbDiscoveryManager.getInstance(this.context);
        // Submits the code-21 task once right away, without waiting for a discovery event.
        this.executor.submit(new TaskRunnable4(this, discoveryManager, 21));
        UsbDiscoveryManager.MotDiscoveryListener usbListener = this.usbDiscoveryListener;
        // Registration checks contains first, so repeated starts do not add the same listener
        // twice.
        synchronized (discoveryManager.discoveryListeners) {
            if (!discoveryManager.discoveryListeners.contains(usbListener)) {
                discoveryManager.discoveryListeners.add(usbListener);
            }
        }
        MdnsManager mdnsManager = this.mdnsManager;
        MdnsManager.MdnsListener listener = this.mdnsListener;
        synchronized (mdnsManager.listeners) {
            if (!mdnsManager.listeners.contains(listener)) {
                mdnsManager.listeners.add(listener);
            }
        }
        MdnsManager manager = this.mdnsManager;
        // The ready flag makes mDNS discovery start only once; repeated calls only re-add the
        // listeners above.
        if (!manager.ready) {
            MotoDesktopLog.debug("MdnsManager", "startDiscovery");
            manager.ready = true;
            MdnsDiscoveryManager discovery = manager.discoveryManager;
            MotoDesktopLog.debug("MdnsDiscoveryManager", "discoverServices");
            discovery.discoveryRequested = true;
            discovery.startDiscovery();
            MdnsDiscoveryManager discoveryListeners = manager.discoveryManager;
            synchronized (discoveryListeners.listeners) {
                discoveryListeners.listeners.add(manager);
            }
            // Resolved services reach the manager through the listener registration above.
        }
    }

    /**
     * Marks the scan stopped at once but makes the binder call on a new thread. It then clears the
     * mDNS/USB entries, unregisters this manager's listeners and, if discovery is running, stops
     * it and reports its known devices as lost.
     */
    public final void stopScanDevice() {
        MotoDesktopLog.info(TAG, LogFormatter.builder("stopScanDevice isStartedScan=").append(this.isStartedScan).toString());
        if (this.bleService != null) {
            // Already stopped: no worker starts, but the mDNS/USB part below still runs.
            if (this.isStartedScan) {
                synchronized (this.bleScanCallback) {
                    this.isStartedScan = false;
                }
                // The worker rechecks the flag under the same lock. If startScanDevice ran in
                // between, the flag is true again and the stop is skipped, so a quick
                // stop-then-start keeps the new scan running.
                new Thread(() -> {
                    synchronized (this.bleScanCallback) {
                        if (this.isStartedScan) {
                            return;
                        }
                        try {
                            this.bleService.stopScanDevice(this.bleScanCallback);
                        } catch (RemoteException e) {
                            MotoDesktopLog.exception(TAG, "stopScanDevice ble error", e);
                        }
                    }
                }).start();
            } else {
                MotoDesktopLog.debug(TAG, "stopScanDevice is already stopped");
            }
        }

        MotoDesktopLog.debug(TAG, "removeMdnsDiscoveryListener");
        // The mDNS/USB entries go with their listeners; the list is rebuilt by the next
        // addMdnsDiscoveryListener.
        this.executor.submit(() -> {
            // Being on the executor, the clear runs after tasks already submitted, so those cannot
            // refill dnsDeviceList after it.
            this.dnsDeviceList.clear();
            combineDeviceList();
        });
        UsbDiscoveryManager discoveryManager = UsbDiscoveryManager.getInstance(this.context);
        UsbDiscoveryManager.MotDiscoveryListener usbListener = this.usbDiscoveryListener;
        synchronized (discoveryManager.discoveryListeners) {
            discoveryManager.discoveryListeners.remove(usbListener);
        }
        MdnsManager mdnsManager = this.mdnsManager;
        MdnsManager.MdnsListener listener = this.mdnsListener;
        synchronized (mdnsManager.listeners) {
            mdnsManager.listeners.remove(listener);
        }
        MdnsManager manager = this.mdnsManager;
        // Skipped when discovery was never started, so repeated stops only clear the list and
        // remove listeners.
        if (manager.ready) {
            MotoDesktopLog.debug("MdnsManager", "stopDiscovery");
            manager.ready = false;
            MdnsDiscoveryManager discovery = manager.discoveryManager;
            MotoDesktopLog.debug("MdnsDiscoveryManager", "stopServiceDiscovery");
            // Pending handler messages with what 2 and 5, queued services and resolve state are
            // reset before discovery stops, so a later startScanDevice begins from empty state.
            discovery.handler.removeMessages(2);
            discovery.handler.removeMessages(5);
            discovery.pendingServices.clear();
            discovery.resolving = false;
            discovery.stopDiscovery();
            discovery.resolveListener = null;
            discovery.resolveRetries = 0;
            discovery.discoveryRequested = false;
            // Report every known device as lost before clearing them
            synchronized (discovery.devicesByName) {
                for (NsdReadyForDevice device : discovery.devicesByName.values()) {
                    discovery.notifyServiceLost(device);
                }
                discovery.devicesByName.clear();
            }
            // The MdnsManager is detached from the discovery manager only after the loss reports
            // above have been sent.
            MdnsDiscoveryManager discoveryListeners = manager.discoveryManager;
            synchronized (discoveryListeners.listeners) {
                discoveryListeners.listeners.remove(manager);
            }
            // Unregistering above also stops resolved services from reaching the manager.
        }
    }

}
