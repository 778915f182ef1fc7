package com.motorola.mobiledesktop.files.views.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.models.CategoryItem;
import com.motorola.mobiledesktop.files.models.DiskItem;

import java.util.List;

/**
 * The phone pane's grid: the category tiles first (label and file count), then the disks. The
 * fragment sets both lists and notifies.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.TileHolder> {
    private final Context context;
    public List<CategoryItem> categories;
    public List<DiskItem> disks;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    private int categoryCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public int getItemCount() {
        return categoryCount() + (disks != null ? disks.size() : 0);
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_file_category, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        if (position < categoryCount()) {
            CategoryItem item = categories.get(position);
            holder.icon.setImageResource(item.iconResId);
            String name = context.getString(item.nameResId);
            holder.title.setText(item.count >= 0 ? name + " (" + item.count + ")" : name);
        } else {
            DiskItem disk = disks.get(position - categoryCount());
            holder.icon.setImageResource(disk.getIconResId());
            holder.title.setText(disk.getName(context));
        }
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        TileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.categoryIconIv);
            title = itemView.findViewById(R.id.categoryTitleTv);
        }
    }
}
