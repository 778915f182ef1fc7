/*
 * Pulls a version code out of update-info text and shows a full-screen popup that points to one
 * app-store package. parseVersionCode is a plain string scan and never reads the manager passed to
 * it. showAppStorePopup runs under the manager's lock: it reads the store's icon and label through
 * PackageManager, inflates the notice layout, attaches two click handlers and posts a
 * TaskRunnable4 that carries the manager and the popup to the activity's decor view.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

public final class MotoUpdateManager {
    /**
     * When this is null, showAppStorePopup does nothing.
     */
    public DashBoardActivity activity;
    /**
     * This is the monitor for showAppStorePopup, so it must be non-null before that call or the
     * synchronized block throws NullPointerException.
     */
    public Object lock;
    public UpdateState popupState;
    public boolean popupShown;
    public AppUpdateManager updateManager;
    public boolean updateAvailable;

    // Extracts the "versioncode" value from a comma separated string; -1 if absent or invalid.
    public static int parseVersionCode(MotoUpdateManager manager, String json) {
        // Null or empty input skips the scan and returns -1.
        if (json != null && json.length() > 0) {
            String[] splits = json.split(",");
            int i = 0;
            int length = splits.length;
            while (true) {
                if (i >= length) {
                    break;
                }
                String split = splits[i];
                // Matching is by substring, so any segment containing versioncode qualifies, and
                // the first one that splits into exactly two parts decides the result.
                if (split.contains("versioncode")) {
                    // Quotes are removed before the split, so "versioncode":"42" becomes
                    // versioncode:42 and parses to 42, while "versioncode": 42 leaves " 42", which
                    // parseInt rejects because of the space.
                    String[] udpateInfo = split.replaceAll("\"", "").split(":");
                    if (udpateInfo.length == 2) {
                        try {
                            return Integer.parseInt(udpateInfo[1]);
                        } catch (NumberFormatException e) {
                            MotoDesktopLog.warn("MotoUpdateManager", "err:" + e);
                            // A non-numeric value ends the scan instead of trying later segments,
                            // so the method returns -1.
                            break;
                        }
                    }
                }
                i++;
            }
        }
        return -1;
    }

    public static void showAppStorePopup(MotoUpdateManager manager) {
        synchronized (manager.lock) {
            Activity activity = manager.activity;
            if (activity != null) {
                PackageManager packageManager = activity.getPackageManager();
                try {
                    // NameNotFoundException here means the package is absent, and the catch below
                    // only logs it, so no popup is shown.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.lenovo.leos.appstore", 0);
                    Drawable appStoreDefaultIcon = packageManager.getApplicationIcon(applicationInfo);
                    CharSequence appStoreName = applicationInfo.loadLabel(packageManager);
                    Drawable appStoreIcon = AppIcons.getIcon(manager.activity, "com.lenovo.leos.appstore", appStoreDefaultIcon, applicationInfo.targetSdkVersion, UserHandle.getUserHandleForUid(applicationInfo.uid));
                    // The icon and label are already loaded when this check runs, so those lookups
                    // happen even for a disabled store.
                    if (!applicationInfo.enabled) {
                        MotoDesktopLog.warnNoDetail("MotoUpdateManager", "com.lenovo.leos.appstore disable");
                        return;
                    }
                    DeviceListBinding bindingRoot = DeviceListBinding.inflateUpgradeNotice(LayoutInflater.from(manager.activity));
                    // The icon and the label are each set only when non-null; otherwise the
                    // inflated views keep what the layout gives them.
                    if (appStoreIcon != null) {
                        ((ImageView) bindingRoot.mSecondaryView).setImageDrawable(appStoreIcon);
                    }
                    if (appStoreName != null) {
                        ((TextView) bindingRoot.mBluetoothAdapter).setText(appStoreName);
                    }
                    // -1 is MATCH_PARENT, so the popup fills the window in both directions.
                    PopupWindow dialog = new PopupWindow((FrameLayout) bindingRoot.mGattServerManager, -1, -1);
                    dialog.setFocusable(true);
                    // With clipping off the popup may extend past the screen bounds, and the
                    // transparent background lets the page behind show through.
                    dialog.setClippingEnabled(false);
                    dialog.setBackgroundDrawable(new ColorDrawable(0));
                    ((ImageView) bindingRoot.mAppStreamTaskManager).setOnClickListener(new ClickDispatcher(dialog, 23));
                    ((TextView) bindingRoot.mBleDeviceManager).setOnClickListener(new ClickDispatcher(manager, 24));
                    View decor = manager.activity.getWindow().getDecorView();
                    Runnable runnable = new TaskRunnable4(manager, dialog, 29);
                    // TaskRunnable4 runs later on the view's thread, not inside this synchronized
                    // block.
                    decor.post(runnable);
                } catch (PackageManager.NameNotFoundException e) {
                    MotoDesktopLog.warnNoDetail("MotoUpdateManager", "Can not found com.lenovo.leos.appstore appinfo");
                }
            }
        }
    }
}
