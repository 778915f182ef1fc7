/*
 * Runs one shared Bluetooth LE scan for clients that register with a binder, and its other
 * constructors reuse the same untyped fields to hold views taken from a layout. The Context
 * constructor builds the filters, settings, callback, result store, a main-looper handler and a
 * single-thread executor. startScan begins scanning and arms a delayed handler message.
 * onScanResult passes each result to the executor, and notifyClient or notifyAllClients send
 * cached results back through each client's callback. The clientRecords monitor also guards
 * pendingRemovals: a failed delivery queues the binder, removePendingClients drops it, and
 * removing the last client runs cleanup, which stops the scan and clears the cache and handler
 * messages.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.motorola.bleservice.device.discovery.BleDeviceDiscovery;
import com.motorola.bleservice.device.discovery.BleDeviceScanResult;
import com.motorola.readyfor.webcam.AutoFitTextureView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.viewbinding.ViewBindings;

public final class BleScanController {
    /**
     * In the Context constructor this is an AtomicBoolean. It turns true as soon as startScan is
     * asked to scan, even while Bluetooth is off, and only cleanup turns it false again. The
     * location receiver shares the same flag.
     */
    public final Object scanning;
    /**
     * Filled lazily from the adapter, because getBluetoothLeScanner can return null while
     * Bluetooth is off. It is the only field that is not final, so it can be set after
     * construction.
     */
    public Object bleScanner;
    public final Object scanCallback;
    /**
     * List of registered client records. Its monitor is the lock for client registration, removal,
     * notification and pendingRemovals.
     */
    public final Object clientRecords;
    /**
     * Binders whose callback threw RemoteException. They are collected here rather than removed at
     * once, so clientRecords is never changed while notifyAllClients is iterating it.
     */
    public final Object pendingRemovals;
    public final Object scanResultStore;
    public final Object scanSettings;
    public final Object scanFilters;
    /**
     * Main-looper handler. startScan uses message 2 as a two-minute timer, and cleanup removes
     * every pending message and callback.
     */
    public final Object handler;
    public final Object bluetoothAdapter;
    public final Object context;
    /**
     * A single thread, so scan results are processed one at a time in the order they are
     * submitted.
     */
    public final Object executor;
    public final Object locationManager;
    public final Object locationReceiver;

    public BleScanController(Context context) {
        this.scanFilters = new ArrayList();
        this.scanning = new AtomicBoolean(false);
        // Scan mode 1 is the platform's balanced mode, between low power and low latency.
        this.scanSettings = new ScanSettings.Builder().setScanMode(1).build();
        this.scanCallback = new ScanCallbackImpl(this, 0);
        this.clientRecords = new ArrayList();
        this.pendingRemovals = new ArrayList();
        this.context = context;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ((ArrayList) this.scanFilters).add(BleUuidConstants.primaryScanFilter);
        // The sensor filter is added only when the feature check passes. Otherwise the scan
        // matches the primary filter alone.
        if (DeviceFeatures.isFeatureEnabled()) {
            ((ArrayList) this.scanFilters).add(BleUuidConstants.sensorScanFilter);
        }
        // Each list in the result store is given an empty ArrayList here, before the store is
        // shared through scanResultStore.
        CachedBleDeviceManager store = new CachedBleDeviceManager();
        store.context = new ArrayList();
        store.r4Devices = new ArrayList();
        store.fileExEntries = new ArrayList();
        store.fileExDevices = new ArrayList();
        store.uwbEntries = new ArrayList();
        store.pendingMessages = new ArrayList();
        this.scanResultStore = store;
        this.handler = new DispatchHandler(this, Looper.getMainLooper(), 7);
        this.locationManager = (LocationManager) context.getSystemService("location");
        // Given the same AtomicBoolean as this controller, so it reads and writes the live
        // scanning state.
        this.locationReceiver = new BleDeviceDiscovery.LocationReceiver((LocationManager) this.locationManager, (AtomicBoolean) this.scanning);
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Holds the fourteen views found by bind, including the root layout. The scan methods cast
     * these same fields to scan types, so those methods work only on an instance built by the
     * Context constructor.
     */
    public BleScanController(final ConstraintLayout constraintLayout, final ImageView imageView, final ImageFilterView imageFilterView, final ImageView imageView2, final Group group, final ImageView imageView3, final ImageView imageView4, final Group group2, final ImageView imageView5, final ImageView imageView6, final Group group3, final ImageView imageView7, final ImageView imageView8, final Group group4) {
        this.locationManager = constraintLayout;
        this.context = imageView;
        this.bluetoothAdapter = imageFilterView;
        this.scanFilters = imageView2;
        this.bleScanner = group;
        this.scanning = imageView3;
        this.scanResultStore = imageView4;
        this.handler = group2;
        this.locationReceiver = imageView5;
        this.executor = imageView6;
        this.scanSettings = group3;
        this.scanCallback = imageView7;
        this.clientRecords = imageView8;
        this.pendingRemovals = group4;
    }

    /**
     * Stores fourteen views of another layout in the shared fields. Each argument goes to the
     * field it is named after, with the root layout in locationManager.
     */
    public BleScanController(final ConstraintLayout constraintLayout, final RadioButton bluetoothAdapter, final ImageView context, final TextView scanning, final ImageView scanFilters, final ImageView bleScanner, final ConstraintLayout locationReceiver, final ImageView scanResultStore, final ImageView handler, final ConstraintLayout executor, final ImageView scanCallback, final ImageView clientRecords, final ConstraintLayout scanSettings, final CardView pendingRemovals) {
        this.locationManager = constraintLayout;
        this.bluetoothAdapter = bluetoothAdapter;
        this.context = context;
        this.scanning = scanning;
        this.scanFilters = scanFilters;
        this.bleScanner = bleScanner;
        this.locationReceiver = locationReceiver;
        this.scanResultStore = scanResultStore;
        this.handler = handler;
        this.executor = executor;
        this.scanCallback = scanCallback;
        this.clientRecords = clientRecords;
        this.scanSettings = scanSettings;
        this.pendingRemovals = pendingRemovals;
    }

    /**
     * Same field mapping by name as the previous constructor, but here pendingRemovals receives an
     * ImageView instead of a CardView.
     */
    public BleScanController(final ConstraintLayout constraintLayout, final ImageView context, final ImageView scanFilters, final TextView scanning, final ImageView bluetoothAdapter, final ImageView bleScanner, final ConstraintLayout locationReceiver, final ImageView scanResultStore, final ImageView handler, final ConstraintLayout executor, final ImageView scanCallback, final ImageView clientRecords, final ConstraintLayout scanSettings, final ImageView pendingRemovals) {
        this.locationManager = constraintLayout;
        this.context = context;
        this.scanFilters = scanFilters;
        this.scanning = scanning;
        this.bluetoothAdapter = bluetoothAdapter;
        this.bleScanner = bleScanner;
        this.locationReceiver = locationReceiver;
        this.scanResultStore = scanResultStore;
        this.handler = handler;
        this.executor = executor;
        this.scanCallback = scanCallback;
        this.clientRecords = clientRecords;
        this.scanSettings = scanSettings;
        this.pendingRemovals = pendingRemovals;
    }

    /**
     * Takes fifteen views, but the RelativeLayout argument is not stored. Each of the other
     * fourteen goes to the field of the same name.
     */
    public BleScanController(final RelativeLayout relativeLayout, final ImageView context, final LinearLayout bluetoothAdapter, final TextView scanning, final SeekBar handler, final ConstraintLayout locationManager, final AutoFitTextureView clientRecords, final ConstraintLayout locationReceiver, final ConstraintLayout executor, final ConstraintLayout scanSettings, final ConstraintLayout scanCallback, final ViewContainer pendingRemovals, final ImageView scanFilters, final LinearLayout bleScanner, final TextView scanResultStore) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        this.scanning = scanning;
        this.handler = handler;
        this.locationManager = locationManager;
        this.clientRecords = clientRecords;
        this.locationReceiver = locationReceiver;
        this.executor = executor;
        this.scanSettings = scanSettings;
        this.scanCallback = scanCallback;
        this.pendingRemovals = pendingRemovals;
        this.scanFilters = scanFilters;
        this.bleScanner = bleScanner;
        this.scanResultStore = scanResultStore;
    }

    /**
     * Looks up each required child view of the root in a fixed order. The first missing one breaks
     * the chain, and id still holds that view's id, so the exception names the missing resource.
     * The root is cast to ConstraintLayout without a check.
     */
    public static BleScanController bind(final View view) {
        int id = R.id.defaultImg;
        final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            final ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.iphoneBg;
            final ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (imageFilterView != null) {
                id = R.id.iphoneFg;
                final ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.iphoneImgLayout;
                    final Group group = (Group) ViewBindings.findChildViewById(view, id);
                    if (group != null) {
                        id = R.id.padBg;
                        final ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = R.id.padFg;
                            final ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView4 != null) {
                                id = R.id.padImgLayout;
                                final Group group2 = (Group) ViewBindings.findChildViewById(view, id);
                                if (group2 != null) {
                                    id = R.id.pcBg;
                                    final ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView5 != null) {
                                        id = R.id.pcFg;
                                        final ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView6 != null) {
                                            id = R.id.pcImgLayout;
                                            final Group group3 = (Group) ViewBindings.findChildViewById(view, id);
                                            if (group3 != null) {
                                                id = R.id.phoneBg;
                                                final ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (imageView7 != null) {
                                                    id = R.id.phoneFg;
                                                    final ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (imageView8 != null) {
                                                        id = R.id.phoneImgLayout;
                                                        final Group group4 = (Group) ViewBindings.findChildViewById(view, id);
                                                        if (group4 != null) {
                                                            return new BleScanController(constraintLayout, imageView, imageFilterView, imageView2, group, imageView3, imageView4, group2, imageView5, imageView6, group3, imageView7, imageView8, group4);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the failing id into its
        // resource name for the message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Logs the raw advertising bytes as hex, or notes that the record is null. The result itself
     * is processed later on the executor thread, not on the thread that delivered it.
     */
    public static void onScanResult(final BleScanController controller, final ScanResult scanResult) {
        if (scanResult.getScanRecord() != null) {
            BleLogKt.debug("BleDeviceDiscovery", "handleScanResult rawData:" + BleUtils.toHexString("", scanResult.getScanRecord().getBytes()));
        }
        else {
            BleLogKt.debug("BleDeviceDiscovery", "handleScanResult rawData null");
        }
        ((ExecutorService)controller.executor).submit(new ScanResultTask(controller, scanResult, 23));
    }

    /**
     * Matches clients by binder identity, so a binder that registers twice gets back its first
     * record. The uid and pid come from the current binder call, so they identify the remote
     * caller only when this runs while handling an incoming IPC.
     */
    public BleDeviceDiscovery.ClientRecord registerClient(final IBinder binder) {
        synchronized (this.clientRecords) {
            final int size = ((ArrayList)this.clientRecords).size();
            for (int i = 0; i < size; ++i) {
                final BleDeviceDiscovery.ClientRecord scanTimeoutInfo = (BleDeviceDiscovery.ClientRecord) ((ArrayList)this.clientRecords).get(i);
                if (binder == scanTimeoutInfo.binder) {
                    BleLogKt.debug("BleDeviceDiscovery", "Already existed:" + scanTimeoutInfo);
                    return scanTimeoutInfo;
                }
            }
            final BleDeviceDiscovery.ClientRecord clientRecord = new BleDeviceDiscovery.ClientRecord();
            clientRecord.binder = binder;
            // Set up before linking so that, if the client process dies, its record can be removed
            // through this handler.
            clientRecord.deathRecipient = new BinderDeathHandler(this, binder);
            clientRecord.callerUid = Binder.getCallingUid();
            clientRecord.callerPid = Binder.getCallingPid();
            try {
                // Linking happens before the add. If the binder is already dead, linkToDeath
                // throws, the record is never stored, and the caller gets null.
                binder.linkToDeath(clientRecord.deathRecipient, 0);
                ((ArrayList)this.clientRecords).add(clientRecord);
                BleLogKt.debug("BleDeviceDiscovery", "add a new record:" + clientRecord);
                return clientRecord;
            }
            catch (RemoteException ex) {
                BleLogKt.error("BleDeviceDiscovery", "LinkToDeath remote exception sending to r=" + clientRecord + " e=" + ex);
                return null;
            }
        }
    }

    /**
     * Stops an active scan and resets all scan state. When Bluetooth is off it uses tryToStopScan,
     * which asks the adapter for a fresh scanner instead of relying on the cached one.
     */
    public void cleanup() {
        if (((AtomicBoolean)this.scanning).get()) {
            final BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.bluetoothAdapter;
            if (!bluetoothAdapter.isEnabled()) {
                ((AtomicBoolean)this.scanning).set(false);
                this.tryToStopScan();
            }
            else {
                if (this.bleScanner == null) {
                    this.bleScanner = bluetoothAdapter.getBluetoothLeScanner();
                }
                BleLogKt.debug("BleDeviceDiscovery", "cleanup stop Scanning");
                ((AtomicBoolean)this.scanning).set(false);
                if (this.bleScanner != null) {
                    try {
                        ((BluetoothLeScanner) this.bleScanner).stopScan((ScanCallbackImpl) this.scanCallback);
                    }
                    catch (Exception ex) {
                        BleLogKt.error("BleDeviceDiscovery", "stopScan error:" + ex.toString());
                    }
                }
            }
        }
        ((CachedBleDeviceManager)this.scanResultStore).clearAll();
        ((DispatchHandler)this.handler).removeCallbacksAndMessages((Object)null);
        ((AtomicBoolean)this.scanning).set(false);
    }

    /**
     * Called while holding the clientRecords monitor. removeClient takes the same monitor again,
     * which Java allows because the lock is reentrant. Each removal can trigger cleanup once the
     * list becomes empty.
     */
    public void removePendingClients() {
        synchronized (clientRecords) {
            if (((ArrayList) this.pendingRemovals).size() > 0) {
                final Iterator<IBinder> iterator = ((ArrayList<IBinder>)this.pendingRemovals).iterator();
                while (iterator.hasNext()) {
                    final IBinder binder = iterator.next();
                    BleLogKt.debug("BleDeviceDiscovery", "handleTobeRemoveRecord: binder:" + binder);
                    this.removeClient(binder);
                }
                ((ArrayList) this.pendingRemovals).clear();
            }
        }
    }

    /**
     * A nonzero n is sent as a status with a null result. When n is 0, scan type 1 gets a copy of
     * the ReadyFor device list as the first argument, and type 4 gets a copy of pendingMessages as
     * the second. Any other type, including 2, is sent nothing.
     */
    public void notifyClient(final int n, final BleDeviceDiscovery.ClientRecord scanTimeoutInfo) {
        synchronized (clientRecords) {
            try {
                if (n != 0) {
                    scanTimeoutInfo.callback.onScanningResult(n, (BleDeviceScanResult)null);
                }
                else {
                    final int scanType = scanTimeoutInfo.scanType;
                    if (scanType != 1) {
                        if (scanType != 2) {
                            if (scanType == 4) {
                                // A fresh list is built so the client receives a snapshot,
                                // unaffected by later changes to the store.
                                final ArrayList list = new ArrayList();
                                list.addAll((ArrayList) ((CachedBleDeviceManager)scanResultStore).pendingMessages);
                                scanTimeoutInfo.callback.onScanningResult(n, new BleDeviceScanResult(null, list));
                            }
                        }
                    }
                    else {
                        final ArrayList list2 = new ArrayList();
                        list2.addAll(((CachedBleDeviceManager)scanResultStore).getReadyForDevices());
                        scanTimeoutInfo.callback.onScanningResult(n, new BleDeviceScanResult(list2, null));
                    }
                }
            }
            catch (RemoteException ex) {
                BleLogKt.error("BleDeviceDiscovery", "handleScanResult RemoteException");
                ((ArrayList)pendingRemovals).add(scanTimeoutInfo.binder);
            }
        }
    }

    /**
     * Delivers n to every client while holding the lock. Failed clients are removed afterwards
     * through removePendingClients, once the iteration is finished.
     */
    public void notifyAllClients(final int n) {
        synchronized (clientRecords) {
            final Iterator<BleDeviceDiscovery.ClientRecord> iterator = ((ArrayList<BleDeviceDiscovery.ClientRecord>)this.clientRecords).iterator();
            while (iterator.hasNext()) {
                this.notifyClient(n, iterator.next());
            }
        }
        this.removePendingClients();
    }

    /**
     * Removes only the first record whose binder is the same object. Unlinking a recipient that is
     * not linked throws NoSuchElementException, which is logged and ignored. If the list is empty
     * afterwards, cleanup runs even when no match was found. For example, with one client,
     * removing its binder leaves size 0 and stops the scan.
     */
    public void removeClient(final IBinder binder) {
        synchronized (clientRecords) {
            final int size = ((ArrayList)clientRecords).size();
            int i = 0;
            while (i < size) {
                final BleDeviceDiscovery.ClientRecord scanTimeoutInfo = (BleDeviceDiscovery.ClientRecord) ((ArrayList)clientRecords).get(i);
                if (scanTimeoutInfo.binder == binder) {
                    BleLogKt.debug("BleDeviceDiscovery", "remove binder:" + binder);
                    final IBinder.DeathRecipient deathRecipient = scanTimeoutInfo.deathRecipient;
                    if (deathRecipient != null) {
                        try {
                            binder.unlinkToDeath(deathRecipient, 0);
                        }
                        catch (NoSuchElementException ex) {
                            BleLogKt.debug("BleDeviceDiscovery", "UnlinkToDeath NoSuchElementException sending to r=" + scanTimeoutInfo + " e=" + ex);
                        }
                    }
                    ((ArrayList)clientRecords).remove(i);
                    // The break is needed because size was read before the loop. Continuing after
                    // remove(i) could index past the end of the shortened list.
                    break;
                }
                i++;
            }
            if (((ArrayList)clientRecords).size() == 0) {
                BleLogKt.debug("BleDeviceDiscovery", "removeClientRecord cleanup");
                this.cleanup();
            }
        }
    }

    /**
     * If a scan is already running, this client gets the current cache at once and no new scan
     * starts. The return value is the scanning flag, which is true even when Bluetooth is off or
     * no scanner could be obtained.
     */
    public boolean startScan(final BleDeviceDiscovery.ClientRecord scanTimeoutInfo) {
        if (((AtomicBoolean)this.scanning).get()) {
            BleLogKt.debug("BleDeviceDiscovery", "already scanning post directly...");
            this.notifyClient(0, scanTimeoutInfo);
            this.removePendingClients();
            return ((AtomicBoolean)this.scanning).get();
        }
        BleLogKt.debug("BleDeviceDiscovery", "start Scanning");
        ((AtomicBoolean)this.scanning).set(true);
        final BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.bluetoothAdapter;
        if (!bluetoothAdapter.isEnabled()) {
            BleLogKt.warn("BleDeviceDiscovery", "start Scanning pending as BT is off");
            return ((AtomicBoolean)this.scanning).get();
        }
        if (this.bleScanner == null) {
            this.bleScanner =  bluetoothAdapter.getBluetoothLeScanner();
        }
        if (this.bleScanner != null) {
            ((BluetoothLeScanner) this.bleScanner).startScan((ArrayList) this.scanFilters, (ScanSettings) this.scanSettings, (ScanCallbackImpl) this.scanCallback);
            ((DispatchHandler)this.handler).removeMessages(2);
            ((DispatchHandler)this.handler).sendEmptyMessageDelayed(2, 120000L);
        }
        return ((AtomicBoolean)this.scanning).get();
    }

    /**
     * Asks the adapter for the current scanner each time instead of using bleScanner. A null
     * scanner means Bluetooth is off, so this only logs. Errors from stopScan are caught and
     * logged.
     */
    public void tryToStopScan() {
        BleLogKt.debug("BleDeviceDiscovery", "tryToStopScan");
        final BluetoothLeScanner bluetoothLeScanner = ((BluetoothAdapter) this.bluetoothAdapter).getBluetoothLeScanner();
        if (bluetoothLeScanner != null) {
            try {
                bluetoothLeScanner.stopScan((ScanCallbackImpl) this.scanCallback);
            }
            catch (Exception ex) {
                BleLogKt.error("BleDeviceDiscovery", "onBluetoothOff stopScan error:" + ex);
            }
        }
        else {
            BleLogKt.warn("BleDeviceDiscovery", "bt is off bluetoothLeScanner is null");
        }
    }
}
