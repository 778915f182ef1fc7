/*
 * Feeds a RecyclerView of account devices by turning a device list and a paired-device list into a
 * flat list of rows. setDeviceList and setPairedDeviceList each store their input, move paired
 * devices to the front, rebuild the rows and redraw everything. In section mode, devices are split
 * into nearby and more groups by matching them against the discovery manager's current device
 * list, and each row shows a checkbox. Otherwise each row shows a pair button or a paired label.
 * removeMode and checkedDevices are only read while binding, so a change to them shows on the next
 * bind.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.lenovoid.UserDevice;
import com.motorola.readyfor.view.ProgressBarAnimationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import androidx.viewbinding.ViewBindings;

public final class AccountPairedDeviceAdapter extends RecyclerView.Adapter {
    public AccountActivityHolder deviceCallback;
    public AccountDeviceListener listener;
    /**
     * When true, every device row also shows a delete icon, and clicking it goes to
     * PairedDeviceClickListener kind 1. It is only read in onBindViewHolder.
     */
    public boolean removeMode = false;
    /**
     * Set by setDeviceList. It decides both how buildItems groups the rows and whether a row shows
     * a checkbox or a pair button.
     */
    public boolean sectionMode = false;
    /**
     * The caller's list object is kept as is, so the swaps made by sortPairedFirst reorder the
     * caller's list too.
     */
    public ArrayList mDataList = new ArrayList();
    /**
     * Devices ticked in section mode. They are matched with contains, so Device equality decides
     * whether a row shows as checked.
     */
    public ArrayList checkedDevices = new ArrayList();
    /** Set when the select-all box replaced checkedDevices (SettingsCheckedListener kind 0). */
    public boolean needUpdate;
    /**
     * Paired devices. They are used to order mDataList and to mark rows as paired; isEmpty is
     * called on this list, so it must not be null when sorting.
     */
    public ArrayList mPairedDeviceList = new ArrayList();
    /**
     * Cleared and refilled only by buildItems in section mode. onBindViewHolder reads both groups
     * to decide on the "now" status.
     */
    public final ArrayList nearbyDevices = new ArrayList();
    public final ArrayList moreDevices = new ArrayList();
    /**
     * Flattened rows in display order. Header rows have type 0 and a title string; device rows
     * have type 1 and a device. RecyclerView positions index straight into this list.
     */
    public final ArrayList items = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BaseAppCompatActivity activity;

    public AccountPairedDeviceAdapter(BaseAppCompatActivity activity, ArrayList<PairedDeviceConnectStateModel> pairedDeviceList) {
        this.activity = activity;
        this.mPairedDeviceList = pairedDeviceList;
    }

    // In section mode, devices that are currently connected go under a "nearby" header, the rest under "more".
    public final void buildItems() {
        // The rows are rebuilt from scratch on every call, so repeated calls never duplicate rows.
        this.items.clear();
        if (this.sectionMode) {
            this.nearbyDevices.clear();
            this.moreDevices.clear();
            if (this.mDataList != null && !this.mDataList.isEmpty()) {
                // A data device counts as nearby when DeviceHelper.isSameDevice matches it with
                // any device the discovery manager currently lists.
                ArrayList<DeviceBean> connectedDeviceBeanList = (ArrayList<DeviceBean>) MotoDiscoveryManager.getInstance(this.activity).getDeviceList();
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                Iterator it = this.mDataList.iterator();
                while (it.hasNext()) {
                    UserDevice.Device device = (UserDevice.Device) it.next();
                    boolean isNearby = false;
                    Iterator<DeviceBean> it2 = connectedDeviceBeanList.iterator();
                    // The scan stops at the first match, so a device is added to exactly one
                    // group.
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        DeviceBean connectedDevice = it2.next();
                        if (deviceHelper.isSameDevice(device.deviceId, connectedDevice.getDeviceId())) {
                            isNearby = true;
                            break;
                        }
                    }
                    if (isNearby) {
                        this.nearbyDevices.add(device);
                    } else {
                        this.moreDevices.add(device);
                    }
                }
                MotoDesktopLog.debug("AccountPairedDeviceAdapter", "classifyDevices nearbySize:" + this.nearbyDevices.size() + ", moreSize:" + this.moreDevices.size());
            }
            // Headers appear only when both groups have devices. For example, 3 nearby and 0 more
            // gives 3 plain rows. 2 nearby and 1 more gives a header, 2 rows, a header and 1 row.
            boolean hasBoth = (this.nearbyDevices.isEmpty() || this.moreDevices.isEmpty()) ? false : true;
            if (hasBoth) {
                this.items.add(new ListItem(0, null, R.string.account_nearby_devices));
            }
            Iterator it3 = this.nearbyDevices.iterator();
            while (it3.hasNext()) {
                UserDevice.Device nearbyDevice = (UserDevice.Device) it3.next();
                this.items.add(new ListItem(1, nearbyDevice, 0));
            }
            if (hasBoth) {
                this.items.add(new ListItem(0, null, R.string.account_more_devices));
            }
            Iterator it4 = this.moreDevices.iterator();
            while (it4.hasNext()) {
                UserDevice.Device otherDevice = (UserDevice.Device) it4.next();
                this.items.add(new ListItem(1, otherDevice, 0));
            }
            return;
        }
        // Without sections, every device becomes a row in list order. A null list leaves the rows
        // empty.
        if (this.mDataList != null) {
            Iterator it5 = this.mDataList.iterator();
            while (it5.hasNext()) {
                UserDevice.Device device2 = (UserDevice.Device) it5.next();
                this.items.add(new ListItem(1, device2, 0));
            }
        }
    }

    // Moves the devices that are already paired to the front of the data list, in paired-list order.
    public final void sortPairedFirst() {
        // mDataList must not be null here, because its size is read first. The size stays fixed
        // through the loop, since swaps do not change it.
        int itemSize = this.mDataList.size();
        if (this.mPairedDeviceList.isEmpty()) {
            return;
        }
        DeviceHelper deviceHelper = DeviceHelper.getInstance();
        // index marks the end of the sorted front. Each paired device is searched for only in the
        // tail from index onward.
        int index = 0;
        Iterator it = this.mPairedDeviceList.iterator();
        while (it.hasNext()) {
            PairedDeviceConnectStateModel pairedDevice = (PairedDeviceConnectStateModel) it.next();
            for (int i = index; i < itemSize; i++) {
                UserDevice.Device device = (UserDevice.Device) this.mDataList.get(i);
                if (deviceHelper.isSameDevice(device.deviceId, pairedDevice.deviceId)) {
                    if (i != index) {
                        // Example: data [A,B,C,D] with paired [C,A]. C is found at 2 and swapped
                        // to 0, giving [C,B,A,D]. A is then searched for from 1, found at 2 and
                        // swapped to 1, giving [C,A,B,D]. A paired device missing from the data
                        // leaves index unchanged. A swap can change the order of unpaired devices:
                        // [A,B,C] with paired [C] becomes [C,B,A].
                        Collections.swap(this.mDataList, i, index);
                    }
                    index++;
                    break;
                }
            }
        }
    }

    /**
     * Sorting must come before buildItems, because the rows are built from the reordered list.
     */
    public final void setDeviceList(ArrayList<UserDevice.Device> deviceList, boolean showSections) {
        this.sectionMode = showSections;
        this.mDataList = deviceList;
        sortPairedFirst();
        buildItems();
        MotoDesktopLog.debug("AccountPairedDeviceAdapter", "mDataList:" + this.mDataList);
        notifyDataSetChanged();
    }

    /**
     * A new paired list changes both the order and the paired labels, so the rows are rebuilt and
     * fully redrawn, as in setDeviceList.
     */
    public final void setPairedDeviceList(ArrayList<PairedDeviceConnectStateModel> pairedDeviceList) {
        this.mPairedDeviceList = pairedDeviceList;
        sortPairedFirst();
        buildItems();
        MotoDesktopLog.debug("AccountPairedDeviceAdapter", "mPairedDeviceList:" + this.mPairedDeviceList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ListItem type maps straight to the view type: 0 for a section header, 1 for a device
        // row.
        return ((ListItem) this.items.get(position)).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the section header layout. Any other type gets a device row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_section_header, parent, false);
            // missingId always holds the id being looked up. When a lookup fails, the code falls
            // through to the throw below, which names that view.
            int missingId = R.id.DeviceScanningIv;
            ProgressBarAnimationView scanningIv = (ProgressBarAnimationView) ViewBindings.findChildViewById(view, missingId);
            if (scanningIv != null) {
                missingId = R.id.sectionTitleTv;
                TextView titleTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (titleTv != null) {
                    LinearLayout rootLayout = (LinearLayout) view;
                    ItemDeviceSectionHeaderBinding binding = new ItemDeviceSectionHeaderBinding(rootLayout, scanningIv, titleTv);
                    SectionHeaderHolder sectionHeaderHolder = new SectionHeaderHolder(rootLayout);
                    sectionHeaderHolder.binding = binding;
                    return sectionHeaderHolder;
                }
            }
            // Reached only when a required child view is absent from the inflated header layout.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paired_device, parent, false);
        int missingId = R.id.deleteIv;
        ImageView deleteIv = (ImageView) ViewBindings.findChildViewById(view2, missingId);
        if (deleteIv != null) {
            missingId = R.id.deviceConnectingIv;
            ProgressBarAnimationView deviceConnectingIv = (ProgressBarAnimationView) ViewBindings.findChildViewById(view2, missingId);
            if (deviceConnectingIv != null) {
                missingId = R.id.deviceNameTv;
                TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(view2, missingId);
                if (deviceNameTv != null) {
                    missingId = R.id.deviceStatus;
                    TextView deviceStatus = (TextView) ViewBindings.findChildViewById(view2, missingId);
                    if (deviceStatus != null) {
                        missingId = R.id.iconIv;
                        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view2, missingId);
                        if (iconIv != null) {
                            missingId = R.id.pairDeviceIv;
                            ImageView pairDeviceIv = (ImageView) ViewBindings.findChildViewById(view2, missingId);
                            if (pairDeviceIv != null) {
                                missingId = R.id.stateCb;
                                CheckBox stateCb = (CheckBox) ViewBindings.findChildViewById(view2, missingId);
                                if (stateCb != null) {
                                    missingId = R.id.unpairDeviceIv;
                                    // unpairDeviceIv must exist in the layout, though the binding
                                    // does not keep it.
                                    if ((ImageView) ViewBindings.findChildViewById(view2, missingId) != null) {
                                        ItemPairedDeviceBinding binding = new ItemPairedDeviceBinding((LinearLayout) view2, deleteIv,
                                                deviceConnectingIv, deviceNameTv, deviceStatus, iconIv, pairDeviceIv, stateCb);
                                        return new PairedDeviceHolder(this, binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view2.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = (ListItem) this.items.get(position);
        if (holder instanceof SectionHeaderHolder) {
            SectionHeaderHolder sectionHeaderHolder = (SectionHeaderHolder) holder;
            int titleRes = item.titleRes;
            ItemDeviceSectionHeaderBinding binding = sectionHeaderHolder.binding;
            binding.sectionTitleTv.setText(titleRes);
            ProgressBarAnimationView scanningIv = binding.deviceScanningIv;
            // Only the nearby header shows a running scanning animation. A recycled holder that
            // showed it before has it hidden and stopped here.
            if (titleRes == R.string.account_nearby_devices) {
                scanningIv.setVisibility(View.VISIBLE);
                scanningIv.startLoadingAnimation();
            } else {
                scanningIv.setVisibility(View.GONE);
                scanningIv.stopLoadingAnimation();
            }
        } else if (holder instanceof PairedDeviceHolder) {
            PairedDeviceHolder pairedDeviceHolder = (PairedDeviceHolder) holder;
            UserDevice.Device device = item.device;
            // A device row with no device is left as it was last bound.
            if (device == null) {
                return;
            }
            MotoDesktopLog.debug("AccountPairedDeviceAdapter", "device:" + device);
            ItemPairedDeviceBinding binding = pairedDeviceHolder.binding;
            binding.iconIv.setImageResource(DeviceFeatures.getDeviceIconRes(device.type, device.scType));
            Object[] objArr = new Object[1];
            // The device timestamp is formatted with the user's date format and inserted into the
            // last-seen string.
            objArr[0] = DateFormat.getDateFormat(pairedDeviceHolder.itemView.getContext()).format(new Date(device.timestamp));
            String lastSeenFormat = pairedDeviceHolder.itemView.getContext().getString(R.string.account_device_last_seen);
            String lastSeenText = String.format(lastSeenFormat, objArr);
            final TextView deviceStatusTv = binding.deviceStatus;
            deviceStatusTv.setText(lastSeenText);
            binding.deviceNameTv.setText(device.deviceName);
            // Every view's visibility is reset before the mode branches, because a recycled holder
            // may still show another row's or mode's state.
            ImageView pairDeviceIv = binding.pairDeviceIv;
            pairDeviceIv.setVisibility(View.VISIBLE);
            ImageView deleteIv = binding.deleteIv;
            deleteIv.setVisibility(View.GONE);
            ProgressBarAnimationView connectingIv = binding.deviceConnectingIv;
            connectingIv.setVisibility(View.GONE);
            CheckBox stateCb = binding.stateCb;
            stateCb.setVisibility(View.GONE);
            AccountPairedDeviceAdapter adapter = pairedDeviceHolder.adapter;
            if (!adapter.sectionMode) {
                // The pair button is wired first. It is then hidden, and the status becomes
                // "paired", if the device matches any entry in the paired list.
                pairDeviceIv.setOnClickListener(new PairedDeviceClickListener(pairedDeviceHolder, device, 0));
                Iterator it = adapter.mPairedDeviceList.iterator();
                while (it.hasNext()) {
                    PairedDeviceConnectStateModel pairedDevice = (PairedDeviceConnectStateModel) it.next();
                    if (DeviceHelper.getInstance().isSameDevice(device.deviceId, pairedDevice.deviceId)) {
                        pairDeviceIv.setVisibility(View.GONE);
                        connectingIv.setVisibility(View.GONE);
                        deviceStatusTv.setText(R.string.paired);
                        break;
                    }
                }
            } else {
                // A row is checked if the user ticked it or if it is already paired. The paired
                // lookup is skipped when the row is already ticked, so isPaired is then false.
                boolean checked = adapter.checkedDevices.contains(device);
                boolean isPaired = false;
                if (!checked) {
                    Iterator it = adapter.mPairedDeviceList.iterator();
                    while (it.hasNext()) {
                        PairedDeviceConnectStateModel pairedDevice = (PairedDeviceConnectStateModel) it.next();
                        if (DeviceHelper.getInstance().isSameDevice(device.deviceId, pairedDevice.deviceId)) {
                            isPaired = true;
                            break;
                        }
                    }
                }
                stateCb.setChecked(checked || isPaired);
                pairDeviceIv.setVisibility(View.GONE);
                stateCb.setVisibility(View.VISIBLE);
                // The new listener is attached after setChecked, so restoring the checked state
                // does not go through this row's new listener. The listener is given isPaired as
                // computed above.
                stateCb.setOnCheckedChangeListener(new PairedDeviceCheckListener(pairedDeviceHolder, isPaired, device));
                // Nearby rows show "now" only when both groups exist, which is exactly when
                // headers are shown. With a single group, every row keeps its date.
                if (!adapter.nearbyDevices.isEmpty() && !adapter.moreDevices.isEmpty() && adapter.nearbyDevices.contains(device)) {
                    deviceStatusTv.setText(String.format(pairedDeviceHolder.itemView.getContext().getString(R.string.account_device_last_seen),
                            pairedDeviceHolder.itemView.getContext().getString(R.string.now)));
                }
            }
            // Remove mode is applied last, so it overrides the pair and connecting views set by
            // either branch.
            if (adapter.removeMode) {
                pairDeviceIv.setVisibility(View.GONE);
                connectingIv.setVisibility(View.GONE);
                deleteIv.setVisibility(View.VISIBLE);
                deleteIv.setOnClickListener(new PairedDeviceClickListener(pairedDeviceHolder, device, 1));
            }
        }
    }
}
