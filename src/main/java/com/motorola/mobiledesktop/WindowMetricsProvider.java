package com.motorola.mobiledesktop;

import android.content.Context;

import androidx.window.layout.WindowMetrics;

/**
 * Reads the current window's bounds and density for a context, in the role of androidx.window's
 * WindowMetricsCompatHelper.currentWindowMetrics.
 */
public interface WindowMetricsProvider {
    WindowMetrics getWindowMetrics(Context context, MarkerInterface15 densityCompatHelper);
}
