/*
 * Shows a list of CliItem entries as cards, each with a title, an icon and an enabled or disabled
 * look, and reports a tap on a row to a listener as that row's position. setItems swaps in a new
 * list and redraws every row, and getItemCount treats a missing list as empty. onCreateViewHolder
 * inflates the row layout and binds its three child views by id, and onBindViewHolder fills them
 * from the item at the bound position.
 */
package com.motorola.mobiledesktop.redkey.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.R;

import com.motorola.mobiledesktop.PcPanelItemBinding;

import com.motorola.mobiledesktop.CliItem;


import java.util.List;

public final class PcPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so later changes to it show only after
     * another notify call; null until setItems runs, which getItemCount reports as zero rows.
     */
    public List<CliItem> items;
    /**
     * May stay null, in which case row taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    public final class PcPanelViewHolder extends RecyclerView.ViewHolder {

        public PcPanelItemBinding binding;

        public PcPanelViewHolder(PcPanelItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }

    public final void setItems(List<CliItem> items) {
        this.items = items;
        // Nothing is diffed, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        public void onItemClicked(int position);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's layout params from XML are dropped; the
        // MATCH_PARENT width and WRAP_CONTENT height are set by hand once binding succeeds.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pc_panel, null, false);
        // id always holds the view being looked up, so if a lookup fails the exception below names
        // that view, not one already found.
        int id = R.id.backgroundCv;
        CardView backgroundCv = (CardView) ViewBindings.findChildViewById(view, id);
        if (backgroundCv != null) {
            id = R.id.nameTv;
            TextView nameTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameTv != null) {
                id = R.id.picIv;
                ImageView picIv = (ImageView) ViewBindings.findChildViewById(view, id);
                if (picIv != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    PcPanelItemBinding binding = new PcPanelItemBinding(root, backgroundCv, nameTv, picIv);
                    binding.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    PcPanelViewHolder pcPanelViewHolder = new PcPanelViewHolder(binding);
                    return pcPanelViewHolder;
                }
            }
        }
        // Reached only when one of the three children is missing; for example, if nameTv is
        // absent, id is still R.id.nameTv and the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PcPanelViewHolder vh = (PcPanelViewHolder) viewHolder;
        CliItem item = items.get(i);
        vh.binding.nameTv.setText(item.titleRes);
        // The icon goes in as the view's background, not its image source.
        vh.binding.picIv.setBackgroundResource(item.iconRes);
        // Both branches set all three views because holders are recycled: a row last bound to a
        // disabled item must be switched back on when reused for an enabled one.
        if (item.enabled) {
            vh.binding.backgroundCv.setEnabled(true);
            vh.binding.picIv.setEnabled(true);
            vh.binding.nameTv.setEnabled(true);
        } else {
            vh.binding.backgroundCv.setEnabled(false);
            vh.binding.picIv.setEnabled(false);
            vh.binding.nameTv.setEnabled(false);
        }
        // The lambda captures i, so a tap reports the position the row was bound with, not one
        // looked up at tap time.
        vh.binding.rootView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(i);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
