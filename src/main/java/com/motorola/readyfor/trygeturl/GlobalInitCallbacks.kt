/*
 * Keeps a copy of the last configuration in TryGetUrlManager.mConfiguration and refreshes the
 * height when isUsefulConfigChange accepts a change. The first configuration seen only seeds the
 * copy, because the check compares against a previous one.
 */
package com.motorola.readyfor.trygeturl

import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.motorola.mobiledesktop.MotoDesktopLog

class GlobalInitCallbacks : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        MotoDesktopLog.info("TryGetUrlManagerGetter", "onConfigChanged, newConfig=$newConfig")
        if (TryGetUrlManager.mConfiguration != null && TryGetUrlManager.isUsefulConfigChange(newConfig)) {
            TryGetUrlManager.refreshHeight()
        }
        if (TryGetUrlManager.mConfiguration == null) {
            TryGetUrlManager.mConfiguration = Configuration(newConfig)
        } else {
            // setTo updates the held copy in place instead of keeping a reference to newConfig.
            TryGetUrlManager.mConfiguration!!.setTo(newConfig)
        }
    }

    override fun onLowMemory() {
        MotoDesktopLog.info("TryGetUrlManagerGetter", "onLowMemory")
    }
}
