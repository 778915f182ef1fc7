/*
 * Reads Motorola Global, Secure and System settings through reflection, so the code still loads
 * and runs on devices that lack com.motorola.android.provider.MotorolaSettings. The static
 * initializer probes for that class once and caches its three nested classes. Each getter checks
 * available first, then invokes the matching static method by name on each call. Any failure falls
 * back to the caller's default for ints and to null for strings and URIs.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.net.Uri;

public abstract class MotorolaSettingsCompat {
    /**
     * True only when the outer MotorolaSettings class loaded; the nested class fields can still be
     * null if loading them failed afterwards.
     */
    public static final boolean available;
    public static final Class globalClass;
    public static final Class secureClass;
    public static final Class systemClass;

    public static int getGlobalInt(
            final ContentResolver contentResolver,
            final String string,
            int defaultValue) {
        int retint = defaultValue;

        if (!available) {
            return defaultValue;
        }

        // If the nested class failed to load, its field is null and getMethod throws
        // NullPointerException, which the catch turns into the default.
        try {
            // invoke is given null as the receiver, which works only for a static method. The int
            // default is boxed for the call, and the Integer result is unboxed on assignment.
            retint = (Integer) globalClass.getMethod("getInt", ContentResolver.class, String.class, int.class)
                    .invoke(null, contentResolver, string, defaultValue);
        } catch (Throwable e) {
            retint = defaultValue;
        }

        return retint;
    }

    public static String getGlobalString(final ContentResolver contentResolver,
                                         final String string) {
        String retval;
        Object result;

        if (!available) {
            return null;
        }

        try {
            result = globalClass.getMethod("getString", ContentResolver.class, String.class).invoke(null, contentResolver, string);
            // A result that isn't a String throws ClassCastException, which is caught, and null is
            // returned.
            retval = (String) result;
        } catch (Throwable e) {
            retval = null;
        }

        return retval;
    }

    public static Uri getGlobalUriFor(String string) {
        Uri retval;

        if (!available) {
            return null;
        }

        try {
            Object immutable = globalClass.getMethod("getUriFor", String.class).invoke(null, string);
            retval = (Uri) immutable;
        } catch (Throwable e) {
            retval = null;
        }

        return retval;
    }

    public static int getSecureInt(final ContentResolver contentResolver,
                                   final String string,
                                   final int defaultValue) {
        int retint;

        if (!available) {
            return defaultValue;
        }

        try {
            retint = (Integer) secureClass.getMethod("getInt", ContentResolver.class, String.class, int.class)
                    .invoke(null, contentResolver, string, defaultValue);
        } catch (Throwable e) {
            retint = defaultValue;
        }

        return retint;
    }

    public static Uri getSecureUriFor(String string) {
        Uri retval;

        if (!available) {
            return null;
        }

        try {
            retval = (Uri) secureClass.getMethod("getUriFor", String.class).invoke(null, string);
        } catch (Throwable e) {
            retval = null;
        }

        return retval;
    }

    public static int getSystemInt(
            final ContentResolver contentResolver,
            final String string,
            int defaultValue) {
        int retint = defaultValue;
        if (!available) {
            return defaultValue;
        }

        try {
            retint = (Integer) systemClass.getMethod("getInt", ContentResolver.class, String.class, int.class)
                    .invoke(null, contentResolver, string, defaultValue);
        } catch (Throwable e) {
            retint = defaultValue;
        }

        return retint;
    }

    static {
        boolean PRESENT;

        try {
            // Only the outer class is probed here; whether the nested classes exist is checked
            // separately below.
            Class.forName("com.motorola.android.provider.MotorolaSettings");
            PRESENT = true;
        } catch (Throwable e) {
            PRESENT = false;
        }
        available = PRESENT;
        Class global = null;
        Class secure = null;
        Class system = null;
        if (available) {
            try {
                // Loaded in order Global, Secure, System. A failure leaves that class and the ones
                // after it null, while the earlier ones keep the values already loaded.
                global = Class.forName("com.motorola.android.provider.MotorolaSettings$Global");
                secure = Class.forName("com.motorola.android.provider.MotorolaSettings$Secure");
                system = Class.forName("com.motorola.android.provider.MotorolaSettings$System");
            } catch (Throwable e) {
            }
        }
        // Assigned from locals because each static final field must be set exactly once, whatever
        // the try block did.
        globalClass = global;
        secureClass = secure;
        systemClass = system;
    }
}
