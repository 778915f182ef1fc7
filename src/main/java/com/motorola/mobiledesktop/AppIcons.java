package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

/**
 * App icons as the app lists show them: the icon the package manager loaded for the app, badged
 * for the user it belongs to (a work-profile app gets the briefcase badge).
 */
public abstract class AppIcons {

    /**
     * Folder of the app-stream icon files (AppStreamListServiceHelper.loadAppStreamListInfo writes
     * it; the helper deletes the folder when the last app stream ends).
     */
    public static String iconDirPath;

    /**
     * Returns icon badged for user; a null icon stays null. packageName and targetSdkVersion
     * name the app the icon was loaded for.
     */
    public static Drawable getIcon(Context context, String packageName, Drawable icon, int targetSdkVersion, UserHandle user) {
        if (icon == null) {
            return null;
        }
        return context.getPackageManager().getUserBadgedIcon(icon, user);
    }
}
