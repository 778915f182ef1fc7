package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AppTaskInfo;
import com.motorola.mobiledesktop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal icon row of an app-stream card (AppStreamListAdapter's iconList): one icon per
 * app now streaming to the device, labelled for accessibility. updateStreamingBeanList replaces
 * the apps shown.
 */
public class AppStreamIconAdapter extends RecyclerView.Adapter<AppStreamIconAdapter.IconHolder> {
    private final Context mContext;
    private final List<AppTaskInfo> mStreamingApps = new ArrayList<>();

    public AppStreamIconAdapter(Context context, List<AppTaskInfo> streamingApps) {
        this.mContext = context;
        if (streamingApps != null) {
            this.mStreamingApps.addAll(streamingApps);
        }
    }

    public void updateStreamingBeanList(List<AppTaskInfo> streamingApps) {
        this.mStreamingApps.clear();
        if (streamingApps != null) {
            this.mStreamingApps.addAll(streamingApps);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mStreamingApps.size();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = this.mContext.getResources().getDimensionPixelSize(R.dimen.dp_24);
        int margin = this.mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
        ImageView imageView = new ImageView(this.mContext);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(size, size);
        layoutParams.setMarginEnd(margin);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new IconHolder(imageView);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        AppTaskInfo appTaskInfo = this.mStreamingApps.get(position);
        holder.icon.setImageDrawable(appTaskInfo.icon);
        holder.icon.setContentDescription(appTaskInfo.label);
    }

    static final class IconHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        IconHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
