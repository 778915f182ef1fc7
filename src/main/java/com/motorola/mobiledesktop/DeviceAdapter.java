package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The VR dashboard's device list (VRDeviceListFragment): one row per device tile, showing the
 * device's name and marked selected when the tile is the selected one. A click hands the row's
 * tile to listener (the fragment's selectDevice, ActionAdapter kind 19). Rows are built in code.
 */
public final class DeviceAdapter extends RecyclerView.Adapter {
    public List items;
    public ResultListener2 listener;

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // -1 is match_parent, -2 wrap_content.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DashboardDeviceAdapter device = (DashboardDeviceAdapter) this.items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(device.deviceName);
        row.setSelected(device.selected);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultListener2 itemListener = DeviceAdapter.this.listener;
                if (itemListener != null) {
                    itemListener.onItemClick(device);
                }
            }
        });
    }
}
