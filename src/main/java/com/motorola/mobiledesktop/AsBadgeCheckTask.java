/*
 * Decides whether the stream badge should be raised and then refreshes the given LinkState. It
 * compares the number of currently opened stream apps with a stored count in the "mobile_desktop"
 * preferences. The check runs only when the system feature is present.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;

import com.motorola.mobiledesktop.appstream.AppStreamManager;

public final class AsBadgeCheckTask implements Action2 {
    public final LinkState target;

    public AsBadgeCheckTask(LinkState quickSettingsData) {
        this.target = quickSettingsData;
    }

    @Override
    public final void perform() {
        boolean hasFeature = MobileDesktopApplication.instance.getPackageManager()
                .hasSystemFeature("com.motorola.launcher3.swipe2stream");
        LinkState target;
        target = this.target;
        if (hasFeature) {
            Context context = MobileDesktopApplication.instance;
            String defaultStringValue = Utils.defaultStringValue;
            // The check runs only while as_badge_state is still 0, so once the badge state is 1
            // this code stops updating the stored count.
            if (context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("as_badge_state", 0) == 0) {
                int size = AppStreamManager.getInstance(MobileDesktopApplication.instance).getOpenedAppInfos().size();
                // If the count grows, it becomes the new stored count; for example, 2 stored and 3
                // opened stores 3, while equal counts change nothing.
                if (size > MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("as_finish_num", 0)) {
                    Context context2 = MobileDesktopApplication.instance;
                    LogUtil.logNumber(size, "setAsFinishNum number:", "Utils");
                    SharedPreferences.Editor editor = context2.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    editor.putInt("as_finish_num", size);
                    editor.apply();
                } else if (size < MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("as_finish_num", 0)) {
                    Utils.setAsBadgeState(MobileDesktopApplication.instance, 1);
                    target.enabled = true;
                }
            }
        }
        // The target refreshes even when the feature is missing or nothing changed, so enabled
        // keeps its earlier value in those cases.
        target.updateStatus();
    }
}
