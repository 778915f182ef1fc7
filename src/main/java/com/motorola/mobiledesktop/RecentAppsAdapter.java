/*
 * Shows groups of apps as a vertical list in which each row has a title and its own horizontal
 * RecyclerView of apps. onCreateViewHolder inflates the row layout and checks that both child
 * views exist. onBindViewHolder reads the AppGroup at the position through the holder's owning
 * adapter and installs a fresh AppRowAdapter that shares this adapter's tag and callback.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import androidx.viewbinding.ViewBindings;

public final class RecentAppsAdapter extends RecyclerView.Adapter {
    /**
     * Raw list that is expected to hold AppGroup items; it must be set before the first count
     * query, or getItemCount throws NullPointerException.
     */
    public ArrayList groups;
    /**
     * When null, the row adapters' listener is not assigned.
     */
    public CallbackDispatcher2 callback;
    public String tag;
    
    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast requires every holder to come from onCreateViewHolder; the group is read
        // through the holder's adapter, which is this adapter for holders created here.
        BindingViewHolder4 h = (BindingViewHolder4) holder;
        RecentAppsAdapter owner = h.adapter;
        AppGroup group = (AppGroup) owner.groups.get(position);
        // set title
        ((TextView) h.binding.random).setText(group.title);
        // set row
        ArrayList apps = group.apps;
        // A new row adapter with its own cached thread pool is created on every bind, so rebinding
        // a row replaces the adapter it had.
        AppRowAdapter adapter = new AppRowAdapter();
        adapter.items = new ArrayList<>();
        adapter.executor = Executors.newCachedThreadPool();
        // The row adapter uses the group's own list object rather than a copy.
        adapter.items = apps;
        adapter.tag = owner.tag;

        CallbackDispatcher2 ownerCallback = owner.callback;
        if (ownerCallback != null)
            adapter.listener = ownerCallback;
        // Orientation 0 is horizontal and false keeps the normal item order, so each group's apps
        // scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(((LinearLayout) h.binding.state).getContext(), 0, false);

        RecyclerView recyclerView = (RecyclerView) h.binding.params;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_ai_recent_apps_rv_item, parent, false);

        // id tracks the view currently being checked, so the error names the first one missing;
        // the row recycler is checked before the title.
        int id = R.id.itemRv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.titleTv;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                EcdsaSigner binding = new EcdsaSigner((LinearLayout) view, recyclerView, textView);

                return new BindingViewHolder4(this, binding);
            }
        }

        // Reached only when a lookup returned null; the message carries the resource name of the
        // missing view's ID.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
