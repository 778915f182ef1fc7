package com.motorola.readyfor.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DevicesActivity's pages: page i lists the paired devices of the activity's pageTypes[i]
 * (scType 1 phone, 3 tablet, 4 VR headset, any other value a PC; -1 every device).
 */
public final class DevicesPagerAdapter extends RecyclerView.Adapter<DevicesPagerAdapter.PageHolder> {
    public final DevicesActivity activity;
    public List devices = new ArrayList();

    public DevicesPagerAdapter(DevicesActivity activity) {
        this.activity = activity;
    }

    public final void setDevices(List pairedDevices) {
        this.devices = pairedDevices;
        notifyDataSetChanged();
    }

    /**
     * The devices of one page; PCs are every device that is no phone, tablet or headset.
     */
    public final ArrayList devicesOfType(int scType) {
        ArrayList result = new ArrayList();
        Iterator it = this.devices.iterator();
        while (it.hasNext()) {
            PairedDevice device = (PairedDevice) it.next();
            boolean isPc = device.scType != 1 && device.scType != 3 && device.scType != 4;
            if (scType == -1 || device.scType == scType || (scType == 2 && isPc)) {
                result.add(device);
            }
        }
        return result;
    }

    @Override
    public final int getItemCount() {
        return this.activity.titles.size();
    }

    @Override
    public final void onBindViewHolder(PageHolder holder, int position) {
        ArrayList pageDevices = devicesOfType(((Integer) this.activity.pageTypes.get(position)).intValue());
        holder.rowAdapter.rows = pageDevices;
        holder.rowAdapter.notifyDataSetChanged();
        holder.emptyView.setVisibility(pageDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devices_page, parent, false);
        return new PageHolder(page, new RowAdapter(this.activity));
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final RowAdapter rowAdapter;
        public final TextView emptyView;

        public PageHolder(View page, RowAdapter rowAdapter) {
            super(page);
            this.rowAdapter = rowAdapter;
            this.emptyView = (TextView) page.findViewById(R.id.emptyTv);
            RecyclerView recyclerView = (RecyclerView) page.findViewById(R.id.deviceListRv);
            recyclerView.setLayoutManager(new LinearLayoutManager(page.getContext()));
            recyclerView.setAdapter(rowAdapter);
        }
    }

    /**
     * One row per paired device: type icon, name, online when the device is found nearby now.
     */
    public static final class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        public final DevicesActivity activity;
        public List rows = new ArrayList();

        public RowAdapter(DevicesActivity activity) {
            this.activity = activity;
        }

        @Override
        public final int getItemCount() {
            return this.rows.size();
        }

        @Override
        public final void onBindViewHolder(RowHolder holder, int position) {
            PairedDevice device = (PairedDevice) this.rows.get(position);
            holder.nameView.setText(device.alias != null && !device.alias.isEmpty() ? device.alias : device.deviceName);
            // Same icons as the share hub's device cards.
            if (device.scType == 1) {
                holder.iconView.setImageResource(R.drawable.ic_sc2_phone);
            } else if (device.scType == 3) {
                holder.iconView.setImageResource(R.drawable.ic_sc2_pad);
            } else if (device.scType == 4) {
                holder.iconView.setImageResource(R.drawable.ic_sc2_meta_quest3);
            } else {
                holder.iconView.setImageResource(R.drawable.ic_sc2_pc);
            }
            PairedDeviceConnectStateModel state = RemoteClientManager.getInstance().getDevice(device.deviceId);
            holder.statusView.setText(state != null && state.isFound() ? R.string.online : R.string.offline);
            holder.itemView.setOnClickListener(v -> this.activity.openDeviceSettings(device));
        }

        @Override
        public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devices_device, parent, false));
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView statusView;

        public RowHolder(View row) {
            super(row);
            this.iconView = (ImageView) row.findViewById(R.id.iconIv);
            this.nameView = (TextView) row.findViewById(R.id.deviceNameTv);
            this.statusView = (TextView) row.findViewById(R.id.deviceStatus);
        }
    }
}
