/*
 * RecyclerView adapter that shows a grid of recent files from a list. onCreateViewHolder inflates
 * one grid item, checks that its five child views exist and bundles them into a
 * SmartConnectPluginHelper binding. For each item, onBindViewHolder picks a loading placeholder, a
 * thumbnail loaded by Glide for categories "2" and "4", or a file-type icon for any other
 * category. It then attaches a ClickRouter. The list is held by reference, so later changes to it
 * show only after the usual notify calls.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import androidx.viewbinding.ViewBindings;

public final class RecentFilesAdapter extends RecyclerView.Adapter {
    public ResultListener2 itemListener;
    public final List items;

    /**
     * The list passed in is kept rather than copied, and getItemCount reads its current size each
     * time.
     */
    public RecentFilesAdapter(List<FileItem> list) {
        new ArrayList();
        this.items = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ConstraintViewHolder2 constraintViewHolder2 = (ConstraintViewHolder2) viewHolder;
        // The item is read through the holder's adapter field, which is this adapter for holders
        // made by onCreateViewHolder.
        FileItem fileItem = (FileItem) constraintViewHolder2.adapter.items.get(i);
        SmartConnectPluginHelper smartConnectPluginHelper = constraintViewHolder2.binding;
        RelativeLayout relativeLayout = (RelativeLayout) smartConnectPluginHelper.secondary;
        RelativeLayout relativeLayout2 = (RelativeLayout) smartConnectPluginHelper.tertiary;
        // Holders are reused, so both panes are hidden first. Each branch then shows
        // only the pane it needs.
        relativeLayout.setVisibility(View.GONE);
        relativeLayout2.setVisibility(View.GONE);
        ((ImageView) smartConnectPluginHelper.extra).setVisibility(View.GONE);
        RelativeLayout relativeLayout3 = (RelativeLayout) smartConnectPluginHelper.secondary;
        ImageView imageView = (ImageView) smartConnectPluginHelper.primary;
        ViewGroup viewGroup = (ConstraintLayout) smartConnectPluginHelper.root;
        // A null entry gets the search title as its content description and the loading
        // placeholder in the secondary pane.
        if (fileItem == null) {
            viewGroup.setContentDescription(viewGroup.getResources().getString(R.string.title_search));
            relativeLayout3.setVisibility(View.VISIBLE);
            Glide.with(imageView).load(R.drawable.ic_sc3_loading_placeholder).into(imageView);
        } else if ("2".equals(fileItem.category) || "4".equals(fileItem.category)) {
            viewGroup.setContentDescription(fileItem.name);
            relativeLayout3.setVisibility(View.VISIBLE);
            Uri uri = fileItem.thumbnailUri;
            if (uri == null) {
                MotoDesktopLog.warn("SharehubFilesRecentUIAdapter", "bind() thumbnail uri  == null. item: " + fileItem);
                // Clearing cancels any earlier Glide load on this reused view, so an old thumbnail
                // does not stay visible.
                Glide.with(imageView).clear(imageView);
            } else {
                MotoDesktopLog.debug("SharehubFilesRecentUIAdapter", "bind() thumbnail uri " + uri.toString());
                ((RequestBuilder) ((RequestBuilder) Glide.with(imageView).load(fileItem.thumbnailUri).placeholder(R.drawable.ic_sc3_loading_placeholder))
                        .error(R.drawable.ic_sc3_img_load_fail)).into(imageView);
                ((ImageView) smartConnectPluginHelper.extra).setVisibility("4".equals(fileItem.category) ? View.VISIBLE : View.GONE);
            }
        } else {
            viewGroup.setContentDescription(fileItem.name);
            int fileIconRes = SharehubFilesUtils.getFileIconRes(fileItem);
            relativeLayout2.setVisibility(View.VISIBLE);
            ((ImageView) smartConnectPluginHelper.quaternary).setImageResource(fileIconRes);
        }
        // A new listener is set on every bind, so it carries this position's item, null included.
        viewGroup.setOnClickListener(new ClickRouter(constraintViewHolder2, fileItem, 8));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sharehub_recent_files_ui_grid_item, viewGroup, false);
        // i2 is set before each lookup, so when a child view is missing, the exception below names
        // that child's id.
        int i2 = R.id.iconIv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i2);
        if (imageView != null) {
            i2 = R.id.mediaRl;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, i2);
            if (relativeLayout != null) {
                i2 = R.id.otherFileRelative;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, i2);
                if (relativeLayout2 != null) {
                    i2 = R.id.otherIconIv;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i2);
                    if (imageView2 != null) {
                        i2 = R.id.playIcon;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, i2);
                        if (imageView3 != null) {
                            return new ConstraintViewHolder2(this, new SmartConnectPluginHelper((ConstraintLayout) inflate, imageView, relativeLayout, relativeLayout2, imageView2, imageView3));
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
