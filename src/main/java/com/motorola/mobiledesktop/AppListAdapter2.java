/*
 * Shows a list of AppInfo entries in a RecyclerView. Each bound row shows the app name, queues an
 * icon-loading task on the shared executor, and gets a click handler built from the holder and the
 * row's position. Rows are inflated through ShareManager and wrapped in ItemViewHolder7, which
 * keeps a reference back to this adapter.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.appstream.AppInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class AppListAdapter2 extends RecyclerView.Adapter {
    public ExecutorService executor;
    public int spanCount;

    public List items;
    public CallbackDispatcher2 itemListener;

    @Override
    public final int getItemCount() {
        // items must be set before the adapter is attached; a null list throws here on the first
        // layout pass.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder7 holder = (ItemViewHolder7) viewHolder;
        // The adapter is read back from the holder rather than from this. The two are the same
        // instance when the holder came from onCreateViewHolder.
        AppListAdapter2 owner = holder.adapter;
        AppInfo appInfo = (AppInfo) owner.items.get(position);
        // A new loader task is queued on every bind, so a recycled row can have several queued.
        // The executor field must be set before the first bind.
        Runnable iconLoader = new ScanResultTask(holder, appInfo, 16);
        owner.executor.execute(iconLoader);
        ShareManager binding = holder.binding;
        ((TextView) binding.fourth).setText(appInfo.name);
        ((TextView) binding.fourth).setSelected(true);
        // The position is captured when the row is bound, so the listener keeps that index until
        // the row is bound again.
        ClickDispatcher2 clickListener = new ClickDispatcher2(holder, position, 2);
        ((LinearLayout) binding.first).setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ShareManager binding = ShareManager.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new ItemViewHolder7(this, binding);
    }
}
