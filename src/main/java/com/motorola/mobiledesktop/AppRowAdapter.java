package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The horizontal app row of one recent-apps group ("AIRecentAppsChildAdapter" in the logs). Items
 * are RecentAppModel. A phone app (no deviceId) gets its icon loaded on executor by ScanResultTask
 * kind 0, an app of a peer device its iconPath through Glide; a click goes to listener
 * (ClickActionListener3 kind 7).
 */
public final class AppRowAdapter extends RecyclerView.Adapter {
    public List items = new ArrayList();
    public ExecutorService executor;
    public String tag;
    public CallbackDispatcher2 listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppIconViewHolder h = (AppIconViewHolder) holder;
        RecentAppModel model = (RecentAppModel) items.get(position);
        h.binding.name.setText(model.appName);
        if (TextUtils.isEmpty(model.deviceId)) {
            executor.execute(new ScanResultTask(h, model, 0));
        } else {
            com.bumptech.glide.Glide.with(h.binding.icon).load(model.iconPath).error(R.drawable.ic_stream_apps).into(h.binding.icon);
        }
        h.itemView.setOnClickListener(new ClickActionListener3(h, model, 7));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_ai_recent_apps_child_item, parent, false);
        // id keeps the last id looked up, so the error names the first missing view.
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(view, id);
            if (name != null) {
                return new AppIconViewHolder(this, new ItemAiRecentAppBinding((LinearLayout) view, icon, name));
            }
        }
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
