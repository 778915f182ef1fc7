/*
 * Wraps one of two actions on an OnBackPressedDispatcher as a no-argument Kotlin function, and the
 * kind given at construction decides which one invoke runs. Kind 1 clears the dispatcher's
 * inProgressCallback and calls handleOnBackCancelled on the last enabled callback in its queue.
 * Kind 0, and any other value, calls the dispatcher's c method.
 */
package com.motorola.mobiledesktop;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ListIterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackCallbackAction extends Lambda implements Function0 {
    public final int kind;
    public final OnBackPressedDispatcher callback;

    public BackCallbackAction(OnBackPressedDispatcher dispatcher, int kind) {
        super(0);
        this.kind = kind;
        this.callback = dispatcher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.c();
                return Unit.INSTANCE;
            case 1:
                OnBackPressedDispatcher dispatcher = this.callback;
                TaskQueue taskQueue = dispatcher.onBackPressedCallbacks;
                // Starting at getSize places the iterator after the last element, so previous()
                // walks from the most recently added callback back toward the first. If no
                // callback is enabled, candidate ends as null.
                ListIterator listIterator = taskQueue.listIterator(taskQueue.getSize());
                Object candidate;
                // Find the last enabled callback
                do {
                    if (!listIterator.hasPrevious()) {
                        candidate = null;
                        break;
                    }
                    candidate = listIterator.previous();
                } while (!((BackPressedCallback) candidate).isEnabled());
                BackPressedCallback backPressedCallback = (BackPressedCallback) candidate;
                // The reference is cleared whether or not an enabled callback was found. The null
                // check below covers a queue with nothing enabled.
                dispatcher.inProgressCallback = null;
                if (backPressedCallback != null) {
                    backPressedCallback.handleOnBackCancelled();
                }
                return Unit.INSTANCE;
            default:
                this.callback.c();
                return Unit.INSTANCE;
        }
    }
}
