/*
 * Shows a list of path entries as breadcrumb rows in a RecyclerView. onCreateViewHolder inflates
 * the row layout, checks that both the arrow icon and the title view exist, and wraps them in a
 * binding held by a view holder. onBindViewHolder then fills one row from the entry at its
 * position. The disabled flag is read on each bind, so a change shows only on rows that are
 * rebound. Position sets the look: the first row hides its arrow and the last row is tinted with
 * the primary colour.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import androidx.viewbinding.ViewBindings;

public final class FileBreadcrumbAdapter extends RecyclerView.Adapter {
    public List items;
    public FilesCallback listener;
    public boolean disabled;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder yVar, int i10) {
        FileBreadcrumbViewHolder viewHolder = (FileBreadcrumbViewHolder) yVar;
        ItemViewHolder16 binding = viewHolder.binding;

        // Disabling the container turns off clicks on every crumb while the disabled flag is set.
        binding.container.setEnabled(!viewHolder.adapter.disabled);

        SharehubFilesPathBean breadcrumbItem = (SharehubFilesPathBean) viewHolder.adapter.items.get(i10);
        binding.title.setText(breadcrumbItem.name);
        // A new click listener is built on each bind from this holder and this row's entry.
        ClickRouter clickRouter =
                new ClickRouter(viewHolder, breadcrumbItem, 7);
        binding.container.setOnClickListener(clickRouter);
        // The first crumb has no leading arrow.
        int stepSize = i10 == 0 ? 8 : 0;
        // 8 is View.GONE and 0 is View.VISIBLE, so position 0 hides the arrow without keeping its
        // space.
        binding.icon.setVisibility(stepSize);
        TextView textView = binding.title;
        int ref4 = R.color.rf6_on_surface;
        // With a single item, position 0 is both first and last, so that row has no arrow and uses
        // the primary colour.
        if (i10 == viewHolder.adapter.items.size() - 1) {
            ref4 = R.color.rf6_primary;
        }
        textView.setTextColor(ReceiverCompat.getColor(textView.getContext(), ref4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
        View inflate =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.sharehub_files_ui_path_item, viewGroup, false);
        // ref8 is reassigned before each lookup, so the exception below names the view that was
        // actually missing.
        int ref8 = R.id.arrowIv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, ref8);
        if (imageView != null) {
            ref8 = R.id.titleTv;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, ref8);
            if (textView != null) {
                return new FileBreadcrumbViewHolder(
                        this,
                        new ItemViewHolder16(imageView, (LinearLayout) inflate, textView));
            }
        }
        String resourceName = inflate.getResources().getResourceName(ref8);
        throw new NullPointerException("Missing required view with ID: "
                .concat(resourceName));
    }
}
