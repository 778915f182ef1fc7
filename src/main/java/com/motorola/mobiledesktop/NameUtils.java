package com.motorola.mobiledesktop;

import android.content.res.Resources;

/**
 * Static helpers shared by unrelated callers (R8 merged them into one class).
 */
public final class NameUtils {
    private NameUtils() {
    }

    /**
     * The resources GlobalApp hands out for every lookup through the application. The tree keeps
     * no Resources wrapper to put around them (BaseResources has no subclass), so the resources
     * the platform gives are handed back as they are.
     */
    public static Resources wrapResources(Resources resources) {
        return resources;
    }

    /**
     * The screens' resources (BaseAppCompatActivity.getResources), passed through the same way as
     * the application's.
     */
    public static Resources wrap(Resources resources) {
        return wrapResources(resources);
    }
}
