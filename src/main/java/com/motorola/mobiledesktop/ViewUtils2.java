/*
 * Generic wrapper over Activity.requireViewById, which throws when no view has the id.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

public abstract class ViewUtils2 {
    public static <T extends android.view.View> T findView(Activity activity, int viewId) {
        return activity.requireViewById(viewId);
    }
}
