/*
 * Lists StreamAppInfo entries as rows with a title, a description, an icon and a checkbox that
 * mirrors each entry's enabled flag, and passes a tap on a row to a listener as that row's
 * position. There is no setter here: callers assign the public items field directly and must
 * trigger a refresh themselves. Row views are found by id when the row is created, and every bind
 * writes all four values again so a recycled row keeps nothing from its previous entry.
 */
package com.motorola.mobiledesktop.redkey.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.R;

import com.motorola.mobiledesktop.PcPanelSettingsItemBinding;


import com.motorola.mobiledesktop.redkey.StreamAppInfo;

import java.util.List;

public final class PcPanelSettingsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until a caller assigns it; getItemCount then reports no rows, so onBindViewHolder never
     * reads it.
     */
    public List<StreamAppInfo> items;
    /**
     * Optional; with no listener set, row taps are ignored.
     */
    public OnItemClickListener itemClickListener;

    public final class PcPanelSettingsViewHolder extends RecyclerView.ViewHolder {

        public PcPanelSettingsItemBinding binding;

        public PcPanelSettingsViewHolder(PcPanelSettingsItemBinding b) {
            super(b.rootView);
            binding = b;
        }
    }

    public interface OnItemClickListener {
        public void onItemClicked(int position);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_pc_panel_settings, null, false);
        // Views are checked in a fixed order (desTv, iconCv, iconIv, selectStateCb, titleTv), and
        // id follows along so the failure message names the first one missing.
        int id = R.id.desTv;
        TextView desTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (desTv != null) {
            id = R.id.iconCv;
            // iconCv is only checked for presence; it is not passed into the binding.
            if (ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.iconIv;
                ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconIv != null) {
                    id = R.id.selectStateCb;
                    CheckBox selectStateCb = (CheckBox) ViewBindings.findChildViewById(view, id);
                    if (selectStateCb != null) {
                        id = R.id.titleTv;
                        TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                        if (titleTv != null) {
                            RelativeLayout root = (RelativeLayout) view;
                            PcPanelSettingsItemBinding binding =
                                    new PcPanelSettingsItemBinding(root, desTv, iconIv, selectStateCb, titleTv);
                            PcPanelSettingsViewHolder v = new PcPanelSettingsViewHolder(binding);
                            // The row was inflated without a parent, so its XML layout params are
                            // lost and full width with content height is applied here.
                            binding.rootView.setLayoutParams(
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            return v;
                        }
                    }
                }
            }
        }
        // For example, a layout with no checkbox fails with id equal to R.id.selectStateCb, and
        // its resource name is appended to the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PcPanelSettingsViewHolder vh = (PcPanelSettingsViewHolder) holder;
        StreamAppInfo item = items.get(position);
        vh.binding.titleTv.setText(item.title);
        vh.binding.desTv.setText(item.description);
        // The tick is rewritten from item.enabled on every bind, so a recycled row never keeps the
        // tick of the entry it showed before.
        vh.binding.selectStateCb.setChecked(item.enabled);
        vh.binding.iconIv.setImageResource(item.iconRes);
        // itemView is the binding's root, passed to the holder's constructor, so the whole row is
        // the tap target; the position reported is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(position);
            }
        });
        // A TextView runs a marquee scroll only while it is selected, so this lets a long title
        // scroll if the layout gives it marquee ellipsizing.
        vh.binding.titleTv.setSelected(true);
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
