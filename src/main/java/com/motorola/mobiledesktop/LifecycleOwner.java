/*
 * Single-method interface that exposes a lifecycle as a ReferenceCallback.
 */
package com.motorola.mobiledesktop;

public interface LifecycleOwner {
    ReferenceCallback getLifecycle();
}
