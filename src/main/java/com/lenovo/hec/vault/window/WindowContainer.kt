/*
 * Holds the four panel windows and answers state queries over them. The list is filled once at
 * construction in the order large, medium, small bar, recycle bin. Presence changes are forwarded
 * to a WindowPresenceTracker that reads the same list through a lambda. Visible windows can be
 * saved to a list and later replayed as forced RELOAD show events, and replaying empties that
 * list.
 */
package com.lenovo.hec.vault.window

import com.lenovo.hec.vault.utils.isInvisible
import com.lenovo.hec.vault.utils.isVisible
import com.lenovo.hec.vault.views.api.ShowTrigger
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.window.main.LargeWindow
import com.lenovo.hec.vault.window.main.MediumWindow
import com.lenovo.hec.vault.window.main.RecycleBinWindow
import com.lenovo.hec.vault.window.main.SmallWindow

class WindowContainer(private val windowController: IWindowController) {

    private val allWindowList = ArrayList<IWindow>()

    /**
     * dfs record timing window showed (only visible add)
     */
    val savedVisibleWindowList = ArrayList<IWindow>()

    /**
     * The lambda hands over the same mutable list, so the tracker sees its contents as they are
     * when read, including after clear.
     */
    private val presenceTracker = WindowPresenceTracker { allWindowList }

    private val largeWindow: IWindow by lazy {
        LargeWindow()
    }

    private val mediumWindow: IWindow by lazy {
        MediumWindow()
    }

    private val smallBarWindow: IWindow by lazy {
        SmallWindow()
    }

    private val recycleBinWindow: IWindow by lazy {
        RecycleBinWindow()
    }

    val allWindows: List<IWindow>
        get() = allWindowList

    /**
     * This block must stay below the declarations above, because Kotlin runs initializers in order
     * and initWindows needs the list, the tracker and the lazy delegates already set; it also
     * builds all four windows at once.
     */
    init {
        initWindows()
    }

    private fun initWindows() {
        // Clearing first keeps the list at exactly four entries even if it is already filled.
        allWindowList.clear()

        allWindowList.add(largeWindow)
        allWindowList.add(mediumWindow)
        allWindowList.add(smallBarWindow)
        allWindowList.add(recycleBinWindow)

        presenceTracker.reset()
    }

    fun clear() {
        // Nothing refills the list afterwards, so every query then returns false and
        // initAllWindows does nothing, while the retrieve methods still return the windows.
        allWindowList.clear()
        savedVisibleWindowList.clear()
        markAllWindowsNotPresent()
    }

    fun hasWindowShowed(): Boolean {
        return allWindowList.any {
            it.windowState.isVisible
        }
    }

    /**
     * Hands this container's controller to each window's init, in list order.
     */
    fun initAllWindows() {
        for (window in allWindowList) {
            window.init(windowController)
        }
    }

    fun isAnyWindowIsAdded(): Boolean {
        // Counts a window as added if its state is Added or counts as invisible; the second check
        // is the same test as isAnyWindowIsInvisible.
        if (allWindowList.any { it.windowState == WindowState.Added }) return true
        return allWindowList.any { it.windowState.isInvisible }
    }

    fun isAnyWindowIsInvisible(): Boolean {
        return allWindowList.any { it.windowState.isInvisible }
    }

    fun isAnyWindowIsVisible(): Boolean {
        return allWindowList.any { it.windowState.isVisible }
    }

    /**
     * mark all window not present
     */
    fun markAllWindowsNotPresent() {
        presenceTracker.markAllWindowsNotPresent()
    }

    /**
     * when window remove from window or view is not attached to window.
     */
    fun onWindowNotPresent(window: IWindow) {
        presenceTracker.onWindowNotPresent(window)
    }

    /**
     * when window is added to window or view attach to window.
     */
    fun onWindowPresent(window: IWindow) {
        presenceTracker.onWindowPresent(window)
    }

    fun registerCallback(callback: WindowPresenceTracker.WindowPresenceCallback) {
        presenceTracker.registerCallback(callback)
    }

    /**
     * With no argument the saved list is replayed; with one, only the given list is replayed and
     * emptied, and the saved list stays untouched.
     */
    fun restoreVisibleWindowList(windowList: ArrayList<IWindow>? = null) {
        (windowList ?: savedVisibleWindowList).apply {
            forEach {
                WindowEventDispatcher.input(
                    WindowEvent.Show(
                        panelType = it.type,
                        isForce = true,
                        trigger = ShowTrigger.RELOAD,
                    )
                )
            }
            // Emptying after replay means a second restore sends no events.
            clear()
        }
    }

    fun retrieveLargeWindow(): IWindow {
        return largeWindow
    }

    fun retrieveMediumWindow(): IWindow {
        return mediumWindow
    }

    fun retrieveSmallBarWindow(): IWindow {
        return smallBarWindow
    }

    /**
     * save visible window list
     */
    fun saveVisibleWindowList(windowList: ArrayList<IWindow>? = null) {
        // Appends without clearing, in list order: with large and small visible, saving gives
        // [large, small], and saving twice before a restore lists each twice and replays each Show
        // twice.
        val original = windowList ?: savedVisibleWindowList
        original.addAll(allWindowList.filter { it.windowState.isVisible })
    }

    fun unregisterCallback(callback: WindowPresenceTracker.WindowPresenceCallback) {
        presenceTracker.unregisterCallback(callback)
    }
}
