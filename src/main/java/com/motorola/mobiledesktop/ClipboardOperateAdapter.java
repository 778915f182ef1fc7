package com.motorola.mobiledesktop;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The action row of the clipboard detail (ClipboardOperateView: open, copy, delete, info). Each
 * row shows its FileOperateModel's icon and title; a click hands the model to
 * onItemClickListener (ClickActionListener3 kind 15). items must be set before the list is shown.
 */
public final class ClipboardOperateAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public CallbackDispatcher2 onItemClickListener;
    /**
     * Selection state set by SmartClipBoardDetailFragment.updateSelectItems before it redraws the
     * list: exactly one record, at least one, and whether the single/all selected records are files
     * (type != 0).
     */
    public boolean singleSelected;
    public boolean oneItemSelected;
    public boolean allNonZeroType;
    public boolean anySelected;
    public boolean singleNonZeroType;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OperateMenuViewHolder holder = (OperateMenuViewHolder) viewHolder;
        FileOperateModel model = (FileOperateModel) holder.adapter.items.get(i);
        ItemViewHolder16 binding = holder.binding;
        binding.icon.setImageResource(model.iconRes);
        binding.title.setText(binding.title.getResources().getString(model.titleRes));
        // Open (1), info (5) and copy (6) act on exactly one record, delete (7) on the whole
        // selection, as CallbackDispatcher2 runs them; an operation that cannot act is dimmed
        // (0.51, as MenuItemAdapter dims) and disabled.
        boolean enabled = model.operation == 7 ? this.anySelected : this.oneItemSelected;
        binding.container.setAlpha(enabled ? 1.0f : 0.51f);
        binding.container.setEnabled(enabled);
        // Replaced on every bind, so a click reports the model now at this position.
        binding.container.setOnClickListener(new ClickActionListener3(holder, model, 15));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OperateMenuViewHolder(this, MenuItemAdapter.inflateRow(viewGroup));
    }
}
