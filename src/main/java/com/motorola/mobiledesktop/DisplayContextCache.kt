/*
 * Caches one Context per display id, built from the application context the first time a display
 * is requested and reused on later calls.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import motorola.core_services.window.MotoWindowManager

object DisplayContextCache {
    val tag: String = CodecOptions.tag()
    val trustedAppsOverlayType: Int = MotoWindowManager.LayoutParams.getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY()

    val displayContexts = ConcurrentHashMap<Int, Context?>()

    fun getDisplayContext(displayId: Int, context: Context): Context? {
        // A cached entry is returned without querying DisplayManager again.
        if (displayContexts.containsKey(displayId)) return displayContexts[displayId]
        if (DebugFlags.debuggable) LogUtil.debug(displayId, "addDisplayContext display: ", this.tag)

        val displayManager = context.getSystemService("display") as DisplayManager
        val curDisplay = displayManager.getDisplay(displayId)
        if (curDisplay != null) {
            val curDisplayContext = context.applicationContext.createDisplayContext(curDisplay)
            displayContexts[displayId] = curDisplayContext
        } else {
            Log.e(this.tag, "display is null for displayId: $displayId")
        }
        return displayContexts[displayId]
    }
}
