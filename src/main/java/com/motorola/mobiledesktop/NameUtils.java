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

    /**
     * Throws the SQLite error with this result code (21 = misuse) and message, as the statements
     * of SqlConnectionWrapper report a misuse; it never returns.
     */
    public static void throwError(int code, String message) {
        StringBuilder text = new StringBuilder("Error code: ").append(code);
        if (message != null) {
            text.append(", message: ").append(message);
        }
        throw new android.database.SQLException(text.toString());
    }
}
