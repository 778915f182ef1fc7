/*
 * Holds one companion app row: its icon, name, description and the app info used to name it.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;

public final class CompanionAppItem {
    public CompanionAppInfo appInfo;
    public Drawable icon;
    public String name;
    public String description;

    /**
     * Leaves appInfo and description null.
     */
    public static CompanionAppItem create(Drawable drawable, String str) {
        CompanionAppItem companionAppItem = new CompanionAppItem();
        companionAppItem.icon = drawable;
        companionAppItem.name = str;
        return companionAppItem;
    }

    public String getDisplayName() {
        // A null or empty name falls back to the first display name from appInfo, which must then
        // be set and return a non-empty list.
        if (TextUtils.isEmpty(this.name)) {
            return this.appInfo.getDisplayName(MobileDesktopApplication.instance).get(0);
        }
        return this.name;
    }
}
