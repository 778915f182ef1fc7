/*
 * Reads and writes Android SharedPreferences in two ways: static helpers that open one fixed,
 * private preferences file on each call, and instance methods bound to the private file named at
 * construction. Parcelable values are written as Base64 text of marshalled Parcel bytes under the
 * key prefixed with "parcelable_", and getParcelable reverses that through the class's static
 * CREATOR, found by reflection. Every write goes through apply, so it returns before the value
 * reaches disk.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Field;

public final class SharedPrefsHelper {
    public final SharedPreferences prefs;

    public SharedPrefsHelper(Context appContext, String prefsName) {
        this.prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * The static int helpers take the value before the key, the reverse of the instance methods.
     */
    public static int getInt(Context context, int defaultValue, String key) {
        return context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static Parcelable getParcelable(Context context, Class parcelableClass, String key) {

        // A null or empty key returns null before any lookup.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        Parcelable.Creator creator = null;
        String cname = parcelableClass.getName();
        try {
            // Resolves the class through the context's loader without running its static
            // initializer at this step.
            Class<?> rawParcel = Class.forName(cname, false, context.getClassLoader());
            if (Parcelable.class.isAssignableFrom(rawParcel)) {
                // getField finds only a public CREATOR; it must also be static (modifier bit 8)
                // and of a Creator type, or creator stays null.
                Field field = rawParcel.getField("CREATOR");
                if ((field.getModifiers() & 8) != 0) {
                    if (Parcelable.Creator.class.isAssignableFrom(field.getType())) {
                        creator = (Parcelable.Creator) field.get(null);
                    }
                }
            }
        } catch (IllegalAccessException | ClassNotFoundException | NoSuchFieldException e) {
            // handled by null creator check below
        }
        // Lookup failures caught above end here as well, so a class without a usable CREATOR gives
        // null rather than an exception.
        if (creator == null) {
            return null;
        }

        SharedPreferences prefs = context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE);
        String s = prefs.getString("parcelable_" + key, null);
        // Both the empty string that putParcelable stores for a null value and a key never written
        // return null.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        byte[] buf = Base64.decode(s, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(buf, 0, buf.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
        // the creator reads.
        parcel.setDataPosition(0);
        // A ClassLoaderCreator gets the context's loader so that classes inside the parcel can be
        // resolved.
        Parcelable result
            = (creator instanceof Parcelable.ClassLoaderCreator)
            ? (Parcelable) ((Parcelable.ClassLoaderCreator) creator).createFromParcel(parcel, context.getClassLoader())
            : (Parcelable) creator.createFromParcel(parcel)
            ;
        // The result is built before recycling, so the parcel can go back to the pool.
        parcel.recycle();
        return result;
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string, not null.
        return context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putBoolean(Context context, String key, Boolean z) {
        SharedPreferences prefs = context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, z);
        edit.apply();
    }

    public static void putInt(Context context, int value, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putParcelable(Context context, String key, Parcelable value) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        // A null value is stored as an empty string, which getParcelable reads back as null.
        if (value == null) {
            edit.putString("parcelable_" + key, "");
        } else {
            Parcel parcel = Parcel.obtain();
            parcel.setDataPosition(0);
            // Reading back depends on createFromParcel reading the same layout that writeToParcel
            // writes here.
            value.writeToParcel(parcel, 0);
            byte[] data = parcel.marshall();
            parcel.recycle();
            String s = Base64.encodeToString(data, android.util.Base64.DEFAULT);
            edit.putString("parcelable_" + key, s);
        }
        edit.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public final Boolean getBoolean(String key, boolean defaultValue) {
        Boolean res = prefs.getBoolean(key, defaultValue);
        return res;
    }

    public final void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public final int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }
}
