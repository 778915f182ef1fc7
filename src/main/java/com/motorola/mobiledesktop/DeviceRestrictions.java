package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.UserManager;

/**
 * Whether features that act for the user (Utils.isSmartActionsReady) are withheld on this device:
 * true for a store demo user, or when the user may not change accounts (a managed device that
 * blocks the sign-in those features need).
 */
public abstract class DeviceRestrictions {
    public static boolean isRestricted(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            return false;
        }
        return userManager.isDemoUser() || userManager.hasUserRestriction(UserManager.DISALLOW_MODIFY_ACCOUNTS);
    }
}
