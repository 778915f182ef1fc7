/*
 * Lets the user pick a default device from the server-paired devices of type 2. onCreate checks
 * the layout, restores the switch from the "ttt_default_device_switch" preference, shows or hides
 * the list to match, and wires a RecyclerView whose MultiTypeListAdapter shares the devices list.
 * loadDevices refills that list with one DefaultDeviceItem per type-2 device and marks the stored
 * default as checked; if there are none, it opens GuideAddDeviceActivity and finishes. onCreate
 * also registers a GattNotifyTarget with DeviceHelper, and onDestroy takes it out of
 * DeviceHelper's handlerListeners again.
 */
package com.motorola.readyfor.gestures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DefaultDeviceItem;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.PairingEventHandler;
import com.motorola.mobiledesktop.ActivitySetDefaultDeviceBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.GattNotifyTarget;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;

public class SetDefaultDeviceActivity extends BaseAppCompatActivity {
    public static final int FLAG_NONE = 0;
    public ActivitySetDefaultDeviceBinding binding;
    /**
     * Registered at the end of onCreate and removed in onDestroy; it stays null if onCreate throws
     * before registering it.
     */
    public GattNotifyTarget deviceListener;
    public MultiTypeListAdapter adapter = null;
    /**
     * The same list instance is given to the adapter; loadDevices clears it and refills it in
     * place.
     */
    public final ArrayList devices = new ArrayList();

    public final void loadDevices() {
        ArrayList serverPairedDevices = DeviceHelper.getInstance().getServerPairedDevices();
        ArrayList arrayList = this.devices;
        arrayList.clear();
        String defaultStringValue = Utils.defaultStringValue;
        // The saved default device id, read with an empty fallback when no id has been saved.
        String string = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("ttt_default_device_id", "");
        // With no stored default, the first server-paired device of type 2 is saved as the default.
        if (TextUtils.isEmpty(string)) {
            // Stops at the first type-2 device. If there is none, no id is saved and the empty
            // list sends the user to the guide screen below.
            for (PairedDevice candidate : (ArrayList<PairedDevice>) serverPairedDevices) {
                if (2 == candidate.type) {
                    string = candidate.deviceId;
                    // Persists the chosen id, so later loads find a stored default and skip this
                    // search.
                    Utils.setTttDefaultDeviceId(getApplicationContext(), string);
                    MotoDesktopLog.debug("SetDefaultDeviceActivity", "update defaultDeviceId to first device:" + string);
                    break;
                }
            }
        }
        // A second pass that builds the rows in server-list order. For example, with a
        // stored-id-free list of A (type 1), B (type 2) and C (type 2), B is saved as the default
        // and the rows are B and C, with B checked if isSameDevice matches it.
        for (PairedDevice pairedDevice : (ArrayList<PairedDevice>) serverPairedDevices) {
            if (2 == pairedDevice.type) {
                MotoDesktopLog.debug("SetDefaultDeviceActivity", "defaultDeviceId=" + string + ", device=" + pairedDevice);
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                String deviceId = pairedDevice.deviceId;
                boolean isSameDevice = deviceHelper.isSameDevice(string, deviceId);
                String deviceName = pairedDevice.deviceName;
                int deviceType = pairedDevice.type;
                DefaultDeviceItem defaultDeviceItem = new DefaultDeviceItem();
                defaultDeviceItem.deviceKey = deviceId;
                defaultDeviceItem.name = deviceName;
                // displayType comes from scType, while type keeps the raw type, which is always 2
                // here.
                defaultDeviceItem.displayType = pairedDevice.scType;
                defaultDeviceItem.type = deviceType;
                defaultDeviceItem.checked = isSameDevice;
                arrayList.add(defaultDeviceItem);
            }
        }
        // With no qualifying devices, the guide screen opens and this activity finishes; the
        // return keeps the adapter from being touched.
        if (arrayList.size() <= 0) {
            startActivity(new Intent(this, GuideAddDeviceActivity.class));
            finish();
            return;
        }
        MotoDesktopLog.debug("SetDefaultDeviceActivity", "updateList  " + arrayList.size());
        MultiTypeListAdapter multiTypeListAdapter = this.adapter;
        // items is set to the list it already holds, and notifyDataSetChanged redraws every row.
        multiTypeListAdapter.items = arrayList;
        multiTypeListAdapter.notifyDataSetChanged();
    }

