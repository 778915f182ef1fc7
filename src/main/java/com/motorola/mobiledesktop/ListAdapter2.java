package com.motorola.mobiledesktop;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The action bar of the share hub file list (SharehubFilesUIOperateView): one icon-and-title row
 * per FileOperateModel in items (open, download, share, delete, info), the same row
 * AIOperateFilesView's MenuItemAdapter shows. updateButtons gets one flag per button, in the
 * bar's order (SharehubFilesUIListFragment sets them from the selection); a disabled button is
 * dimmed and takes no clicks. A click hands the row's model to onItemClickListener.
 */
public final class ListAdapter2 extends RecyclerView.Adapter<ListAdapter2.ButtonHolder> {
    public ArrayList items;
    public ValueListener onItemClickListener;
    public final boolean[] buttonEnabled = {true, true, true, true, true, true};

    public static final class ButtonHolder extends RecyclerView.ViewHolder {
        public final ItemViewHolder16 binding;

        public ButtonHolder(ItemViewHolder16 binding) {
            super(binding.container);
            this.binding = binding;
        }
    }

    public final void updateButtons(boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth) {
        boolean[] enabled = this.buttonEnabled;
        enabled[0] = first;
        enabled[1] = second;
        enabled[2] = third;
        enabled[3] = fourth;
        enabled[4] = fifth;
        enabled[5] = sixth;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(ButtonHolder holder, int position) {
        FileOperateModel model = (FileOperateModel) this.items.get(position);
        ItemViewHolder16 binding = holder.binding;
        binding.title.setText(binding.title.getResources().getString(model.titleRes));
        binding.icon.setImageResource(model.iconRes);
        boolean enabled = position < this.buttonEnabled.length && this.buttonEnabled[position];
        binding.container.setAlpha(enabled ? 1.0f : 0.51f);
        binding.container.setEnabled(enabled);
        binding.container.setOnClickListener(v -> {
            if (this.onItemClickListener != null) {
                this.onItemClickListener.onItemSelected(model);
            }
        });
    }

    @Override
    public final ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(MenuItemAdapter.inflateRow(parent));
    }
}
