package com.android.launcher3.icons;

import android.graphics.Canvas;

/**
 * Stand-in for the AOSP launcher icon library's (iconloaderlib, not served) BitmapRenderer: a
 * callback that draws into the canvas of a bitmap being created. DispatchingCallback and
 * CallbackDispatcher3 implement it.
 */
public interface BitmapRenderer {
    void draw(Canvas out);
}
