package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.motorola.readyforassist.beans.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * App icon row of the VR device page (VRDeviceInfoFragment): recent apps (recent = true; a tap
 * hands the app to itemClickListener, which launches it) or the apps now running on the headset
 * (recent = false; icons only). The fragment fills apps and calls notifyDataSetChanged. anchorView
 * is the RecyclerView the row lives in (HoverListener2 kind 3 scales icons only while it is
 * enabled). Icons come from each app's cached iconPath; the name is the icon's description.
 * Rows are built in code: a ConstraintLayout holding the icon.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.IconHolder> {
    public final android.view.View anchorView;
    public final boolean recent;
    public final ArrayList apps = new ArrayList();
    public Consumer<AppInfo> itemClickListener;

    public AppListAdapter(RecyclerView anchorView, boolean recent) {
        this.anchorView = anchorView;
        this.recent = recent;
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override
    public final IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = context.getResources().getDimensionPixelSize(R.dimen.dp_40);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        ConstraintLayout root = new ConstraintLayout(context);
        RecyclerView.LayoutParams rootParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.setMarginEnd(margin);
        root.setLayoutParams(rootParams);
        ImageView icon = new ImageView(context);
        icon.setId(android.view.View.generateViewId());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(icon, new ConstraintLayout.LayoutParams(size, size));
        return new IconHolder(root, icon);
    }

    @Override
    public final void onBindViewHolder(IconHolder holder, int position) {
        AppInfo app = (AppInfo) this.apps.get(position);
        ImageView icon = holder.icon;
        icon.setContentDescription(app.name);
        if (TextUtils.isEmpty(app.iconPath)) {
            // No cached icon: the recycled row must not keep another app's icon.
            Glide.with(icon).clear(icon);
            icon.setImageDrawable(null);
        } else {
            Glide.with(icon).load(new File(app.iconPath)).into(icon);
        }
        if (this.recent) {
            holder.itemView.setOnClickListener(v -> {
                Consumer<AppInfo> listener = this.itemClickListener;
                if (listener != null) {
                    listener.accept(app);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    public static final class IconHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public IconHolder(ConstraintLayout root, ImageView icon) {
            super(root);
            this.icon = icon;
        }
    }
}
