/*
 * Shows a list of nearby IoT devices handed over in the "iot_list" intent extra and watches
 * Bluetooth to finish pairing with one of them. onCreate checks the layout, builds the BLE scanner
 * and list adapter, and registers a receiver for adapter-state and bond-state broadcasts. It
 * finishes at once if the list is missing or empty. onResume either asks for Bluetooth permissions
 * or queues a DelayedRemoteTask on a single-thread executor. The receiver pauses scanning when
 * Bluetooth starts turning off, queues the same task when Bluetooth is on again, and settles
 * pendingDevice when its bond completes or fails.
 */
package com.motorola.mobiledesktop.iot.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.AppStreamUploadCallback;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.BleUtils;
import com.motorola.mobiledesktop.BleState;
import com.motorola.mobiledesktop.BlePermissionCallback;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.DelayedRemoteTask;
import com.motorola.mobiledesktop.DialogButtonListener;
import com.motorola.mobiledesktop.DialogHelper;
import com.motorola.mobiledesktop.IotBleScanner2;
import com.motorola.mobiledesktop.IotDeviceManager;
import com.motorola.mobiledesktop.MultiTaskRunnable;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScanCallbackImpl;
import com.motorola.mobiledesktop.ScanHandler;
import com.motorola.mobiledesktop.ServiceType;
import com.motorola.mobiledesktop.GattNotifyTarget;
import com.motorola.mobiledesktop.ToolHelper;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class IotNearbyDeviceActivity extends BaseAppCompatActivity {
    public static final int REQUEST_CODE = 0;
    private static final String TAG = "IotNearbyDeviceActivity";
    /**
     * One worker thread, so tasks queued from onResume and from the receiver run one after
     * another, never in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothReceiver bluetoothReceiver;
    public AppStreamUploadCallback binding;
    public MultiTypeListAdapter adapter;
    public IotBleScanner2 scanner;
    public DialogHelper permissionDialog;
    public ScanHandler handler;
    /**
     * Guards pendingDevice; the receiver checks, uses and clears it as one step while holding this
     * lock.
     */
    public final Object lock = new Object();
    /**
     * Set only when the intent supplies a non-empty list; it stays null when onCreate finishes the
     * activity.
     */
    public ArrayList deviceList = null;
    public ImmutablePair pendingDevice = null; // <device address, <item position, value stored with the address>>
    /**
     * Set once the system permission request has been launched and never reset here. The system
     * prompt is therefore shown at most once per activity instance, and later resumes without
     * permission show the settings dialog instead.
     */
    public boolean permissionRequested = false;
    /**
     * Created as a field initializer because activity result launchers must be registered before
     * the activity reaches the started state; results go to a BlePermissionCallback holding this
     * activity.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new BlePermissionCallback(this));
    public final GattNotifyTarget taggedAdapter = new GattNotifyTarget(this, 10);

    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        MotoDesktopLog.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_iot_ble_scan, null, false);
        // every view of the layout must be present, the first missing one is reported
        int missingId = 0;
        TextView cancelScanBtn = null;
        RecyclerView recyclerList = null;
        if (ViewBindings.findChildViewById(view, R.id.bottom_tips_ll) == null) {
            missingId = R.id.bottom_tips_ll;
        } else if ((cancelScanBtn = (TextView) ViewBindings.findChildViewById(view, R.id.cancel_scan_btn)) == null) {
            missingId = R.id.cancel_scan_btn;
        } else if (ViewBindings.findChildViewById(view, R.id.device_title) == null) {
            missingId = R.id.device_title;
        } else if (ViewBindings.findChildViewById(view, R.id.device_title_ll) == null) {
            missingId = R.id.device_title_ll;
        } else if (ViewBindings.findChildViewById(view, R.id.help_tv) == null) {
            missingId = R.id.help_tv;
        } else if (ViewBindings.findChildViewById(view, R.id.line) == null) {
            missingId = R.id.line;
        } else if (ViewBindings.findChildViewById(view, R.id.no_device_tv) == null) {
            missingId = R.id.no_device_tv;
        } else if ((recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView)) == null) {
            missingId = R.id.recyclerView;
        }
        if (missingId != 0) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        LinearLayout root = (LinearLayout) view;
        // The binding holds the root, the cancel button and the recycler. Later code casts second
        // to RecyclerView for the list and gives first the click listener.
        binding = new AppStreamUploadCallback(root, cancelScanBtn, recyclerList);
        setContentView(root);
        setLabel(getString(R.string.iot_ble_scan));
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothReceiver = new BluetoothReceiver();

        // The receiver is registered on the application context, so onDestroy must unregister it
        // from that same context, not from the activity.
        Context context = this.getApplicationContext();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        // Not exported: apps other than this one cannot send these actions to the receiver, while
        // the system's Bluetooth broadcasts still arrive.
        ReceiverCompat.registerReceiver(context, bluetoothReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        handler = new ScanHandler(this, Looper.getMainLooper(), 25);
        // Every scanner field is set here, before onResume or the receiver first touch the
        // scanner. It starts with scanState 1, no devices and an empty filter map keyed by
        // ServiceType, and it scans through the adapter fetched above.
        IotBleScanner2 bleScanner = new IotBleScanner2();
        bleScanner.scanState = 1;
        bleScanner.devices = new ArrayList(0);
        bleScanner.filters = new EnumMap<>(ServiceType.class);
        bleScanner.callbackHolder = null;
        bleScanner.scanCallback = new ScanCallbackImpl(bleScanner, 2);
        bleScanner.bluetoothAdapter = bluetoothAdapter;
        bleScanner.listener = new ScanHandler(bleScanner, Looper.getMainLooper(), 26);
        scanner = bleScanner;
        permissionDialog = new DialogHelper();

        ((RecyclerView) binding.second).setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter's listener is a BlePermissionCallback holding this activity, so events from
        // list items are handled with access to this activity's state.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(6);
        adapter.extra = new ArrayList<>();
        this.adapter = adapter;
        adapter.listener = new BlePermissionCallback(this);
        ((RecyclerView) binding.second).setAdapter(adapter);
        ((View) binding.first).setOnClickListener(new ClickDispatcher(this, 15));

        Intent intent = getIntent();
        ArrayList list = null;
        if (intent != null) {
            // From API 33 the typed overload is used; earlier releases only offer the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                list = intent.getParcelableArrayListExtra("iot_list", IotDeviceInfo.class);
            } else {
                list = intent.getParcelableArrayListExtra("iot_list");
            }
        }
        if (list != null && !list.isEmpty()) {
            this.deviceList = list;
        } else {
            // finish() only schedules the close, so onCreate still returns normally, with
            // deviceList left null and the receiver already registered.
            MotoDesktopLog.info(TAG, "No iot scan list, exist this activity.");
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy");
        // Drops a delayed message 100 still queued from onStop, so it cannot be handled after the
        // activity is gone.
        handler.removeMessages(100);
        BluetoothReceiver bluetoothReceiver = this.bluetoothReceiver;
        Context applicationContext = getApplicationContext();
        // The receiver is unregistered before the executor shuts down. Otherwise a late STATE_ON
        // broadcast could submit work to a shut-down executor, which would throw
        // RejectedExecutionException.
        applicationContext.unregisterReceiver(bluetoothReceiver);
        IotBleScanner2 scanner = this.scanner;
        // stopScan runs while holding the scanner's monitor, so it cannot overlap other code that
        // synchronizes on the same scanner object.
        synchronized (scanner) {
            MotoDesktopLog.info("IotNearbyDeviceScanner", "stopBleScan state:" + ToolHelper.toPlaybackStateName(scanner.scanState));
            scanner.stopScan(true);
        }
        // shutdown lets an already queued task finish but rejects any new one.
        executor.shutdown();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume");
        // Resuming within 10 seconds of onStop cancels the delayed message 100 queued there, so it
        // never fires.
        if (handler.hasMessages(100)) {
            handler.removeMessages(100);
        }
        if (!BleUtils.hasBluetoothPermissions(getApplicationContext())) {
            MotoDesktopLog.info(TAG, "No ble permission need to request:" + !permissionRequested);
            if (!permissionRequested) {
                permissionRequested = true;
                // Only the first group in BLUETOOTH_PERMISSIONS is requested.
                String[][] permissions = PermissionAndSwitchStatusHelper.BLUETOOTH_PERMISSIONS;
                permissionLauncher.launch(permissions[0]);
            } else {
                // The system has already been asked once and permissions are still missing, so the
                // user is pointed to settings through a dialog instead of being prompted again.
                String dialogContent = getString(R.string.ble_deny_to_setting_dialog_message);
                permissionDialog.show(this, dialogContent, new DialogButtonListener(this, 6));
            }
        } else {
            // With permissions in place, this runs the same DelayedRemoteTask that the receiver
            // queues on STATE_ON, on the single worker thread.
            Runnable runnable = new DelayedRemoteTask(this, 2);
            executor.execute(runnable);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        MotoDesktopLog.debug(TAG, "onStop");
        // Removing first keeps at most one message 100 queued. It fires 10 seconds after the
        // latest stop unless onResume or onDestroy removes it.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 10000L);
    }

    /**
     * Inner class, so it can reach the scanner, executor, adapter, lock and pendingDevice of the
     * activity that registered it.
     */
    public class BluetoothReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Scanning is paused as soon as the adapter starts turning off, not at STATE_OFF;
                // the other adapter states are ignored.
                if (status == BluetoothAdapter.STATE_TURNING_OFF) {
                    MotoDesktopLog.debug(TAG, "onReceive bt is turned off");
                    scanner.pauseScan();
                } else if (status == BluetoothAdapter.STATE_ON) {
                    MotoDesktopLog.debug(TAG, "onReceive bt is on");
                    Runnable rn = new DelayedRemoteTask(IotNearbyDeviceActivity.this, 2);
                    executor.execute(rn);
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                String deviceAddress = device.getAddress();
                synchronized (lock) {
                    // Bond broadcasts for any other device, or when nothing is pending, end here;
                    // the address comparison ignores case.
                    if (pendingDevice == null || !((String) pendingDevice.getLeft()).equalsIgnoreCase(deviceAddress)) {
                        return;
                    }
                    MotoDesktopLog.debug(TAG, "Device " + AddressMasker.getMetaInfoStr(deviceAddress) + " bond state= " + bondState);

                    // Example: with pendingDevice = (<addr>, ("3", v)), BOND_BONDED removes row 3,
                    // hands <addr> and v to the manager's executor, clears pendingDevice, opens
                    // the OPEN_READY_FOR activity and finishes.
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        // The row position is stored as a string and parsed with Integer.valueOf
                        // before the item is removed.
                        adapter.removeItem(Integer.valueOf((String) ((ImmutablePair) pendingDevice.getRight()).getLeft()));
                        IotDeviceManager manager = IotDeviceManager.getInstance(getApplicationContext());
                        String address = (String) pendingDevice.getLeft();
                        String deviceValue = (String) ((ImmutablePair) pendingDevice.getRight()).getRight();
                        manager.executor.execute(new MultiTaskRunnable(manager, 16, address, deviceValue));
                        pendingDevice = null;
                        Utils.startActivityWithBounds(
                                IotNearbyDeviceActivity.this,
                                new Intent("com.motorola.readyfor.OPEN_READY_FOR"));
                        IotNearbyDeviceActivity.this.finish();
                    } else if (bondState == BluetoothDevice.BOND_NONE) {
                        adapter.notifyItemChanged(Integer.valueOf((String) ((ImmutablePair) pendingDevice.getRight())
                                .getLeft()).intValue(), BleState.IDLE);
                        pendingDevice = null;
                    }
                }
            }
        }
    }
}
