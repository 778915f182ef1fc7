package com.motorola.mobiledesktop;

/**
 * One row of the taskbar settings list (SettingsActivity.settingItems, drawn by MultiTypeAdapter2
 * kind 4): the key of the category it opens, its title, its icon and the icon shown while it is
 * selected, whether it can be picked, and whether a red dot marks news in it.
 */
public final class SettingItem {
    public final String key;
    public final int titleRes;
    public final int iconRes;
    public final int selectedIconRes;
    public boolean enabled = true;
    public boolean showRedDot;

    public SettingItem(String key, int titleRes, int iconRes, int selectedIconRes) {
        this.key = key;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }
}
