/*
 * LifecycleObserver whose single callback receives the owner and the lifecycle event.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleObserver;

import androidx.lifecycle.Lifecycle;

public interface ResultListener extends LifecycleObserver {
   void onResult(LifecycleOwner owner, Lifecycle.Event event);
}
