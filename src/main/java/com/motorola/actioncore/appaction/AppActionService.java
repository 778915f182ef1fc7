/*
 * Abstract base for services that an action core app binds to in order to run app actions.
 * Subclasses implement handleAction. onBind hands out the shared AppActionBinder only after
 * confirming that the action core package is installed as a system app or an updated system app.
 * Any failed check, including a missing package or an exception, returns a null binder, so the
 * bind gets no interface.
 */
package com.motorola.actioncore.appaction;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import android.util.Log;

import com.motorola.mobiledesktop.AppActionBinder;
import com.motorola.mobiledesktop.AppActionCallbackAdapter;
import com.motorola.mobiledesktop.ActionCallback2;

public abstract class AppActionService extends Service {

    private static final String TAG = "AppActionService";

    /** The action core app that binds to these services. */
    private static final String ACTION_CORE_PACKAGE = "com.motorola.actioncore";

    public int state = 1;

    public ActionCallback2 actionCallback;

    public String targetPackage;

    /**
     * Both objects are built with this service at construction time, before onCreate runs.
     */
    public final AppActionCallbackAdapter helper = new AppActionCallbackAdapter(this);
    public final AppActionBinder binder = new AppActionBinder(this, 0);


    public abstract void handleAction(String appAction, String data, ActionCallback2 actionCallback);

    /**
     * A missing package makes getApplicationInfo throw NameNotFoundException, which the catch
     * turns into the same null result as a failed flag check.
     */
    @Override
    public IBinder onBind(Intent intent) {
        try {
            // The flag 0 requests no extra metadata; only the flags field is read below.
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(ACTION_CORE_PACKAGE, 0);
            if (info == null) {
                Log.d(TAG, ACTION_CORE_PACKAGE.concat(" isn't installed"));
                Log.d(TAG, "Action core not found.");
                return null;
            }
            // Only bind when the action core is a (possibly updated) system app.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                Log.d(TAG, "Action core not found.");
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, ACTION_CORE_PACKAGE.concat(" isn't installed"), e);
            Log.d(TAG, "Action core not found.");
            return null;
        }

        Log.d(TAG, "onBind");
        return this.binder;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
    }

}
