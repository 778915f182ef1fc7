/*
 * Holds a shared lock object, a ready flag that starts false and a listener list that starts
 * empty.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class SyncQueue {
    public final Object lock = new Object();
    public boolean ready;
    public final ArrayList listeners = new ArrayList();

    public SyncQueue(androidx.activity.a owner, TaskSwitch parent) {
    }
}
