package com.motorola.mobiledesktop;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityLifecycleHelper {

    /**
     * Both arguments are checked before registering, so a null fails before any callback is
     * attached.
     */
    public static final void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        ParameterChecks.checkParameter(activity, "activity");
        ParameterChecks.checkParameter(callbacks, "callback");
        activity.registerActivityLifecycleCallbacks(callbacks);
    }
}
