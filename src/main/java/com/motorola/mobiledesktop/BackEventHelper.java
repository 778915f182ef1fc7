/*
 * Wraps android.window.BackEvent behind one shared instance: createBackEvent passes touch
 * position, progress and swipe edge straight to the BackEvent constructor, and the four getters
 * read those values back. Each getter rejects a null event with Intrinsics.checkNotNullParameter
 * before reading.
 */
package com.motorola.mobiledesktop;

import android.window.BackEvent;
import kotlin.jvm.internal.Intrinsics;

public final class BackEventHelper {

    public static final BackEventHelper INSTANCE = new BackEventHelper();

    public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
        // No checks are made on the values here; they reach the platform constructor exactly as
        // given.
        BackEvent backEvent = new BackEvent(touchX, touchY, progress, swipeEdge);
        return backEvent;
    }

    public final float progressOf(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        float progress = backEvent.getProgress();
        return progress;
    }

    public final int swipeEdgeOf(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        int swipeEdge = backEvent.getSwipeEdge();
        return swipeEdge;
    }

    public final float touchXOf(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        float touchX = backEvent.getTouchX();
        return touchX;
    }

    public final float touchYOf(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        float touchY = backEvent.getTouchY();
        return touchY;
    }
}
