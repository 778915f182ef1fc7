/*
 * Wraps an observer so it is called only when liveData.g differs from the value seen at the last
 * forwarded change; lastVersion starts at -1, so the first change is always forwarded.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;

public final class VersionedObserver implements Observer {
    public final androidx.lifecycle.LiveData liveData;
    public final Observer observer;
    public int lastVersion = -1;

    public VersionedObserver(androidx.lifecycle.LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    /**
     * Registers this wrapper on liveData through observeForever; nothing in this class removes it.
     */
    public final void detach() {
        this.liveData.observeForever(this);
    }

    @Override
    public final void onChanged(Object value) {
        final int currentVersion = liveData.g;
        if (lastVersion != currentVersion) {
            lastVersion = currentVersion;
            observer.onChanged(value);
        }
    }
}
