package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * The device picker row of the share hub files page (SharehubFilesUIListFragment): one chip per
 * paired device, led by a null entry for "all devices". The chip of selectedDeviceId (empty: the
 * "all devices" chip) is shown selected; disabled (select mode) makes the chips inert, browseMode
 * (file browser, which cannot browse all devices at once) hides the "all devices" chip. A click hands
 * the chip's device (null for all) to listener.
 */
public final class DeviceNameAdapter extends RecyclerView.Adapter {
    public List items;
    public boolean disabled;
    public boolean browseMode;
    public String selectedDeviceId = "";
    public ResultListener2 listener;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final DeviceNameAdapter adapter;
        public final DisplayWindowFactory binding;

        public ViewHolder(DeviceNameAdapter adapter, DisplayWindowFactory binding) {
            super((FrameLayout) binding.root);
            this.adapter = adapter;
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DeviceNameAdapter adapter = ((ViewHolder) holder).adapter;
        DisplayWindowFactory binding = ((ViewHolder) holder).binding;
        FrameLayout root = (FrameLayout) binding.root;
        final PairedDeviceConnectStateModel device = (PairedDeviceConnectStateModel) adapter.items.get(position);
        ((View) binding.icon).setVisibility(View.GONE);
        TextView title = (TextView) binding.title;
        if (device == null) {
            title.setText(R.string.all_devices);
        } else {
            title.setText(device.deviceName);
        }
        root.setVisibility(device == null && adapter.browseMode ? View.GONE : View.VISIBLE);
        String deviceId = device == null ? "" : device.deviceId;
        String selected = adapter.selectedDeviceId;
        root.setSelected(Objects.equals(deviceId, TextUtils.isEmpty(selected) ? "" : selected));
        root.setEnabled(!adapter.disabled);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!adapter.disabled && adapter.listener != null) {
                    adapter.listener.onItemClick(device);
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this, DisplayWindowFactory.inflate(LayoutInflater.from(parent.getContext()), parent));
    }
}
