/*
 * Holds an Activity with the ScanCallback passed at construction, plus a listener field that
 * callers assign later.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;
    public final ScanCallback callbacks;
    public ActivityHolderListener listener;

    public ActivityHolder(Activity activity, DispatchExecutor dispatchExecutor, ScanCallback scanCallback) {
        this.activity = activity;
        this.callbacks = scanCallback;
    }
}
