package com.motorola.taskbar.settings.advanced;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AppRestartAdapter;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.taskbar.guide.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The taskbar settings' app restart page (app_restart_layout): every launcher app with the
 * choice of what happens to it when it moves to the desktop display - restart it or let it
 * continue. launcherApps, packageNames and restartModes run in step (AppRestartAdapter kind 0
 * binds them by position); a mode holding "restart" means restart (ContinueRestartClickListener
 * stores "user_restart" / "user_continue"). Opening the search field (ClickActionHandler kind 6)
 * shows the filtered list, displayedPackages (AppRestartAdapter kind 1); closing it shows all
 * apps again. The choices are kept in the "app_restart_config" preferences, one per package.
 */
public class AppRestartConfiger extends Fragment {
    public static final String TAG = "AppRestartConfiger";
    public static final String PREFS_NAME = "app_restart_config";
    /** The mode of an app the user has not chosen for. */
    public static final String DEFAULT_MODE = "default_continue";

    public static String restartLabel;
    public static String continueLabel;

    public Context context;
    public final ArrayList launcherApps = new ArrayList();
    public final ArrayList packageNames = new ArrayList();
    public final ArrayList restartModes = new ArrayList();
    public final ArrayList displayedPackages = new ArrayList();
    public final HashMap labelCache = new HashMap();
    public final HashMap iconCache = new HashMap();
    public AppRestartAdapter mAllAppsAdapter;
    public AppRestartAdapter mAppListAdapter;
    public RecyclerView mRecyclerViewAppList;
    public SearchView mSearchView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        restartLabel = context.getString(R.string.app_restart);
        continueLabel = context.getString(R.string.app_continue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.app_restart_layout, container, false);
        loadApps();
        this.mRecyclerViewAppList = (RecyclerView) view.findViewById(R.id.app_list_view);
        this.mRecyclerViewAppList.setLayoutManager(new LinearLayoutManager(this.context));
        this.mAllAppsAdapter = new AppRestartAdapter(this, 0);
        this.mRecyclerViewAppList.setAdapter(this.mAllAppsAdapter);
        this.mSearchView = (SearchView) view.findViewById(R.id.app_search_view);
        this.mSearchView.setOnSearchClickListener(new ClickActionHandler(this, 6));
        this.mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
        this.mSearchView.setOnCloseListener(() -> {
            this.mRecyclerViewAppList.setAdapter(this.mAllAppsAdapter);
            this.mAllAppsAdapter.notifyDataSetChanged();
            return false;
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveModes();
    }

    /** Lists the launcher apps of this user once per package, with the mode saved for each. */
    public void loadApps() {
        this.launcherApps.clear();
        this.packageNames.clear();
        this.restartModes.clear();
        LauncherApps launcher = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        List<LauncherActivityInfo> activities = launcher == null ? null : launcher.getActivityList(null, Process.myUserHandle());
        if (activities == null) {
            return;
        }
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (LauncherActivityInfo info : activities) {
            String packageName = info.getComponentName().getPackageName();
            if (this.packageNames.contains(packageName)) {
                continue;
            }
            this.launcherApps.add(info);
            this.packageNames.add(packageName);
            this.restartModes.add(prefs.getString(packageName, DEFAULT_MODE));
        }
    }

    /** Saves the modes the user chose; untouched apps keep no entry. */
    public void saveModes() {
        if (this.context == null) {
            return;
        }
        SharedPreferences.Editor editor = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < this.packageNames.size(); i++) {
            String mode = (String) this.restartModes.get(i);
            if (mode.startsWith("user_")) {
                editor.putString((String) this.packageNames.get(i), mode);
            }
        }
        editor.apply();
    }

    /**
     * Fills displayedPackages with the apps whose label holds the query (any case); labels and
     * icons are cached first, since the filtered list reads only the caches.
     */
    public void filter(String query) {
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        this.displayedPackages.clear();
        int density = this.context.getResources().getDisplayMetrics().densityDpi;
        for (int i = 0; i < this.packageNames.size(); i++) {
            String packageName = (String) this.packageNames.get(i);
            LauncherActivityInfo info = (LauncherActivityInfo) this.launcherApps.get(i);
            if (!this.labelCache.containsKey(packageName)) {
                this.labelCache.put(packageName, info.getLabel().toString());
            }
            if (!this.iconCache.containsKey(packageName)) {
                this.iconCache.put(packageName, info.getIcon(density));
            }
            String label = (String) this.labelCache.get(packageName);
            if (needle.isEmpty() || label.toLowerCase(Locale.ROOT).contains(needle)) {
                this.displayedPackages.add(packageName);
            }
        }
        if (this.mAppListAdapter != null) {
            this.mAppListAdapter.notifyDataSetChanged();
        }
    }
}
