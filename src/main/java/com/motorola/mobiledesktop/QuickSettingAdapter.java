package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-setting tiles of the paired device (QuickSettingsListFragment's grid). items is the
 * fragment's own list, changed in place; a tile shows its capability's state (activated while
 * active, disabled while busy, offline or off in settings, selected when highlighted) and a tap
 * reports its position to onItemClickListener.
 */
public final class QuickSettingAdapter extends RecyclerView.Adapter<QuickSettingAdapter.TileViewHolder> {
    public List<DeviceCapability> items = new ArrayList<>();
    public ProgressCallback onItemClickListener;

    public static final class TileViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public TileViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tileTitleTv);
        }
    }

    @Override
    public final TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_setting_tile, parent, false);
        return new TileViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(TileViewHolder holder, int position) {
        DeviceCapability capability = this.items.get(position);
        View tile = holder.itemView;
        tile.setActivated(capability.isActive());
        tile.setEnabled(!capability.busy && !capability.offline && !capability.disabledInSettings);
        tile.setSelected(capability.highlight);
        int title = DeviceFeatures.featureTitle(capability.type);
        holder.title.setText(title != 0 ? tile.getContext().getString(title) : "");
        tile.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            ProgressCallback listener = this.onItemClickListener;
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onProgress(pos);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
