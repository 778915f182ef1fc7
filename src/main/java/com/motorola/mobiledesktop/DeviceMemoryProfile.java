/*
 * Gathers the memory and display facts used for sizing bitmaps, with a scale limit of 2 and a
 * default bitmap scale of 1. The ActivityManager is looked up through the context.
 */
package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.Context;

public final class DeviceMemoryProfile 
{
    public final ActivityManager activityManager;
    public float bitmapScale;
    public final Context context;
    public float maxScale;
    public final ConfigCallback screenInfo;

    public DeviceMemoryProfile(Context context) 
    {
        this.maxScale = 2.0f;
        this.bitmapScale = 1.0f;
        this.context = context;
        this.activityManager = (ActivityManager)context.getSystemService("activity");
        this.screenInfo = new ConfigCallback(context.getResources().getDisplayMetrics(), 13);
        // On a device that reports low RAM, the bitmap scale drops to 0 and overrides the default.
        if (this.activityManager.isLowRamDevice())
            this.bitmapScale = 0.0f;
    }
}
