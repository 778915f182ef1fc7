/*
 * Cancels a back-pressed callback registration. cancel removes the callback from the dispatcher's
 * queue. If the callback is the one stored in dispatcher.c, it runs handleOnBackCancelled and
 * clears that slot. It then detaches this handle from the callback, and fires and clears the
 * callback's enabled-changed hook.
 */
package com.motorola.mobiledesktop;

import androidx.activity.b;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressedCancellable implements Cancellable3 {
    public final BackPressedCallback callback;
    public final b dispatcher;

    public BackPressedCancellable(b dispatcher, BackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        b dispatcher = this.dispatcher;
        TaskQueue taskQueue = dispatcher.b;
        BackPressedCallback callback = this.callback;
        taskQueue.remove(callback);
        // The callback is cancelled and c reset only when it is the exact callback the dispatcher
        // holds there, so other registrations are untouched.
        if (Intrinsics.areEqual(dispatcher.c, callback)) {
            callback.handleOnBackCancelled();
            dispatcher.c = null;
        }
        callback.removeCancellable(this);
        // The hook runs once and is then set to null, so a second cancel finds null and skips it.
        Function0 enabledChangedCallback$activity_release = callback.getEnabledChangedCallback$activity_release();
        if (enabledChangedCallback$activity_release != null) {
            enabledChangedCallback$activity_release.invoke();
        }
        callback.setEnabledChangedCallback$activity_release(null);
    }
}
