/*
 * Keeps one shared LocaleManager whose receiver, on any broadcast it gets, calls onLocaleChanged
 * on every registered listener in the order they were added. The receiver does not check the
 * intent's action, and adding and iterating both hold the listener list's lock.
 */
package com.motorola.mobiledesktop.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class LocaleManager {
    public static LocaleManager instance;
    public final ArrayList<LocaleListener> listeners = new ArrayList<>();

    public static LocaleManager getInstance() {
        if (null == instance) {
            synchronized (LocaleManager.class) {
                if (null == instance) {
                    instance = new LocaleManager();
                }
            }
        }
        return instance;
    }

    public final void addLocaleListener(LocaleListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public interface LocaleListener {
        void onLocaleChanged();
    }

    public final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (listeners) {
                for (LocaleListener l : listeners) {
                    l.onLocaleChanged();
                }
            }
        }
    };

    
}
