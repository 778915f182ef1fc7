package com.motorola.readyfor.settings;

import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActionConsumer;
import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.AppSearchQueryListener;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SelectAppTask;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.WrappedContext;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App picker for notification sync, opened from the notifications settings. Lists the apps that
 * may post notifications (one row per package, all running non-work profiles), each with a check
 * box; a checked app is in InstantSharingManager's notification packages. The search box filters
 * the list by title.
 */
public class SelectAppActivity extends SettingsBaseActivity {
    public static int DEFAULT_FLAG = 0;
    private static final String TAG = "SelectAppActivity";
    /** Rows of the list, AppListItem, sorted by title. */
    public final ArrayList appItems = new ArrayList();
    /** Server-paired devices, filled by SelectAppTask mode 0. */
    public final ArrayList entries = new ArrayList();
    /** Packages whose notifications are synced; the checked rows. */
    public final HashSet selectedPackages = new HashSet();
    /** Registered with InstantSharingManager so a change of the package list reloads the rows. */
    public final WrappedContext refreshTarget = new WrappedContext(this, 1);
    public MultiTypeListAdapter adapter;
    public ExecutorService executor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate()");
        View inflate = getLayoutInflater().inflate(R.layout.activity_select_app, null, false);
        setContentView(inflate);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.apps_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new MultiTypeListAdapter(7);
        recyclerView.setAdapter(this.adapter);
        // Each check box toggle lands in CallbackDispatcher3.onResult2, which saves the set.
        this.adapter.listener = new CallbackDispatcher3(this, 24);
        ((SearchView) inflate.findViewById(R.id.search_view)).setOnQueryTextListener(new AppSearchQueryListener(this));
        this.executor = Executors.newSingleThreadExecutor();
        this.executor.submit(new SelectAppTask(this, 0));
        InstantSharingManager.getInstance(this).addRefreshTarget(this.refreshTarget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InstantSharingManager.getInstance(this).removeRefreshTarget(this.refreshTarget);
        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.shutdownNow();
        }
    }

    /**
     * Rebuilds appItems and selectedPackages from InstantSharingManager and the installed apps of
     * each running profile; work profiles are skipped. Runs on the executor.
     */
    public final void loadApps() {
        ArrayList items = new ArrayList();
        this.selectedPackages.clear();
        this.selectedPackages.addAll(InstantSharingManager.getInstance(this).notificationPackages);
        ArrayList list = new ArrayList();
        UserManager userManager = (UserManager) getSystemService("user");
        List<UserHandle> profiles = userManager != null ? userManager.getUserProfiles() : null;
        if (profiles != null) {
            MotoDesktopLog.debug(TAG, "loadNtfData profiles=" + profiles);
            for (UserHandle userHandle : profiles) {
                int identifier = userHandle.getIdentifier();
                if (userManager.isUserRunning(userHandle)) {
                    if (!userManager.isManagedProfile(identifier)) {
                        list.addAll(Utils.getNotificationAppList2(this, identifier));
                    }
                } else {
                    LogUtil.logConcatInt(identifier, "loadNtfData isUserRunning false, userId=", TAG);
                }
            }
        }
        // One row per package: ActionConsumer 26 makes the row and keeps the first one of a package.
        HashMap hashMap = new HashMap();
        list.forEach(new ActionConsumer(this, hashMap, 26));
        items.addAll(hashMap.values());
        Collections.sort(items);
        synchronized (this.appItems) {
            this.appItems.clear();
            this.appItems.addAll(items);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
