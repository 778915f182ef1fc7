/*
 * Asks the activity whether Android wants a rationale shown before the given permission is
 * requested.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

public abstract class PermissionRationale {
    public static boolean shouldShowRationale(Activity activity, String perm) {
        return activity.shouldShowRequestPermissionRationale(perm);
    }
}
