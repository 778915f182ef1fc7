/*
 * A one-argument Kotlin lambda that forwards back-gesture events from a dispatcher to its topmost
 * enabled callback. Mode 0 handles the start of a gesture: it finds the last enabled callback in
 * the dispatcher's list b, records it in the dispatcher's field c (null when none is enabled) and
 * calls its handleOnBackStarted. Any other mode handles progress: it finds the callback the same
 * way and calls handleOnBackProgressed, leaving c untouched.
 */
package com.motorola.mobiledesktop;

import java.util.ListIterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackEventForwarder extends Lambda implements Function1 {
    /**
     * 0 selects the back-started path; every other value selects the progress path.
     */
    public final int mode;
    public final androidx.activity.b dispatcher;

    public BackEventForwarder(androidx.activity.b dispatcher, int mode) {
        super(1);
        this.mode = mode;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                BackEventData backEvent = (BackEventData) obj;
                Intrinsics.checkNotNullParameter(backEvent, "backEvent");
                androidx.activity.b dispatcher = this.dispatcher;
                DefaultState callbacks = dispatcher.b;
                // Starting the iterator at the list's size and stepping with previous scans from
                // the last callback to the first, so the latest enabled one wins. For example,
                // with [A enabled, B disabled], B is skipped and A is chosen.
                ListIterator listIterator = callbacks.listIterator(callbacks.getSize());
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        obj = null;
                        break;
                    }
                    obj = listIterator.previous();
                    if (((BackPressedCallback) obj).isEnabled()) {
                        break;
                    }
                }
                BackPressedCallback backPressedCallback = (BackPressedCallback) obj;
                // Stored even when null, so a start with no enabled callback clears any callback
                // chosen before.
                dispatcher.c = backPressedCallback;
                if (backPressedCallback != null) {
                    backPressedCallback.handleOnBackStarted(backEvent);
                }
                return Unit.INSTANCE;
            default:
                BackEventData progressEvent = (BackEventData) obj;
                Intrinsics.checkNotNullParameter(progressEvent, "backEvent");
                DefaultState progressCallbacks = this.dispatcher.b;
                ListIterator progressIterator = progressCallbacks.listIterator(progressCallbacks.getSize());
                while (true) {
                    if (!progressIterator.hasPrevious()) {
                        obj = null;
                        break;
                    }
                    obj = progressIterator.previous();
                    if (((BackPressedCallback) obj).isEnabled()) {
                        break;
                    }
                }
                BackPressedCallback progressCallback = (BackPressedCallback) obj;
                if (progressCallback != null) {
                    progressCallback.handleOnBackProgressed(progressEvent);
                }
                return Unit.INSTANCE;
        }
    }
}
