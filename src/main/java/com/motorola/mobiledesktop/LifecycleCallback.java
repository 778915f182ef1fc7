package com.motorola.mobiledesktop;

/**
 * Told when the lifecycle it was added to (an ItemEventListener) starts, stops or is destroyed.
 */
public interface LifecycleCallback {
    void onStart();

    void onStop();

    void onDestroy();
}
