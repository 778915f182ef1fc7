/*
 * Gives a remote caller the package name of the app that owns the focused window, by calling a
 * hidden ActivityManager method through reflection. The constructor gets the ActivityManager from
 * the context, and onBinder hands out the stub that makes the call; onCreate and onDestroy do
 * nothing.
 */
package com.motorola.smartconnect.core.proxy;

import android.app.ActivityManager;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.smartconnect.core.app.IScActivityManager;

import java.lang.reflect.Method;

/**
 * Proxy for Activity Manager
 */
public class ActivityManagerProxy extends BaseProxy {
    private static final String TAG = "ActivityManagerProxy";
    private ActivityManager mActivityManager;
    private final Context mContext;

    private final IScActivityManager.Stub mScActivityManager = new IScActivityManager.Stub() {
        @Override
        public String getFocusedWindowApplicationPackageName() throws RemoteException {
            // The result starts as an empty string, so any reflection failure is logged and the
            // caller gets "" rather than a RemoteException.
            String res = "";
            try {
                // getDeclaredMethod also finds non-public methods, which is why setAccessible is
                // called before invoke.
                Method method =
                        ActivityManager.class.getDeclaredMethod(
                                "getFocusedWindowApplicationPackageName");
                method.setAccessible(true);
                // The hidden method's return is cast unchecked; a null return passes through as
                // null.
                res = (String) method.invoke(mActivityManager);
            } catch (Exception e) {
                MotoDesktopLog.d(TAG, "getFocusedWindowApplicationPackageName error =" + e.toString());
            }
            return res;
        }
    };

    public ActivityManagerProxy(Context context) {
        super(context);
        mContext = context;
        mActivityManager =
                (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public IBinder onBinder() {
        return mScActivityManager;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }
}
