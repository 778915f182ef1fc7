package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of the paired devices on the files tab. Each tile shows the device's icon and
 * name; an unreachable device (wsFound false) is dimmed. A tap hands the device to
 * itemClickListener.
 */
public final class PairedDeviceAdapter extends RecyclerView.Adapter {
    public ResultListener2 itemClickListener;
    public List<PairedDeviceConnectStateModel> deviceList = new ArrayList<>();
    /** Row width: a quarter of the device list's width, set when the list is laid out (DisplayEmptyEvent kind 4); 0 keeps the layout's own width. */
    public int itemWidth;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final PairedDeviceAdapter adapter;
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(PairedDeviceAdapter adapter, View root) {
            super(root);
            this.adapter = adapter;
            this.icon = (ImageView) root.findViewById(R.id.deviceIconIv);
            this.name = (TextView) root.findViewById(R.id.deviceNameTv);
        }
    }

    @Override
    public final int getItemCount() {
        return this.deviceList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PairedDeviceConnectStateModel device = this.deviceList.get(position);
        viewHolder.name.setText(device.deviceName);
        viewHolder.icon.setImageResource(DeviceFeatures.getDeviceIconRes(device.type, device.scType));
        // 0.38 is the dimmed level the files tab uses for what an offline device can't serve.
        viewHolder.itemView.setAlpha(device.wsFound ? 1.0f : 0.38f);
        viewHolder.itemView.setContentDescription(device.deviceName);
        if (this.itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.width = this.itemWidth;
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        viewHolder.itemView.setOnClickListener(new ClickRouter(viewHolder, device, 13));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_files_paired_device, parent, false);
        return new ViewHolder(this, root);
    }
}
