package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The VR dashboard's feature list (VRFeatureListFragment, log tag VRFeatureAdapter): one row per
 * quick-setting tile of the selected device, itemHeight pixels high (the fragment sets half the
 * list's height), marked selected while the feature is active. While the device is not connected
 * the rows are dimmed and take no clicks. A click hands the row's tile to clickListener (the
 * fragment's selectFeature, ActionAdapter kind 20). Rows are built in code, in the form of
 * DeviceAdapter (the device list beside it); a row shows the feature name resource the tile
 * carries (errorCode) when it has one.
 */
public final class DeviceListAdapter extends RecyclerView.Adapter {
    public List items;
    public int itemHeight;
    public boolean connected;
    public ResultListener2 clickListener;

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // -1 is match_parent.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, this.itemHeight));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DeviceCapability quickSetting = (DeviceCapability) this.items.get(position);
        TextView row = (TextView) holder.itemView;
        ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
        if (layoutParams.height != this.itemHeight) {
            layoutParams.height = this.itemHeight;
            row.setLayoutParams(layoutParams);
        }
        if (quickSetting.errorCode != 0) {
            row.setText(quickSetting.errorCode);
        } else {
            row.setText(null);
        }
        row.setSelected(quickSetting.isActive());
        row.setAlpha(this.connected ? 1.0f : 0.38f);
        row.setEnabled(this.connected);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultListener2 itemListener = DeviceListAdapter.this.clickListener;
                if (itemListener != null) {
                    itemListener.onItemClick(quickSetting);
                }
            }
        });
    }
}
