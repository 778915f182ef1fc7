/*
 * Forwards invalidation and scheduling requests from a child drawable to the wrapping drawable
 * held in callback, so the wrapper redraws and schedules as itself; the who argument is ignored.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackAdapter implements Drawable.Callback {
    public final Drawable callback;

    public DrawableCallbackAdapter(Drawable cb) {
        this.callback = cb;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        this.callback.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.callback.scheduleSelf(what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        this.callback.unscheduleSelf(what);
    }
}
