/*
 * RecyclerView adapter that shows one row per file category, with a title, a category icon and a
 * click handler. Each row reads the adapter's items, selectedType and locked state through its
 * view holder's owner at bind time. After those fields change, rows reflect the change only once
 * they are rebound.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class FileCategoryAdapter extends RecyclerView.Adapter {

    public ResultListener2 listener;
    public List<SharehubFilesUICategoriesBean> items;
    public int selectedType;
    public boolean locked;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DisplayViewHolder2 viewHolder = (DisplayViewHolder2) holder;
        DisplayWindowFactory binding = viewHolder.binding;
        FrameLayout root = (FrameLayout) binding.root;
        FileCategoryAdapter owner = viewHolder.owner;
        boolean locked = owner.locked;
        // A locked adapter disables every row it binds.
        root.setEnabled(!locked);
        SharehubFilesUICategoriesBean item = owner.items.get(position);
        String title = item.title;
        ((TextView) binding.title).setText(title);
        root.setOnClickListener(new ClickRouter(viewHolder, item, 12));
        ImageView icon = (ImageView) binding.icon;
        // Category 6 hides the icon. Categories 0 to 5 each map to one drawable, and any other
        // value passes resource id 0.
        if (item.category == 6) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.category == 0 ?
                R.drawable.ic_rf8_file_category_recent_on_surface_variant :
                item.category == 1 ?
                    R.drawable.ic_rf8_file_category_type_images_on_surface_variant :
                    item.category == 2 ?
                        R.drawable.ic_rf8_file_category_videos_on_surface_variant :
                        item.category == 4 ?
                            R.drawable.ic_rf8_file_category_audio_on_surface_variant :
                            item.category == 3 ?
                                R.drawable.ic_rf8_file_category_tye_documents_on_surface_variant :
                                item.category == 5 ?
                                    R.drawable.ic_rf8_file_category_type_downloads_on_surface_variant :
                                    0);
        }
        // Marks the row selected when its category equals selectedType; for example, selectedType
        // 2 selects the row with the videos icon.
        root.setSelected(item.category == owner.selectedType);
    }

    @Override
    public final int getItemCount() {
        // items must be non-null before the RecyclerView asks for the count.
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DisplayViewHolder2(
            this,
            DisplayWindowFactory.inflate(LayoutInflater.from(parent.getContext()), parent));
    }
}
