package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.content.IntentFilter;

import com.motorola.mobiledesktop.appstream.AppStreamManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PackageListViewModel extends ViewModel {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AppViewModel2 packageList = new AppViewModel2();
    public final AppViewModel2 pendingPackages = new AppViewModel2();
    public final EventDispatchReceiver packageChangeReceiver;
    public final DesktopRefreshAction appStreamListener;
    public String pendingQuery;
    /**
     * The device whose app list this model shows (QuickSettingOnlineFragment sets it before the
     * load task is queued).
     */
    public String deviceId;

    /**
     * The receiver registered here is unregistered in onCleared, so the same instance must be kept
     * for that call.
     */
    public PackageListViewModel() {
        int i = 6;
        this.packageChangeReceiver = new EventDispatchReceiver(this, i);
        this.appStreamListener = new DesktopRefreshAction(this);
        IntentFilter filter = new IntentFilter("com.motorola.mobiledesktop.package_list_changed");
        EcosystemDeviceHelper.getInstance(MobileDesktopApplication.instance).registerReceiver(this.packageChangeReceiver, filter);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.executor.shutdown();
        EcosystemDeviceHelper.getInstance(MobileDesktopApplication.instance).unregisterReceiver(this.packageChangeReceiver);
        AppStreamManager manager = AppStreamManager.getInstance(MobileDesktopApplication.instance);
        DesktopRefreshAction listener = this.appStreamListener;
        if (listener != null) {
            // The listener is removed under the manager's lock (the one addListener takes) so it
            // does not race other access to listeners made under that lock.
            synchronized (manager.lock) {
                manager.listeners.remove(listener);
            }
        }
    }
}
