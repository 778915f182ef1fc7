package com.motorola.mobiledesktop;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The app-streaming view of QuickSettingOnlineFragment (quick setting type 1, log tag
 * AppstreamView): one row per app opened through AppStreamManager (the package list model's
 * pendingPackages, AppTaskInfo items). A row click hands its task to CallbackDispatcher2 kind 7,
 * which stops that app (or dismisses this view for a null item). Rows are built in code. Written
 * from its callers' use (a reading).
 */
public final class AppStreamListView extends AppFragmentBase {
    public Handler mainHandler;
    public List items;
    public Fragment fragment;
    public boolean openActiveApp;
    public String targetDeviceId;
    public DashboardViewModel dashboardViewModel;
    public PackageListViewModel viewModel;
    public RecyclerView listView;
    public final ResultListener2 itemListener = new CallbackDispatcher2(this, 7);

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // -1 is match_parent, -2 wrap_content.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        final RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return AppStreamListView.this.items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final AppTaskInfo task = (AppTaskInfo) AppStreamListView.this.items.get(position);
                TextView row = (TextView) holder.itemView;
                row.setText(task.packageName);
                row.setSelected(task.focused);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppStreamListView.this.itemListener.onItemClick(task);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        this.listView = recyclerView;
        // The page's title, as the tablet's app streaming view (AppStreamView) sets it.
        this.dashboardViewModel.setMessage(inflater.getContext().getString(R.string.main_service_app_streaming));
        this.viewModel.pendingPackages.observe(this.fragment.getViewLifecycleOwner(), new androidx.lifecycle.Observer<Object>() {
            @Override
            public void onChanged(Object list) {
                AppStreamListView.this.items.clear();
                if (list != null) {
                    AppStreamListView.this.items.addAll((List) list);
                }
                MotoDesktopLog.debug("AppstreamView", "opened apps:" + AppStreamListView.this.items.size());
                adapter.notifyDataSetChanged();
            }
        });
        return recyclerView;
    }

    /** Leaves the page, on the main thread. */
    public final void dismiss() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppStreamListView.this.fragment.isAdded()) {
                    QuickSettingsNavigator.popBackStack2(NavHostFragment.findNavController(AppStreamListView.this.fragment));
                }
            }
        });
    }
}
