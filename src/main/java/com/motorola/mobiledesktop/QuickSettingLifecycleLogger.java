/*
 * Fragment lifecycle callback that logs create, start, resume, pause, stop and destroy events at
 * debug level under one fixed tag. It logs them for the fragments it is notified about, and other
 * lifecycle events keep the base class behaviour.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class QuickSettingLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {

    public static void logLifecycle(Fragment fragment, String stage) {
        String className = fragment.getClass().getSimpleName();
        // Filtering uses the simple class name only, so these three types are skipped, while any
        // other class, subclasses with other names included, is logged.
        if (className.equals("NavHostFragment") || className.equals("MenuDrawerFragment") || className.equals("SupportRequestManagerFragment")) {
            return;
        }
        // The message is the simple class name, a space and the stage, so a fragment class Foo
        // logs "Foo onResumed()".
        MotoDesktopLog.debug("QuickSettingFgLifeCallback", fragment.getClass().getSimpleName() + " " + stage);
    }

    @Override
    public final void onFragmentCreated(FragmentManager fragmentManager, Fragment fragment, Bundle savedInstanceState) {
        logLifecycle(fragment, "onCreate()");
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        logLifecycle(fragment, "onDestroyed()");
    }

    @Override
    public final void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
        logLifecycle(fragment, "onPaused()");
    }

    @Override
    public final void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        logLifecycle(fragment, "onResumed()");
    }

    @Override
    public final void onFragmentStarted(FragmentManager fragmentManager, Fragment fragment) {
        logLifecycle(fragment, "onStarted()");
    }

    @Override
    public final void onFragmentStopped(FragmentManager fragmentManager, Fragment fragment) {
        logLifecycle(fragment, "onStopped");
    }
}
