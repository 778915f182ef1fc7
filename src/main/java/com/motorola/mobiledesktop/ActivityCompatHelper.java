/*
 * Static pass-throughs to the Activity permission calls, plus a helper that tells a shared-element
 * transition listener its elements are ready.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.app.SharedElementCallback;

public abstract class ActivityCompatHelper {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * The listener arrives as Object and is cast, so anything other than an
     * OnSharedElementsReadyListener throws ClassCastException.
     */
    public static void notifySharedElementsReady(Object listener) {
        ((SharedElementCallback.OnSharedElementsReadyListener) listener).onSharedElementsReady();
    }
}
