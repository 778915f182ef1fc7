package com.motorola.mobiledesktop;

/**
 * A lifecycle that LifecycleCallbacks are added to and removed from.
 */
public interface ItemEventListener {
    void onItemAdded(LifecycleCallback listener);

    void onItemRemoved(LifecycleCallback listener);
}
