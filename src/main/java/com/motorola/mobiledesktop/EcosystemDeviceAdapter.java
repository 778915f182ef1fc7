package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the ecosystem devices not yet on the dashboard (AddOtherDevicesFragment). A row click
 * toggles the device in selectedDevices and its check box (ClickActionListener3 kind 10); the
 * fragment's done button adds the selected devices to the dashboard. devices, selectedDevices and
 * decoration are set by the fragment right after construction.
 */
public final class EcosystemDeviceAdapter extends RecyclerView.Adapter<EcosystemDeviceAdapter.ViewHolder> {
    public List<EcosystemDevice> devices;
    public ArrayList<EcosystemDevice> selectedDevices;
    /** The grid's dashed drop slot, shared with the recycler and the grid drag listener. */
    public DashedBorderDecoration decoration;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final EcosystemDeviceAdapter adapter;
        public final ImageView icon;
        public final TextView name;
        public final CheckBox checkBox;

        public ViewHolder(EcosystemDeviceAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.icon = (ImageView) itemView.findViewById(R.id.iconIv);
            this.name = (TextView) itemView.findViewById(R.id.titleTv);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.stateCb);
        }
    }

    @Override
    public int getItemCount() {
        return this.devices == null ? 0 : this.devices.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecosystem_device, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EcosystemDevice device = this.devices.get(position);
        holder.icon.setImageResource(DeviceFeatures.getDeviceIconRes(device.type, 0));
        holder.name.setText(device.name);
        // Holders are recycled, so the check state is set on every bind from the selection.
        holder.checkBox.setChecked(this.selectedDevices.contains(device));
        // The box only mirrors the selection; the row click changes it.
        holder.checkBox.setClickable(false);
        holder.itemView.setOnClickListener(new ClickActionListener3(holder, device, 10));
    }
}
