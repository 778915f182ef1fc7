/*
 * RecyclerView adapter for the app restart settings list, with two modes fixed by kind. Kind 0
 * shows every launcher app in configer, treating packageNames, launcherApps and restartModes as
 * parallel lists at the same position, and fills configer's label and icon caches on first bind.
 * Any other kind shows only configer.displayedPackages, reads labels and icons from those caches,
 * and finds each package's mode through its index in packageNames. Each row shows restart or
 * continue text and gets a ContinueRestartClickListener on its status view.
 */
package com.motorola.mobiledesktop;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.taskbar.settings.advanced.AppRestartConfiger;

public final class AppRestartAdapter extends RecyclerView.Adapter {
    /**
     * 0 selects the full launcher-app list; any other value selects the displayed-packages list,
     * in every method.
     */
    public final int kind;
    public final AppRestartConfiger configer;

    public AppRestartAdapter(AppRestartConfiger appRestartConfiger, int kind) {
        this.kind = kind;
        this.configer = appRestartConfiger;
    }

    @Override
    public final int getItemCount() {
        // Kind 0 counts launcherApps, so packageNames and restartModes must hold at least as many
        // entries for onBindViewHolder's lookups at the same position.
        switch (this.kind) {
            case 0:
                return this.configer.launcherApps.size();
            default:
                return this.configer.displayedPackages.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                AppRestartConfiger appRestartConfiger = this.configer;
                String packagename = (String) appRestartConfiger.packageNames.get(position);
                AppViewHolder2 appViewHolder2 = (AppViewHolder2) holder;
                // Label and icon are each resolved once per package name and then served from
                // configer's caches, which the other kind also reads.
                if (appRestartConfiger.labelCache.containsKey(packagename)) {
                    appViewHolder2.nameView.setText((CharSequence) appRestartConfiger.labelCache.get(packagename));
                } else {
                    String label = ((LauncherActivityInfo) appRestartConfiger.launcherApps.get(position)).getLabel().toString();
                    appRestartConfiger.labelCache.put(packagename, label);
                    appViewHolder2.nameView.setText(label);
                }
                if (appRestartConfiger.iconCache.containsKey(packagename)) {
                    appViewHolder2.icon.setImageDrawable((Drawable) appRestartConfiger.iconCache.get(packagename));
                } else {
                    Drawable drawableForDensity = ((LauncherActivityInfo) appRestartConfiger.launcherApps.get(position)).getIcon(appRestartConfiger.context.getResources().getDisplayMetrics().densityDpi);
                    appRestartConfiger.iconCache.put(packagename, drawableForDensity);
                    appViewHolder2.icon.setImageDrawable(drawableForDensity);
                }
                // Any mode string containing "restart" counts as restart, e.g. "restart" or
                // "force_restart"; anything else, such as "continue", shows the continue label and
                // detail.
                boolean contains = ((String) appRestartConfiger.restartModes.get(position)).contains("restart");
                if (contains) {
                    appViewHolder2.statusView.setText(AppRestartConfiger.restartLabel);
                    appViewHolder2.summaryView.setText(com.motorola.taskbar.guide.R.string.app_restart_detail);
                } else {
                    appViewHolder2.statusView.setText(AppRestartConfiger.continueLabel);
                    appViewHolder2.summaryView.setText(com.motorola.taskbar.guide.R.string.app_continue_detail);
                }
                // The listener receives the state shown now, the holder and the position, which in
                // this kind is also the index into restartModes.
                appViewHolder2.statusView.setOnClickListener(new ContinueRestartClickListener(this, contains, appViewHolder2, position));
                return;
            default:
                AppRestartConfiger appRestartConfiger2 = this.configer;
                String packagename2 = (String) appRestartConfiger2.displayedPackages.get(position);
                AppViewHolder2 appViewHolder22 = (AppViewHolder2) holder;
                // These lookups do not fill the caches, so a package gets its label and icon here
                // only if they were cached earlier, for example by a kind-0 bind.
                appViewHolder22.nameView.setText((CharSequence) appRestartConfiger2.labelCache.get(packagename2));
                Drawable drawable = (Drawable) appRestartConfiger2.iconCache.get(packagename2);
                appViewHolder22.icon.setImageDrawable(drawable);
                // indexOf gives -1 for a package absent from packageNames, so every displayed
                // package must appear there for the restartModes lookup to succeed.
                int indexOf = appRestartConfiger2.packageNames.indexOf(packagename2);
                boolean contains2 = ((String) appRestartConfiger2.restartModes.get(indexOf)).contains("restart");
                if (contains2) {
                    appViewHolder22.statusView.setText(AppRestartConfiger.restartLabel);
                    appViewHolder22.summaryView.setText(com.motorola.taskbar.guide.R.string.app_restart_detail);
                } else {
                    appViewHolder22.statusView.setText(AppRestartConfiger.continueLabel);
                    appViewHolder22.summaryView.setText(com.motorola.taskbar.guide.R.string.app_continue_detail);
                }
                // This listener gets both the index into packageNames and restartModes and the
                // row's position in displayedPackages, since the two differ here.
                appViewHolder22.statusView.setOnClickListener(new ContinueRestartClickListener(this, contains2, appViewHolder22, indexOf, position));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds inflate the same row layout without attaching it to parent; RecyclerView
        // attaches the view itself.
        switch (this.kind) {
            case 0:
                return new AppViewHolder2(LayoutInflater.from(this.configer.context).inflate(com.motorola.taskbar.guide.R.layout.app_restart_item, parent, false));
            default:
                return new AppViewHolder2(LayoutInflater.from(this.configer.context).inflate(com.motorola.taskbar.guide.R.layout.app_restart_item, parent, false));
        }
    }
}
