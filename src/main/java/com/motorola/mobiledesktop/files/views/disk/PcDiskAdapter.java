/*
 * Adapter for a list of disk items, binding each one to a row with an icon and a name. Row clicks
 * are reported by position to one optional listener. setItems swaps the whole list and redraws
 * every row.
 */
package com.motorola.mobiledesktop.files.views.disk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.models.DiskItem;
import com.motorola.mobiledesktop.files.views.CircleImageView;
import com.motorola.mobiledesktop.MotoDesktopLog;

import com.motorola.mobiledesktop.DebugLog;

import java.util.List;

public class PcDiskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first setItems; getItemCount then reports zero rows, so no row is bound.
     */
    private List<DiskItem> items;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private OnItemClickListener itemClickListener;

    public void setItems(List<DiskItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size(): 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiskViewHolder viewHolder = (DiskViewHolder) holder;
        viewHolder.bind(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_disk_item, parent,
                false);
        DiskViewHolder viewHolder = new DiskViewHolder(view);
        return viewHolder;
    }

    private class DiskViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private CircleImageView icon;
        private View itemView;
        public DiskViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.disk_item_icon);
            nameText = itemView.findViewById(R.id.disk_item_name);
        }

        /**
         * The position is fixed when the row is bound. The listener is read at click time, so one
         * set after binding still gets clicks, and with none set clicks are ignored.
         */
        public void bind(DiskItem item, final int position) {
            nameText.setText(item.getName(nameText.getContext()));
            icon.setImageResource(item.getIconResId());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MotoDesktopLog.debug("PcDiskAdapter", DebugLog.newBuilder("onClick - thread:").append(Thread.currentThread().getName()).toString());
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Receives the position of the clicked row, which indexes the current items list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
