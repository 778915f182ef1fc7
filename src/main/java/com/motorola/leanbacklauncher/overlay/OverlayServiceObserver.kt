/*
 * Mirrors the observed lifecycle into the manager's isServiceCreated flag, and on destroy replays
 * a pending overlay request. It must be registered on the lifecycle whose create and destroy
 * events it tracks.
 */
package com.motorola.leanbacklauncher.overlay

import com.motorola.mobiledesktop.FifthService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.motorola.mobiledesktop.StringSearch
import androidx.lifecycle.OnLifecycleEvent

class OverlayServiceObserver(private val manager: FifthService) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onServiceCreated() {
        manager.isServiceCreated = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onServiceDestroyed() {
        manager.isServiceCreated = false
        // Replays only when a show is pending and the target is not blank, and the created flag is
        // already false by then.
        if (manager.isShowPending && !StringSearch.isBlank(manager.pendingTarget)) {
            manager.run {
                showOverlay(pendingTarget, pendingId, mMode)
            }
        }
    }
}
