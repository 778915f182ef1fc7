/*
 * Static helpers over an Activity. One reports whether the Activity was launched from a bubble.
 * The other decides whether a permission rationale should be shown: it prefers the
 * PackageManager's answer and uses the Activity's own answer only when reflection fails.
 */
package com.motorola.mobiledesktop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ActivityUtils {
   public static boolean isLaunchedFromBubble(Activity activity) {
      return activity.isLaunchedFromBubble();
   }

   // Asks the PackageManager through reflection and falls back to the Activity.
   @SuppressLint({"BanUncheckedReflection"})
   public static boolean shouldShowRationale(Activity activity, String permission) {
      try {
         Application application = activity.getApplication();
         PackageManager packageManager = application.getPackageManager();
         Class[] parameterTypes = new Class[]{String.class};
         // getMethod finds only public methods. If PackageManager has no public method with this
         // name and a single String parameter, NoSuchMethodException sends control to the
         // fallback.
         Method method = PackageManager.class
            .getMethod("shouldShowRequestPermissionRationale", parameterTypes);
         Object[] arguments = new Object[]{permission};
         Object result = method.invoke(packageManager, arguments);
         return (Boolean)result;
      } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
         return activity.shouldShowRequestPermissionRationale(permission);
      }
   }
}
