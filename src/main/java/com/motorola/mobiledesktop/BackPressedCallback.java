package com.motorola.mobiledesktop;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

/**
 * A back handler registered with the back dispatcher. Only enabled callbacks get back events; the
 * dispatcher is told through enabledChangedCallback when the enabled state changes. remove()
 * cancels every registration the callback has.
 */
public abstract class BackPressedCallback {
    public boolean enabled;
    public final CopyOnWriteArrayList<Cancellable3> cancellables = new CopyOnWriteArrayList<>();
    public Function0 enabledChangedCallback;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        Function0 callback = this.enabledChangedCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void remove() {
        for (Cancellable3 cancellable : this.cancellables) {
            cancellable.cancel();
        }
    }

    public void handleOnBackStarted(BackEventData backEvent) {
    }

    public void handleOnBackProgressed(BackEventData backEvent) {
    }

    public abstract void handleOnBackPressed();

    public void handleOnBackCancelled() {
    }

    public final void addCancellable(Cancellable3 cancellable) {
        this.cancellables.add(cancellable);
    }

    public final void removeCancellable(Cancellable3 cancellable) {
        this.cancellables.remove(cancellable);
    }

    public final Function0 getEnabledChangedCallback$activity_release() {
        return this.enabledChangedCallback;
    }

    public final void setEnabledChangedCallback$activity_release(Function0 callback) {
        this.enabledChangedCallback = callback;
    }
}
