/*
 * Display sizing helpers that read configuration and metrics from the given context, and fetch a
 * Display through the system DisplayManager.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display
import motorola.wrap.android.view.WindowManager_wrap

object DisplayUtils3 {
    val logTag = CodecOptions.tag()

    fun getDensityIndependentPixel(context: Context): Float
    {
        // Scales against a 360dp baseline, so a smallest width of 360 gives 1.0 and a smallest
        // width of 411 gives about 1.14.
        val densityIndependentPixel = context.resources.configuration.smallestScreenWidthDp / 360.0f
        Log.d(logTag, "getDensityIndependentPixel: smallest width = "
                + context.resources.configuration.smallestScreenWidthDp.toString())
        return densityIndependentPixel
    }

    fun getDisplayById(context: Context, displayId: Int): Display
    {
        return (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(displayId)
    }

    // Ratio of the initial display density to the current density.
    fun getDisplayDensityScale(context: Context): Float
    {
        val density = context.resources.displayMetrics.density
        // Dividing by 160 turns the dpi of display 0 into a density factor. An initial 480 dpi
        // gives 3.0, and with a current density of 2.625 the result is about 1.14.
        return WindowManager_wrap.getInitialDisplayDensity(0) / 160.0F / density
    }
}
