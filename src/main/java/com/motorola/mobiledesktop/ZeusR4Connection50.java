package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide record of each service's visibility state (by service id; 0 when none was
 * reported), for the quick-setting tiles: LinkState reads the webcam tile's and listens for
 * changes. setVisibleState records a state and tells the listeners when it changed; nothing in the
 * tree reports one yet.
 */
public final class ZeusR4Connection50 {
    public static volatile ZeusR4Connection50 instance;
    public final Context context;
    public final SparseIntArray visibleStates = new SparseIntArray();
    public final CopyOnWriteArraySet<VisibleChangeListener> listeners = new CopyOnWriteArraySet<>();

    public ZeusR4Connection50(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ZeusR4Connection50 getInstance(Context context) {
        if (instance == null) {
            synchronized (ZeusR4Connection50.class) {
                if (instance == null) {
                    instance = new ZeusR4Connection50(context);
                }
            }
        }
        return instance;
    }

    public final void addVisibleListener(VisibleChangeListener listener) {
        this.listeners.add(listener);
    }

    public final int getVisibleState(int serviceId) {
        synchronized (this.visibleStates) {
            return this.visibleStates.get(serviceId, 0);
        }
    }

    public final void setVisibleState(int serviceId, int state) {
        synchronized (this.visibleStates) {
            if (this.visibleStates.get(serviceId, 0) == state) {
                return;
            }
            this.visibleStates.put(serviceId, state);
        }
        for (VisibleChangeListener listener : this.listeners) {
            listener.onVisibleChanged(serviceId, state);
        }
    }
}
