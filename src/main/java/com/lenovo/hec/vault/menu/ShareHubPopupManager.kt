/*
 * Builds and shows three kinds of popup over a given view: a menu list, a paused-cache tip and a
 * clipboard downtime tip. Each show method dismisses any window of its kind still held and creates
 * a new one. It then attaches a companion dismiss handler that clears the matching field and
 * passes the window to SystemUtil.showAtLocation. The menu's entries depend on popupType, which
 * must be set before showPopupMenu. Its MenuAdapter reports taps back here, and onItemClick
 * forwards them to the MenuClickEvent listener and closes the menu.
 */
package com.lenovo.hec.vault.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.data.ClipItemType
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.window.PanelPosition
import com.syteza.continuity.board.LayoutResType

class ShareHubPopupManager(context: Context, private val listener: MenuClickEvent) :
    MenuAdapter.MenuAdapterEvent {

    companion object {
        private const val TAG = "ShareHubPopupManager"

        /**
         * Besides stopping the countdown, this posts a CloseEnableNowTips event and clears the
         * field so the next show call builds a fresh window.
         */
        private fun onClipboardDowntimeDismissed(popupManager: ShareHubPopupManager) {
            // stop countdown time updates
            FileStationManager.cancelCountDownTimer()
            EventDispatcher.input(Event.CloseEnableNowTips(ClipItemType.CLIP_ENABLE_NOW))
            popupManager.clipboardDownTimePopupWindow = null
        }

        /**
         * Clearing the field makes later dismiss calls on it do nothing until a new menu is shown.
         */
        private fun onPopupMenuDismissed(popupManager: ShareHubPopupManager) {
            popupManager.popupWindow = null
        }

        /**
         * Posts the same event as the downtime tip, but cancels no countdown.
         */
        private fun onShareHubPauseCacheDismissed(popupManager: ShareHubPopupManager) {
            EventDispatcher.input(Event.CloseEnableNowTips(ClipItemType.CLIP_ENABLE_NOW))
            popupManager.shareHubPauseCachePopupWindow = null
        }
    }

    private var popupWindow: PopupWindow? = null
    private var shareHubPauseCachePopupWindow: PopupWindow? = null
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var recyclerView: RecyclerView? = null
    private var clipboardDownTimePopupWindow: PopupWindow? = null
    /**
     * Set only by createMenusPopupWindow; calling greyOutItems before any menu has been created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MenuAdapter
    /**
     * Chooses the entry set in getMenus; the default SHAREHUB matches none of its cases, so a menu
     * built without changing it is empty.
     */
    var popupType: String = SHAREHUB
        set(value) {
            field = value
            FSLog.d(TAG, "setPopupType: $value")
        }

    interface MenuClickEvent {
        fun onMenuClicked(menuItemId: String, clickedItem: FileItemData)
    }

    fun createShareHubPauseCachePopup(context: Context): PopupWindow? {
        // getView can return null, in which case no window is built and the caller gets null.
        val pauseCachePopup = FileStationManager.getView(context, LayoutResType.ShareHubPauseCachePopup)

        return if (pauseCachePopup == null) {
            null
        } else {
            // Elevation 10, focusable, with outside touches allowed; createClipboardDowntimePopup
            // builds its window the same way from a different layout type.
            PopupWindow(pauseCachePopup, WRAP_CONTENT, WRAP_CONTENT, true).apply {
                elevation = 10F
                isOutsideTouchable = true
                isFocusable = true
            }
        }
    }

    fun createClipboardDowntimePopup(context: Context): PopupWindow? {
        val clipboardDownTimeTipsPopup =
            FileStationManager.getView(context, LayoutResType.ClipboardDowntimePopup)

        return if (clipboardDownTimeTipsPopup == null) {
            null
        } else {
            PopupWindow(
                clipboardDownTimeTipsPopup, WRAP_CONTENT, WRAP_CONTENT, true
            ).apply {
                elevation = 10F
                isOutsideTouchable = true
                isFocusable = true
            }
        }
    }

    fun createMenusPopupWindow(context: Context, clickedItem: FileItemData): PopupWindow {
        // The view is inflated with no parent, so the PopupWindow constructor below sets its size.
        val view = layoutInflater.inflate(R.layout.menu_layout_popup, null, false)
        val menus = getMenus(clickedItem)
        // A new adapter replaces the previous one each time, so later greyOutItems calls affect
        // only this menu.
        adapter = MenuAdapter(menus, clickedItem, popupType, this)

        val menuView = view.findViewById<RecyclerView>(R.id.menu_list)
        recyclerView = menuView

        recyclerView?.let { menu ->
            menu.layoutManager = LinearLayoutManager(context, VERTICAL, false)
            menu.adapter = adapter
        }
        // Where SystemUtil.isCompactAndroidRForPopupWindow() holds, the width is the vault panel
        // width truncated to whole pixels; otherwise it is MATCH_PARENT.
        val width = if(SystemUtil.isCompactAndroidRForPopupWindow()) context.resources.getDimension(
            R.dimen.vault_panel_width).toInt() else MATCH_PARENT
        return PopupWindow(view, width, WRAP_CONTENT, true)
    }

    private fun getMenus(clickedItem: FileItemData): ArrayList<MenuItem> {
        FSLog.d(TAG, "getMenus, clickedItem: $clickedItem")
        val menus = ArrayList<MenuItem>()
        // Text and HTML items never get the INFO entry in either long-click menu.
        val isTxtOrHtml =
            clickedItem.fileData.fileType == FileType.Text.value || clickedItem.fileData.fileType == FileType.HTML.value
        when (popupType) {
            // Eight entries; MenuAdapter puts its divider after the first two, SHAREHUB and
            // CLIPBOARD.
            MENU_TYPE_FUNC_SWITCH -> {
                menus.add(MenuItem(SHAREHUB, R.string.file_station, R.drawable.ic_sharehub))
                menus.add(MenuItem(CLIPBOARD, R.string.clipboard, R.drawable.ic_clipboard))
                menus.add(
                    MenuItem(
                        MULTI_SELECT, R.string.sharehub_menu_select, R.drawable.menu_ic_multi_select
                    )
                )
                menus.add(
                    MenuItem(
                        CLIPBOARD_PAUSE,
                        R.string.clipboard_in_downtime,
                        R.drawable.ic_clipboard_pause
                    )
                )
                menus.add(
                    MenuItem(
                        CACHE_PAUSE,
                        R.string.pause_share_hub_cache,
                        R.drawable.ic_share_hub_cache_pause
                    )
                )
                menus.add(MenuItem(FILES, R.string.main_service_file_explorer, R.drawable.ic_files))
                menus.add(MenuItem(DOWNLOADS, R.string.popup_menu_downloads, R.drawable.menu_ic_downloads))
                menus.add(MenuItem(SETTINGS, R.string.popup_menu_settings, R.drawable.menu_ic_settings))
            }
            MENU_TYPE_LONG_CLICK_CLIPBOARD_ITEM -> {
                menus.add(MenuItem(OPEN, R.string.open, R.drawable.ic_open))
                menus.add(MenuItem(COPY, R.string.copy, R.drawable.ic_copy))
                menus.add(MenuItem(DELETE, R.string.delete_icon_string, R.drawable.delete_icon))
                if (!isTxtOrHtml) {
                    menus.add(MenuItem(INFO, R.string.info, R.drawable.ic_info))
                }
            }
            MENU_TYPE_LONG_CLICK_SHAREHUB_ITEM -> {
                // Example: an accessible item that supports download gets OPEN, DOWNLOAD, DELETE
                // and, unless it is text or HTML, INFO; an inaccessible text item that cannot be
                // downloaded gets only DELETE.
                if (clickedItem.isAccessible()) {
                    menus.add(MenuItem(OPEN, R.string.open, R.drawable.ic_open))
                }
                if (!FileStationUtils.isNotSupportDownload(clickedItem)) {
                    menus.add(MenuItem(DOWNLOAD, R.string.download_icon_string, R.drawable.ic_download))
                }

                menus.add(MenuItem(DELETE, R.string.delete_icon_string, R.drawable.delete_icon))
                if (!isTxtOrHtml) {
                    menus.add(MenuItem(INFO, R.string.info, R.drawable.ic_info))
                }
            }

            MENU_TYPE_MAIN -> {
                menus.add(
                    MenuItem(
                        MULTI_SELECT, R.string.sharehub_menu_select, R.drawable.menu_ic_multi_select
                    )
                )
                menus.add(MenuItem(FILES, R.string.main_service_file_explorer, R.drawable.ic_files))
                menus.add(
                    MenuItem(
                        DOWNLOADS,
                        R.string.popup_menu_downloads,
                        R.drawable.menu_ic_downloads
                    )
                )
                menus.add(MenuItem(SETTINGS, R.string.popup_menu_settings, R.drawable.menu_ic_settings))
            }

            else -> {
                // Any other type leaves the list empty, so the adapter shows no rows.
                FSLog.d(TAG, "getMenus. invalid popup type.")
            }
        }
        return menus
    }

    fun showShareHubPauseCachePopup(view: View, panelPosition: PanelPosition) {
        FSLog.d(TAG, "showShareHubPauseCachePopup")
        // The old window is dismissed before the field is replaced, so it does not stay on screen;
        // its dismiss handler clears the field, which the next line then refills.
        shareHubPauseCachePopupWindow?.dismiss()
        shareHubPauseCachePopupWindow = createShareHubPauseCachePopup(view.context)

        // When creation returned null, no dismiss listener is attached and a null window is passed
        // on to showAtLocation.
        shareHubPauseCachePopupWindow?.setOnDismissListener { onShareHubPauseCacheDismissed(this) }
        SystemUtil.showAtLocation(
            view, shareHubPauseCachePopupWindow, false, panelPosition
        )
    }


    fun showClipboardDowntimePopup(view: View, panelPosition: PanelPosition) {
        FSLog.d(TAG, "showClipboardDownTimePopup")
        clipboardDownTimePopupWindow?.dismiss()
        clipboardDownTimePopupWindow = createClipboardDowntimePopup(view.context)

        clipboardDownTimePopupWindow?.setOnDismissListener { onClipboardDowntimeDismissed(this) }
        SystemUtil.showAtLocation(
            view, clipboardDownTimePopupWindow, false, panelPosition
        )
    }

    /**
     * isAnchorViewCenter and panelPosition are passed unchanged to SystemUtil.showAtLocation;
     * clickedItem defaults to an empty FileItemData when none is given.
     */
    fun showPopupMenu(view: View, isAnchorViewCenter:Boolean=false, panelPosition: PanelPosition, clickedItem: FileItemData = FileItemData()) {
        // Dismiss the previous popupwindow
        popupWindow?.dismiss()
        popupWindow = createMenusPopupWindow(view.context, clickedItem)

        popupWindow?.setOnDismissListener { onPopupMenuDismissed(this) }

        FSLog.d(TAG, "showPopupMenu, isAnchorViewCenter: $isAnchorViewCenter")
        SystemUtil.showAtLocation(view, popupWindow, isAnchorViewCenter, panelPosition)
    }

    fun greyOutItems(menuItemIds: List<String>) {
        FSLog.d(TAG, "greyOutItems: $menuItemIds")
        adapter.greyOutItem(menuItemIds)
    }

    /**
     * The listener runs before the menu closes; the dismiss then fires onPopupMenuDismissed, which
     * clears popupWindow. The two tip popups are left open.
     */
    override fun onItemClick(menuItemId: String, clickedItem: FileItemData) {
        FSLog.d(TAG, "onItemClick: $menuItemId")
        listener.onMenuClicked(menuItemId, clickedItem)
        popupWindow?.dismiss()
    }
}
