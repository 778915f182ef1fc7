/*
 * Declares loading a typeface from assets given a string, returning a CancellableTask.
 */
package com.motorola.mobiledesktop;

import android.content.res.AssetManager;

public interface FontLoader {
    CancellableTask loadTypeface(AssetManager assetManager, String str);
}