    public final void updateSwitchVisibility() {
        Context applicationContext = getApplicationContext();
        String defaultStringValue = Utils.defaultStringValue;
        // Reads the saved preference rather than the switch itself, so the list appears only once
        // ttt_default_device_switch is stored as true.
        boolean isTttDefaultDeviceSwitchOn = applicationContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("ttt_default_device_switch", false);
        MiscUtils.logConcatBool("updateSwitchChangeUI ", "SetDefaultDeviceActivity", isTttDefaultDeviceSwitchOn);
        if (isTttDefaultDeviceSwitchOn) {
            this.binding.pairedDeviceRv.setVisibility(View.VISIBLE);
        } else {
            this.binding.pairedDeviceRv.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_set_default_device, null, false);
        // i holds the current lookup's ID, so the throw at the end names the missing view.
        int i = R.id.defaultDeviceSwitch;
        Switch switchView = (Switch) ViewBindings.findChildViewById(inflate, i);
        if (switchView != null) {
            i = R.id.nestedScroll;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, i);
            if (nestedScrollView != null) {
                i = R.id.pairedDeviceRv;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                if (recyclerView != null) {
                    i = R.id.sendToDeviceDesc;
                    if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                        i = R.id.sendToDeviceTv;
                        if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                            i = R.id.switchLyt;
                            if (((RelativeLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
                                LinearLayout linearLayout = (LinearLayout) inflate;
                                // Keeps three of the six checked views; the two text views and
                                // switchLyt are only checked to exist.
                                ActivitySetDefaultDeviceBinding pcPanelManager = new ActivitySetDefaultDeviceBinding();
                                pcPanelManager.defaultDeviceSwitch = switchView;
                                pcPanelManager.nestedScroll = nestedScrollView;
                                pcPanelManager.pairedDeviceRv = recyclerView;
                                this.binding = pcPanelManager;
                                setContentView(linearLayout);
                                setLabel(getString(R.string.ttt_set_default_title));
                                DashboardUtils.applyLargeScreenPadding(this, this.binding.nestedScroll, getCollapsingToolbarLayout(), R.dimen.dp_40);
                                this.binding.defaultDeviceSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 11));
                                this.binding.pairedDeviceRv.setLayoutManager(new LinearLayoutManager(this));
                                ArrayList devices = this.devices;
                                // The adapter is created with code 13 and is pointed at the shared
                                // devices list before the first load.
                                MultiTypeListAdapter listAdapter = new MultiTypeListAdapter(13);
                                new ArrayList<>();
                                listAdapter.items = devices;
                                this.adapter = listAdapter;
                                this.binding.pairedDeviceRv.setAdapter(listAdapter);
                                this.binding.defaultDeviceSwitch.setChecked(getApplicationContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("ttt_default_device_switch", false));
                                // Sets the list's visibility from the saved preference before the
                                // rows are filled.
                                updateSwitchVisibility();
                                // Even when this load finishes the activity, the lines below still
                                // run, and onDestroy later removes the listener that gets
                                // registered.
                                loadDevices();
                                // Row events go to CallbackDispatcher3 with code 25 through the
                                // adapter's extra field.
                                this.adapter.extra = new CallbackDispatcher3(this, 25);
                                this.deviceListener = new GattNotifyTarget(this, 18);
                                DeviceHelper.getInstance().registerListener(this.deviceListener, null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DeviceHelper instance = DeviceHelper.getInstance();
        GattNotifyTarget taggedAdapter = this.deviceListener;
        if (taggedAdapter != null) {
            synchronized (instance.handlerListeners) {
                int size = instance.handlerListeners.size();
                int i = -1;
                int index = 0;
                while (true) {
                    if (index >= size) {
                        break;
                    }
                    if (((PairingEventHandler) instance.handlerListeners.get(index)).listener == taggedAdapter) {
                        i = index;
                        break;
                    }
                    index++;
                }
                // i stays -1 when no entry matches, and then nothing is removed.
                if (i >= 0) {
                    ((PairingEventHandler) instance.handlerListeners.get(i)).removeCallbacksAndMessages(null);
                    instance.handlerListeners.remove(i);
                }
            }
            return;
        }
        instance.getClass();
        // Reached only when deviceListener was never set, which happens when onCreate threw before
        // registering it.
        MotoDesktopLog.warn("DeviceHelper", "listener is null");
    }
}
