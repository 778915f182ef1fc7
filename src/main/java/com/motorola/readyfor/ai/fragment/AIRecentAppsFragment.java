/*
 * Lists the apps that FileViewModel supplies, refreshed on each search-key change. The constructor
 * inflates the layout, checks its one required RecyclerView, and binds a RecentAppsAdapter whose
 * groups field is this class's recentApps list. Each setSearchKey refills that list from the
 * activity-scoped view model and posts DispatchRunnable6 to the main looper.
 */
package com.motorola.readyfor.ai.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AIViewInterface;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.FragmentAiRecentAppsBinding;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.FileViewModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RecentAppsAdapter;
import com.motorola.mobiledesktop.RecentAppsLayoutManager;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

public class AIRecentAppsFragment extends FrameLayout implements AIViewInterface {
    public static final int ZERO = 0;

    /**
     * Shared with adapter.groups, so it is the adapter's data; it is cleared and refilled in place
     * and never replaced.
     */
    public final ArrayList recentApps = new ArrayList();

    public final Handler handler;

    public final FileViewModel viewModel;

    public String searchKey = "";

    public AppCompatActivity activity;

    public RecentAppsAdapter adapter;

    public FragmentAiRecentAppsBinding binding;

    public ActivityNavigation activityNavigation;

    public AIRecentAppsFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AIRecentAppsFragment(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        handler = new Handler(Looper.getMainLooper());
        activity = (AppCompatActivity) getContext();
        viewModel = new ViewModelProvider(activity).get(FileViewModel.class);
        LinearLayout root = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.fragment_ai_recent_apps, this, false);
        addView(root);

        // Construction fails with a NullPointerException naming the id if the layout lacks this
        // list.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recentAppsRv);
        if (recyclerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources()
                            .getResourceName(R.id.recentAppsRv)));
        }
        binding = new FragmentAiRecentAppsBinding(root, recyclerView);
        adapter = new RecentAppsAdapter();
        adapter.tag = "";
        adapter.groups = recentApps;
        binding.recyclerView
                .setLayoutManager(new RecentAppsLayoutManager(getContext(), ZERO + 1, false));
        binding.recyclerView.setAdapter(adapter);
        adapter.callback = new CallbackDispatcher2(this, 1);
    }

    @Override
    public void setAiActivityNavigation(ActivityNavigation activityNavigation) {
        this.activityNavigation = activityNavigation;
    }

    @Override
    public final void setSearchKey(String key) {
        // Every key change reloads the list, including a change to the same value.
        this.searchKey = key;
        updateRecentApps();
    }

    /**
     * Synchronized so two reloads cannot interleave the clear and the refill. A key that is empty
     * after trim calls loadAll, and any other key calls search. The key must be non-null because
     * trim is called on it. The view model's list is copied before the posted runnable runs.
     */
    public final synchronized void updateRecentApps() {
        recentApps.clear();
        if (TextUtils.isEmpty(searchKey.trim())) {
            viewModel.loadAll();
        } else {
            viewModel.search();
        }
        recentApps.addAll(new ArrayList(viewModel.recentApps));
        // Sets the adapter's tag to the current key before the posted runnable runs.
        adapter.tag = searchKey;
        handler.post(new DispatchRunnable6(this, 2));
    }

    @Override
    public final void onDestroy() {
        // Clears the queued runnables so none run after the binding and adapter are dropped below.
        activityNavigation = null;
        if (null != binding) {
            binding.recyclerView.setItemAnimator(null);
            binding.recyclerView.setAdapter(null);
            binding.recyclerView.setLayoutManager(null);
            binding = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        activity = null;
        adapter = null;
    }
}
