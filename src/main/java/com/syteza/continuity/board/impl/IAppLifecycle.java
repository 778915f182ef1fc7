/*
 * Declares a background-state query, registration of a Boolean lifecycle callback, and the
 * background/foreground notification methods.
 */
package com.syteza.continuity.board.impl;

public interface IAppLifecycle {
    boolean isAppBackground();

    void addAppLifecycleCallback(ResultCallback<Boolean> callback);

    void onAppBackgrounded();

    void onAppForegrounded();
}
