/*
 * Static pass-through to Context.getExternalMediaDirs, returning the app's external media
 * directories.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.io.File;

public abstract class ExternalMediaDirs {
    public static File[] getExternalMediaDirs(Context context) {
        return context.getExternalMediaDirs();
    }
}
