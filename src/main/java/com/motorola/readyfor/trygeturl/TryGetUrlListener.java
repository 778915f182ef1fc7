/*
 * Callbacks for a URI lookup: found, with the URI string and a bitmap, or not found, with a reason
 * code.
 */
package com.motorola.readyfor.trygeturl;

import android.graphics.Bitmap;

public interface TryGetUrlListener
{
    void callbackFoundUri(String str, Bitmap bitmap);

    void callbackNotFound(boolean enter_hide_mode, int reason);
}
