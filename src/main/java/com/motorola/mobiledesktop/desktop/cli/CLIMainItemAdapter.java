/*
 * Renders a list of CliItem entries in a RecyclerView, one card per item. onCreateViewHolder
 * inflates the item layout, checks that the card, icon and name views exist, and wraps them in a
 * binding held by ItemViewHolder. onBindViewHolder then fills that binding from the item at the
 * given position. Taps are forwarded to itemClickListener, which may be left null.
 */
package com.motorola.mobiledesktop.desktop.cli;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.R;

import com.motorola.mobiledesktop.CliMainItemBinding;

import com.motorola.mobiledesktop.CliItem;

import java.util.List;

public final class CLIMainItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind and every count, so it must not be null.
     */
    public List<CliItem> items;
    /**
     * Optional; while it is null, taps on an item do nothing.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public CliMainItemBinding binding;
        public ItemViewHolder(@NonNull CliMainItemBinding itemBinding) {
            super(itemBinding.rootView);
            this.binding = itemBinding;
        }
    }

    public CLIMainItemAdapter(List<CliItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each required child is looked up by ID, and a missing one throws NullPointerException
        // naming the resource, so a layout edit that drops or renames a view fails here at
        // creation rather than at bind time.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cli_main_item, null, false);
        CardView bgCv = (CardView) ViewBindings.findChildViewById(itemView, R.id.bgCv);
        if (bgCv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(itemView.getResources().getResourceName(R.id.bgCv)));
        }
        ImageView itemIconIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.itemIconIv);
        if (itemIconIv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(itemView.getResources().getResourceName(R.id.itemIconIv)));
        }
        TextView itemNameTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.itemNameTv);
        if (itemNameTv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(itemView.getResources().getResourceName(R.id.itemNameTv)));
        }
        CliMainItemBinding binding = new CliMainItemBinding((FrameLayout) itemView, bgCv, itemIconIv, itemNameTv);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        CliItem cliItem =  items.get(position);
        int type = cliItem.type;
        // Type 10 shows the TV-or-display icon and title, type 99 the PC-or-tablet ones; any other
        // type sets neither.
        switch (type) {
            case 10:
                itemViewHolder.binding.itemIconIv.setImageResource(R.drawable.ic_tv_or_display);
                itemViewHolder.binding.itemNameTv.setText(R.string.main_tv_or_display_title);
                break;

            case 99:
                itemViewHolder.binding.itemIconIv.setImageResource(R.drawable.ic_pc_or_tablet);
                itemViewHolder.binding.itemNameTv.setText(R.string.main_pc_or_tablet_title);
                break;
        }

        // The enabled flag goes to the icon, the name and the card alike, so their drawable states
        // match.
        itemViewHolder.binding.itemIconIv.setEnabled(cliItem.enabled);
        itemViewHolder.binding.itemNameTv.setEnabled(cliItem.enabled);
        itemViewHolder.binding.bgCv.setEnabled(cliItem.enabled);

        //for getting the marquee same any device
        itemViewHolder.binding.itemNameTv.setSelected(true);
        // A disabled item also dims its icon to 38% opacity, and an enabled one restores full
        // opacity, because holders are reused across positions.
        if (cliItem.enabled) {
            itemViewHolder.binding.itemIconIv.setAlpha(1.0f);
        } else {
            itemViewHolder.binding.itemIconIv.setAlpha(0.38f);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets clicks; it receives the position captured at bind time.
        itemViewHolder.binding.rootView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
