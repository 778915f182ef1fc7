/*
 * RecyclerView adapter for a list whose first row is a back entry and whose other rows are choices
 * that can carry a check mark. onCreateViewHolder inflates each row and looks up its text and
 * image once. onBindViewHolder fills them from items, selectedIndex and mDeviceLayoutRTL, which
 * the caller sets, and attaches click listeners.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ResolutionMenuAdapter extends RecyclerView.Adapter {
    /**
     * Labels are cast to CharSequence at bind time; index 0 is the back row, so n labels show n -
     * 1 choices.
     */
    public ArrayList items;
    public ScreenShareResolutionDialog listener;
    public boolean mDeviceLayoutRTL;
    /**
     * Example: with 4 items and selectedIndex 2, row 2 shows the check and rows 1 and 3 hide it. A
     * value of 0 marks nothing, since row 0 always shows the arrow.
     */
    public int selectedIndex;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResolutionViewHolder resolutionViewHolder = (ResolutionViewHolder) holder;
        resolutionViewHolder.textView.setText((CharSequence) this.items.get(position));
        int selected = this.selectedIndex;
        boolean deviceLayoutRTL = this.mDeviceLayoutRTL;
        Log.d("R4SS CustomAdapter", "*onBindViewHolder, position :" + position + " , mSelectedIndex :" + selected + ",mDeviceLayoutRTL :" + deviceLayoutRTL);
        ImageView imageView = resolutionViewHolder.imageView;
        // INVISIBLE keeps the image's space, so text
        // in checked and unchecked rows stays aligned.
        if (position == 0) {
            // The first row is the back entry, its arrow follows the layout direction.
            int arrowResId = deviceLayoutRTL ? R.drawable.ss_arrow_rtl : R.drawable.ss_arrow_ltr;
            imageView.setImageResource(arrowResId);
            imageView.setVisibility(View.VISIBLE);
            imageView.setContentDescription(MobileDesktopApplication.instance.getResources().getString(R.string.Back));
        } else {
            // Set on every bind because a recycled holder last used for row 0 still shows the
            // arrow.
            imageView.setImageResource(R.drawable.ss_check_small);
            if (position == selected) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        // Row 0 reacts only to taps on its arrow image. Other rows react anywhere on the row, each
        // listener keeping the position it was bound with.
        if (position == 0) {
            imageView.setOnClickListener(new ViewClickDispatcher(this, 4));
        } else {
            resolutionViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_share_resolution_menu_item, parent, false);
        ResolutionViewHolder resolutionViewHolder = new ResolutionViewHolder(inflate);
        resolutionViewHolder.textView = (TextView) inflate.findViewById(R.id.item_text);
        resolutionViewHolder.imageView = (ImageView) inflate.findViewById(R.id.item_image);
        return resolutionViewHolder;
    }
}
