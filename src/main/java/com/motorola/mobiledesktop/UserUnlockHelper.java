/*
 * Reports whether the calling user is unlocked by asking the system UserManager service.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.UserManager;

import androidx.annotation.NonNull;

/**
 * Helper class for checking user unlocked state.
 */
public abstract class UserUnlockHelper {
    public static boolean isUserUnlocked2(@NonNull Context context) {
        // Each call queries the service again; nothing is cached.
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager.isUserUnlocked();
    }
}
