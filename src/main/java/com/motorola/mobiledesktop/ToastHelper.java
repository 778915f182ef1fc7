package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast factory used across the app. The static methods only build the Toast (callers call
 * show()); the shared instance keeps the application context and replaces the toast it showed
 * last, so repeated requests do not queue up.
 */
public final class ToastHelper {
    public static ToastHelper instance;
    public final Context context;
    public Toast current;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public static synchronized ToastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ToastHelper(context.getApplicationContext());
        }
        return instance;
    }

    public final void showToast(int resId, int duration) {
        Toast toast = this.current;
        if (toast != null) {
            toast.cancel();
        }
        Toast next = Toast.makeText(this.context, resId, duration);
        this.current = next;
        next.show();
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeTextRes(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast make(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast make(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /** Install and other failures carry a message long enough to need the long duration. */
    public static Toast makeErrorToast(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_LONG);
    }
}
