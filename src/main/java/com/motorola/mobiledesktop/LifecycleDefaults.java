package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleObserver;

import kotlin.jvm.internal.Intrinsics;

public interface LifecycleDefaults extends LifecycleObserver {
    /**
     * Each default is empty apart from a parameter check on owner. onDestroy does not check its
     * argument.
     */
    default void onCreate(LifecycleHost owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    default void onDestroy(LifecycleHost lifecycleOwner) {
    }

    default void onPause(LifecycleHost owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    default void onResume(LifecycleHost owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    default void onStart(LifecycleHost owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    default void onStop(LifecycleHost owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
