package com.motorola.mobiledesktop

/**
 * One runnable over an ActivityDetectionManager; kind picks the work:
 * 0 joins the manager to the core helper's activity-state listeners (posted from its init),
 * 1 the refresh scheduleRefresh posts (leaves the active mode),
 * 2 the re-check after the user unlocks (ACTION_USER_PRESENT).
 */
class ControllerRunnable(private val manager: ActivityDetectionManager, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> manager.mllCoreHelper?.addListener(manager)
            1 -> manager.refresh()
            else -> manager.onUserPresent()
        }
    }
}
