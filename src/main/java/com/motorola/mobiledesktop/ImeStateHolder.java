package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.provider.Settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the PC input-method switch (global ready_for_pc_ime_enabled, absent = enabled):
 * SettingsChangeObserver kind 15 re-reads it on each change and update stores the flag under key
 * in state. context is the resolver the setting is read with. Written from that observer's use
 * (reading); nothing starts it yet.
 */
public final class ImeStateHolder {
    public final ContentResolver context;
    public final Map<String, Boolean> state = new ConcurrentHashMap<>();
    public final String key = "ready_for_pc_ime_enabled";
    public SettingsChangeObserver observer;

    public ImeStateHolder(ContentResolver resolver) {
        this.context = resolver;
    }

    public static void update(ImeStateHolder holder, Map<String, Boolean> state, String key, boolean enabled) {
        Boolean previous = state.put(key, enabled);
        if (previous == null || previous.booleanValue() != enabled) {
            MotoDesktopLog.debug("ImeStateHolder", key + " -> " + enabled);
        }
    }

    public final void start() {
        if (this.observer != null) {
            return;
        }
        update(this, this.state, this.key, Settings.Global.getInt(this.context, this.key, 1) == 1);
        this.observer = new SettingsChangeObserver(this, 15);
        this.context.registerContentObserver(Settings.Global.getUriFor(this.key), false, this.observer);
    }
}
