/*
 * Tracks which known windows are present and notifies callbacks only when the present count
 * crosses between zero and non-zero. A window counts only if the supplied provider lists it at
 * call time. All set changes happen under stateLock, but callbacks run outside the lock on the
 * calling thread. A callback gets the current snapshot as soon as it registers.
 */
package com.lenovo.hec.vault.window

import com.lenovo.hec.vault.utils.FSLog
import java.util.concurrent.CopyOnWriteArraySet

class WindowPresenceTracker(
    private val allWindowsProvider: () -> List<IWindow>
) {
    private val TAG = "WindowPresenceTracker"
    private val stateLock = Any()
    /**
     * Insertion-ordered set, so repeated present reports for one window do not raise the count.
     */
    private val presentWindows = linkedSetOf<IWindow>()
    /**
     * Copy-on-write lets dispatch iterate while other threads register or unregister without
     * taking stateLock.
     */
    private val callbacks = CopyOnWriteArraySet<WindowPresenceCallback>()

    data class WindowPresenceSnapshot(
        val presentWindowCount: Int,
        val isAnyWindowPresent: Boolean,
        val isNoWindowPresent: Boolean
    )

    fun interface WindowPresenceCallback {
        fun onWindowPresenceChanged(snapshot: WindowPresenceSnapshot)
    }

    // Dispatches only when the first known window becomes present.
    fun onWindowPresent(window: IWindow) {
        val transitionedToNonZero = synchronized(stateLock) {
            // Windows the provider does not list are ignored entirely, and so are removals of them
            // in onWindowNotPresent.
            val inAll = allWindowsProvider.invoke().contains(window)
            if (inAll) {
                val wasEmpty = presentWindows.isEmpty()
                val added = presentWindows.add(window)
                // Example: set empty, add A gives true and dispatches; then add B gives false, so
                // no second dispatch.
                wasEmpty && added
            } else {
                false
            }
        }
        // The snapshot is read again after the lock is released, so it may already reflect changes
        // made by other threads.
        if (transitionedToNonZero) {
            dispatchPresenceSnapshot()
        }
    }

    // Dispatches only when the last present window goes away.
    fun onWindowNotPresent(window: IWindow) {
        val shouldDispatch = synchronized(stateLock) {
            val inAll = allWindowsProvider.invoke().contains(window)
            if (inAll) {
                val removed = presentWindows.remove(window)
                // Removing a window that was never added returns false, so no dispatch happens
                // even when the set is empty.
                removed && presentWindows.isEmpty()
            } else {
                false
            }
        }
        if (shouldDispatch) {
            dispatchPresenceSnapshot()
        }
    }

    fun markAllWindowsNotPresent() {
        val hadWindows = synchronized(stateLock) {
            val had = presentWindows.isNotEmpty()
            presentWindows.clear()
            had
        }
        if (hadWindows) {
            dispatchPresenceSnapshot()
        }
    }

    /**
     * Clears without dispatching, unlike markAllWindowsNotPresent, so callbacks keep the last
     * snapshot they saw.
     */
    fun reset() {
        synchronized(stateLock) {
            presentWindows.clear()
        }
    }

    fun registerCallback(callback: WindowPresenceCallback) {
        FSLog.d(TAG, "dispatchPresenceSnapshot: $callback")
        callbacks.add(callback)
        // The first snapshot is delivered right away on the registering thread, so a new callback
        // does not wait for the next transition.
        callback.onWindowPresenceChanged(getSnapshot())
    }

    fun unregisterCallback(callback: WindowPresenceCallback) {
        callbacks.remove(callback)
    }

    private fun dispatchPresenceSnapshot() {
        val snapshot = getSnapshot()
        FSLog.d(TAG, "dispatchPresenceSnapshot: $snapshot")
        for (callback in callbacks) {
            callback.onWindowPresenceChanged(snapshot)
        }
    }

    private fun getSnapshot(): WindowPresenceSnapshot {
        // Only the size is read under the lock; both flags are derived from that single value, so
        // they cannot disagree.
        val presentWindowCount = synchronized(stateLock) { presentWindows.size }
        val isAnyWindowPresent = presentWindowCount > 0
        return WindowPresenceSnapshot(
            presentWindowCount = presentWindowCount,
            isAnyWindowPresent = isAnyWindowPresent,
            isNoWindowPresent = !isAnyWindowPresent
        )
    }
}
