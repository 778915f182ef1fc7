/*
 * Watches configuration-change broadcasts for a change in the default display's rotation. When it
 * finds one, it records the new rotation on the owning FreeformGameModeController and launches the
 * owner's orientation handling in the owner's coroutine scope.
 */
package com.motorola.moto_features_library.features

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Display
import com.motorola.mobiledesktop.DebugFlags
import com.motorola.mobiledesktop.DisplayUtils3
import com.motorola.mobiledesktop.FreeformGameModeController
import kotlinx.coroutines.launch

internal class FreeformOrientationReceiver(
    private val owner: FreeformGameModeController
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_CONFIGURATION_CHANGED == intent?.action) {
            val display = DisplayUtils3.getDisplayById(owner.context, Display.DEFAULT_DISPLAY)
            val rotation = display.rotation
            // Other configuration changes, such as locale or font scale, stop here because the
            // rotation is unchanged.
            if (rotation != owner.displayRotation) {
                if (DebugFlags.debuggable) {
                    Log.d(FreeformGameModeController.TAG, "onReceive: screen orientation changed")
                }
                // The rotation is stored synchronously before the launch, so a later broadcast is
                // compared against the new value.
                owner.displayRotation = rotation
                owner.scope.launch { owner.handleOrientationChange() }
            }
        }

    }

}
