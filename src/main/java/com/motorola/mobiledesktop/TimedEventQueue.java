package com.motorola.mobiledesktop;

import android.os.Handler;

import java.util.ArrayList;

/**
 * The state of a cascading menu popup that its hover callbacks (FontFileScanner's menu role) and
 * the delayed submenu runnable (ActionRunnable kind 0) work on: the handler that delays submenu
 * opening, the ShapeBinding of each menu now showing (in showing order), and the flag that makes
 * a closing menu close at once instead of animating.
 */
public final class TimedEventQueue {
    public final Handler handler;
    public final ArrayList bindings = new ArrayList();
    public boolean closingImmediately;

    public TimedEventQueue(Handler handler) {
        this.handler = handler;
    }
}
