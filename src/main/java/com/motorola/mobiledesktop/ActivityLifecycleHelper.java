/*
 * Hands the given callbacks to the platform for one activity; Kotlin null checks throw first if
 * either argument is null.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.app.Application;
import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityLifecycleHelper {

    public static final void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callbacks, "callback");
        activity.registerActivityLifecycleCallbacks(callbacks);
    }
}
