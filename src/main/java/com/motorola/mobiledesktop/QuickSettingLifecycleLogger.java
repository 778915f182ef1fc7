package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

public final class QuickSettingLifecycleLogger extends ByteUtils2 {

    /**
     * Fragments whose simple name is NavHostFragment, MenuDrawerFragment or
     * SupportRequestManagerFragment are never logged. The match is by simple name only, so
     * same-named classes in other packages are skipped too.
     */
    public static void logLifecycle(Fragment fragment, String stage) {
        String className = fragment.getClass().getSimpleName();
        if (className.equals("NavHostFragment") || className.equals("MenuDrawerFragment") || className.equals("SupportRequestManagerFragment")) {
            return;
        }
        MotoDesktopLog.debug("QuickSettingFgLifeCallback", fragment.getClass().getSimpleName() + " " + stage);
    }

    @Override
    public final void onFragmentCreated(Fragment fragment) {
        logLifecycle(fragment, "onCreate()");
    }

    @Override
    public final void onFragmentDestroyed(Fragment fragment) {
        logLifecycle(fragment, "onDestroyed()");
    }

    @Override
    public final void onFragmentPaused(Fragment fragment) {
        logLifecycle(fragment, "onPaused()");
    }

    @Override
    public final void onFragmentResumed(Fragment fragment) {
        logLifecycle(fragment, "onResumed()");
    }

    @Override
    public final void onFragmentStarted(Fragment fragment) {
        logLifecycle(fragment, "onStarted()");
    }

    @Override
    public final void onFragmentStopped(Fragment fragment) {
        logLifecycle(fragment, "onStopped");
    }
}
