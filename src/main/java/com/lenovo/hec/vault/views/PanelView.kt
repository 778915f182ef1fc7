/*
 * Runs a side panel that shows either a list of shared files or a clipboard list, and handles
 * select mode, drag and drop, delete, download, open and cache-pause controls over them. All
 * visible state lives in PanelStates, whose observable fields the layout binds to through
 * getDataBindingConfig. Methods here change those lists and flags, then call
 * refreshSelectedCountAndStates and the notify helpers so both RecyclerView adapters and outside
 * list listeners redraw. Work goes out as FileIntent values to FileRequester and Event values to
 * EventDispatcher, and results come back through onFileIntentOutput and onEventOutput, which
 * onOutput subscribes. Touch, key and menu callbacks feed the same handlers, and onDestroy cancels
 * the coroutine scope and pending jobs.
 */
package com.lenovo.hec.vault.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.filestation.mvi.ui.bind.ClickProxy
import com.lenovo.filestation.mvi.ui.page.BaseView
import com.lenovo.filestation.mvi.ui.page.StateHolder
import com.lenovo.filestation.mvi.utils.ToastUtils
import com.lenovo.hec.vault.BR
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.CacheEvent
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.ShareHubOpManagerImpl
import com.lenovo.hec.vault.api.components.FileOperationManager
import com.lenovo.hec.vault.api.components.FileRepository
import com.lenovo.hec.vault.api.components.NFSManager
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.cache.CachePauseManager
import com.lenovo.hec.vault.clipboard.ShareHubClipboardManager
import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.ClipItemData
import com.lenovo.hec.vault.data.ClipSelectState
import com.lenovo.hec.vault.data.DeviceState
import com.lenovo.hec.vault.data.FileAvailableState
import com.lenovo.hec.vault.data.FileCacheState
import com.lenovo.hec.vault.data.FileDownloadState
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemNewState
import com.lenovo.hec.vault.data.FileItemType
import com.lenovo.hec.vault.data.FileOpenedState
import com.lenovo.hec.vault.data.FileSelectState
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.FileState
import com.lenovo.hec.vault.data.State
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.databinding.VaultPanelViewBinding
import com.lenovo.hec.vault.helpers.DragDropPreferences
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.menu.ShareHubPopupManager
import com.lenovo.hec.vault.prompt.PromptManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.NotificationUtils
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.utils.isVisible
import com.lenovo.hec.vault.utils.marquee
import com.lenovo.hec.vault.views.api.Apis
import com.lenovo.hec.vault.views.api.CallbackEvent
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.FileIntent
import com.lenovo.hec.vault.views.api.FileRequester
import com.lenovo.hec.vault.views.api.IEvent
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.views.base.ClipboardAdapter
import com.lenovo.hec.vault.window.PanelPosition
import com.lenovo.hec.vault.window.WindowController
import com.lenovo.hec.vault.window.helper.DragAndDropManager
import com.lenovo.hec.vault.window.helper.RotateHelper
import com.lenovo.hec.vault.window.helper.RvItemTouchHelper
import com.lenovo.hec.vault.window.helper.WindowTouchHelper
import com.motorola.mobiledesktop.ObservableArrayList
import com.motorola.mobiledesktop.ObservableValue
import com.motorola.mobiledesktop.PositionedCache
import com.syteza.continuity.board.DownloadFileItem
import com.syteza.continuity.board.util.LogUtils
import com.syteza.continuity.board.util.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.IllegalFormatConversionException
import java.util.Locale
import kotlin.math.abs

/**
 * The base context is the given context only when FileStationManager reports the settings extent
 * display mode; otherwise it is the application context, so inflation and resources use that
 * context. The view also takes hardware key callbacks for Ctrl/Shift handling, menu clicks from
 * the popup manager and clipboard row clicks.
 */
class PanelView(context: Context, attrs: AttributeSet?) : BaseView<VaultPanelViewBinding>(
    if (FileStationManager.isInSettingsExtentDisplayMode(context)) context else context.applicationContext, attrs
), KeyEvent.Callback, ShareHubPopupManager.MenuClickEvent, ClipboardAdapter.ItemClickedEvent {

    companion object {
        private const val TAG = "PanelView"

        /**
         * Delay in milliseconds before a delete requested by ExecuteDeleteAllFiles or
         * ExecuteDeleteFiles runs, posted on the main-thread handler.
         */
        private const val DELAY_DELETE_TIME = 150L

        private const val DELAY_SHOW_TIPS_TIME = 150L

        //是否需要恢复确认弹窗。删除二次确认弹窗时使用
        @JvmStatic
        var isRestoreConfirmDeleteDialog: Boolean = false

        /**
         * Cache statuses that resumePause restarts; rows in any other status, such as CACHING, are
         * left alone when caching resumes.
         */
        private val CACHEABLE_STATUSES = setOf(
            FileCacheStatus.NOT_CACHED,
            FileCacheStatus.CACHE_PAUSED,
            FileCacheStatus.CACHE_FAILED,
        )
    }

    /**
     * Holds the observable state the layout binds to as BR.state. listData is passed to the file
     * adapter's constructor, and clipItemDataList is handed to the clipboard adapter with setData,
     * so rows change by editing these lists in place and then calling a notify helper.
     */
    class PanelStates : StateHolder() {
        val listData = ObservableArrayList<FileItemData>()
        /**
         * Recomputed from listIsEmpty at the end of every FileIntent output, so prompt rows never
         * count as content on the file page.
         */
        val emptyViewShow = ObservableValue(false)
        /**
         * When true, rows are Selectable or Selected instead of NotSelect, and
         * refreshSelectedCountAndStates recomputes the counters below; selectAllOrNot with
         * exitSelectMode sets it back to false.
         */
        val inSelectMode = ObservableValue(false)
        val selectedCount = ObservableValue(0)
        /**
         * True only when listData is non-empty and every row is Selected; selectAllOrNot reads it
         * to decide between selecting everything and clearing everything.
         */
        val allSelected = ObservableValue(false)

        /**
         * hideSyncIcon and hideDownloadIcon are both set to hide unless the sync toggle is on and
         * at least one peer device is connected.
         */
        val hideSyncIcon = ObservableValue(false)
        val hideDownloadIcon = ObservableValue(false)
        /**
         * Set when any selected row is reported by FileStationUtils as not downloadable.
         */
        val greyDownloadIcon = ObservableValue(false)
        /**
         * Set when nothing is selected on the page being shown, counted on the clipboard list or
         * the file list accordingly.
         */
        val greyAllIcons = ObservableValue(false)
        /**
         * True on the clipboard page; updateSharehubView clears it when the file page is shown.
         */
        val showCopy = ObservableValue(false)
        /**
         * Hidden while select mode is active; refreshSelectedCountAndStates shows it again outside
         * select mode.
         */
        val showDropdownMenu = ObservableValue(true)

        /**
         * Starts greyed; refreshOpenIconState clears it only when at most one item is selected
         * and, on the file page, the item just toggled is accessible.
         */
        val greyOpenIcon = ObservableValue(true)
        /**
         * Starts greyed and is recomputed as greyed whenever more than one clip is selected.
         */
        val greyCopyIcon = ObservableValue(true)

        //clipboard
        val clipItemDataList = ObservableArrayList<ClipItemData>()
        /**
         * Chooses which list most methods act on; nearly every selection, count and delete helper
         * branches on it through isCurrentPageClipboard.
         */
        val currentPageIsClipboard = ObservableValue(false)
        val selectedClipCount = ObservableValue(0)
        val allClipSelected = ObservableValue(false)
        val showLearnMore = ObservableValue(false)

        //是否切换前有未读消息，用于显示RedDot
        val hasNewClipItemWhenSwitch = ObservableValue(false)

        /**
         * These cache fields are handed to FileCacheHandler through dispatchCacheEvent and
         * onFileListRefreshed; in this class only isCachePaused is written directly.
         */
        val isCacheStarted = ObservableValue(false)
        val isCaching = ObservableValue(false)
        val isCacheCompleted = ObservableValue(false)
        val isCachePaused = ObservableValue(false)
        val isCacheFailed = ObservableValue(false)
        val isCachePauseOrFailedAutoHidden = ObservableValue(false)
        val totalCacheProgress = ObservableValue(0)
        val currentCacheIndex = ObservableValue(0)
        val totalCacheCount = ObservableValue(0)

        /** Show tips popup the first time the pause icon is tapped */
        val isShowCachePauseTips = ObservableValue(false)

        /** Show resume tips popup while caching is paused */
        val isShowCacheResumeTips = ObservableValue(false)
    }

    val states = PanelStates()
    /**
     * Created in initView and replaceable through setFileCacheHandler; while it is null, cache
     * events and list refresh notices are dropped.
     */
    private var fileCacheHandler: FileCacheHandler? = null
    private val fileRequester = FileRequester
    private val eventDispatcher = EventDispatcher
    private val adapter by lazy {
        FileListAdapter(states.listData)
    }
    private val clickProxy by lazy { ClickProxy() }
    /**
     * Mirrors the modifier state of the last key event; a Ctrl tap on a row enters select mode and
     * then resets this to false.
     */
    private var isCtrlPressed = false
    private var isShiftPressed = false
    private var lastClickEndTime = 0L
    /**
     * Set by the long-click callback and reset on ACTION_DOWN; it decides whether a later move
     * starts a drag and whether ACTION_UP opens the item menu.
     */
    private var itemInLongClick = false
    /**
     * Set once a drag actually starts, so ACTION_UP after a long click does not also open the item
     * menu.
     */
    private var dragStarted = false
    private var clipItemData: ClipItemData? = null
    private lateinit var clipboardAdapter: ClipboardAdapter
    /**
     * Fallback used by getCurrentPanelPosition until windowTouchHelper is set.
     */
    private var panelPosition = PanelPosition.LEFT
    private lateinit var shareHubPopupManager: ShareHubPopupManager

    /**
     * Must be set through setWindowTouchHelper before any popup, item menu or cache-failed tip is
     * shown, because those paths read its currentPosition directly and reading a lateinit field
     * before assignment throws.
     */
    private lateinit var windowTouchHelper: WindowTouchHelper


    private var popupTips: PopupWindow? = null

    /**
     * Created once and reused; later calls only swap its content view.
     */
    private var popupCacheFailedTips: PopupWindow? = null

    // 记录按下的坐标点
    private var oriX = 0
    /**
     * oriX and oriY hold the raw screen coordinates of the last ACTION_DOWN, shared by the row
     * touch listener and onPanelTouchEvent to measure swipe distance.
     */
    private var oriY = 0
    /**
     * Latches after the first move past MOVE_THRESHOLD in a long click, so the drag starts at most
     * once per gesture.
     */
    private var ignoreDragMove = false
    /**
     * Minimum gap in milliseconds between two maxed-out toasts raised by FileSyncResult.
     */
    private val IGNORE_TIME: Long = 3000
    /**
     * Movement limit in pixels: a long-press move with abs(dx)+abs(dy) above it starts a drag, and
     * an ACTION_UP with abs(dx) below it counts as a tap.
     */
    private val MOVE_THRESHOLD = 12

    /**
     * Set in init to a third of the panel width; with a 300 px panel it is 100, so a horizontal
     * swipe longer than 100 px hides the panel.
     */
    private var hideThreshold = 0

    /**
     * Group id of the last FileSyncResult that raised a toast; another failure from the same group
     * is not toasted again.
     */
    private var shareFileGroupId = ""

    /**
     * Starts at construction time, so no maxed-out toast can appear during the first IGNORE_TIME
     * after the view is created.
     */
    private var maxOutLastTime = System.currentTimeMillis()

    /**
     * These three are assigned in initView; notifyDataSetChanged and the touch setup in onInput
     * read them, so both must run after initView.
     */
    private lateinit var panelContentEmpty: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewClipboard: RecyclerView

    private var fileRequesterJob: Job? = null
    private var eventJob: Job? = null

    /**
     * Main-looper handler used for the delayed delete and tip-dismiss posts in onEventOutput.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * Parent job of uiScope; cancelling it in onDestroy cancels uiScope, which is the scope handed
     * to the cache and download handlers.
     */
    private val coroutineJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + coroutineJob)

    /**
     * Dismisses the cache-failed tip once the list starts dragging or settling; initView registers
     * it only while at least one of the two cache-failed tips has not been shown yet.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                hideCacheFailedTips()
            }
        }
    }

    init {
        inflate()
        // Integer division by 3 of the panel width dimension in pixels; for example 301 px gives
        // 100.
        hideThreshold = context.resources.getDimensionPixelSize(R.dimen.vault_panel_width) / 3
    }

    /**
     * Removes any row whose file isEqualTo the new one and appends the new row at the end, so a
     * re-added file moves to the bottom instead of appearing twice; prompts are then placed again
     * and everything redraws.
     */
    private fun addFileItem(fileItem: FileItemData) {
        FSLog.d(TAG, "addFileItem: ${fileItem.fileData.filePath}")
        states.listData.removeIf { fileItem.fileData.isEqualTo(it.fileData) }
        states.listData.add(fileItem)
        states.emptyViewShow.updateValue(listIsEmpty())
        checkAndManagerPrompt()
        notifyDataSetChanged()
    }

    /**
     * Appends without removing duplicates; refreshFileList clears listData first, so a full
     * refresh does not double the rows.
     */
    private fun addFileList(list: List<FileItemData>) {
        FSLog.d(TAG, "addFileList: ${list.size}")
        states.listData.addAll(list)
        checkAndManagerPrompt()
        notifyDataSetChanged()
    }

    /**
     * 暂停缓存提示文案初始化
     */
    private fun cachePauseTipsInit(tipsLayout: View) {
        // Both buttons record the tip as clicked, so later taps on the pause icon pause directly
        // instead of showing this tip; only the pause button sends PauseCache.
        tipsLayout.findViewById<View?>(R.id.pause_btn)?.setOnClickListener {
            FSLog.d(TAG, "[cache pause] click tips pause_btn")
            SystemUtil.setCachePauseTipsClicked(context, true)
            states.isShowCachePauseTips.updateValue(false)
            fileRequester.input(FileIntent.PauseCache())
        }
        tipsLayout.findViewById<View?>(R.id.cache_pause_close_btn)?.setOnClickListener {
            FSLog.d(TAG, "[cache pause] click tips pause close_btn")
            SystemUtil.setCachePauseTipsClicked(context, true)
            states.isShowCachePauseTips.updateValue(false)
        }
    }

    /**
     * Prompts live inside listData as rows with a negative file type. All known prompts are first
     * stripped; unless select mode is on or a placeholder row exists, each visible prompt is then
     * inserted at index 0, so the last one ends up first: prompts [A, B] give [B, A, files...].
     */
    private fun checkAndManagerPrompt() {
        FSLog.d(TAG, "checkAndManagerPrompt")
        PromptManager.getAllPromptDataList().forEach {
            states.listData.remove(it)
        }

        if (isInSelectMode() || havePlaceHolderItem()) {
            FSLog.d(TAG, "in select Mode OR havePlaceHolderItem, remove prompt item.")
            return
        }

        PromptManager.getVisiblePromptDataList().forEach {
            states.listData.add(0, it)
        }
    }

    /**
     * Restores a selection saved in RotateHelper by checkAndSaveSelectedFileIdList; called from
     * onInflateFinish. An empty saved list leaves select mode and all rows untouched. Otherwise
     * select mode is forced on and each row on the shown page becomes Selected if its id was
     * saved, else Selectable.
     */
    private fun checkAndRecoverSelectState() {
        val selectedFileIdList = RotateHelper.getSaveSelectedFileIdList()
        FSLog.d(TAG, "checkAndRecoverSelectState,   $selectedFileIdList")
        if (selectedFileIdList.isEmpty()) {
            return
        }
        FSLog.d(TAG, "RecoverSelectState")
        states.inSelectMode.updateValue(true)
        states.showDropdownMenu.updateValue(false)
        if (isCurrentPageClipboard()) {
            states.clipItemDataList.forEach {
                if (selectedFileIdList.contains(it.sharedClipData.fileId)) {
                    it.clipState.clipSelectState = ClipSelectState.Selected
                } else {
                    it.clipState.clipSelectState = ClipSelectState.Selectable
                }
            }
        } else {
            adapter.list.forEach {
                if (selectedFileIdList.contains(it.fileData.fileId)) {
                    it.fileState.selectState = FileSelectState.Selected
                } else {
                    it.fileState.selectState = FileSelectState.Selectable
                }
            }
        }
        refreshSelectedCountAndStates()
        notifyDataSetChanged()
    }

    /**
     * 检查并给出Toast提示信息
     * @return true 不执行拖拽等操作
     */
    private fun checkAndShowToast(itemList: List<FileItemData>): Boolean {
        if (itemList.isEmpty()) {
            return true
        }
        val offlineList = ArrayList<FileItemData>()
        val offlineDeviceNameSet = HashSet<Any?>()
        itemList.forEach {
            if (!it.isAccessible()) {
                offlineList.add(it)
                offlineDeviceNameSet.add(it.fileData.device)
            }
        }
        if (offlineList.isEmpty()) {
            return false
        }
        if (itemList.size == 1) {
            val text: String? = context.getString(R.string.panel_drag_one_offline_item)
            ToastUtils.showShortToast(String.format(text!!, offlineList[0].fileData.device.deviceName))
        } else {
            val text: String? = context.getString(R.string.panel_drag_multi_items)
            ToastUtils.showShortToast(text)
        }
        return true
    }

    /**
     * Walks listData from the top down to position: once the first already Selected row is met,
     * every later row up to position becomes Selected. Example: rows 0 to 5 with only row 2
     * selected and a shift tap on row 4 selects rows 2, 3 and 4; with nothing selected above
     * position nothing changes. A position past the end logs and returns without a redraw.
     */
    private fun dealShiftSelect(position: Int) {
        FSLog.d(TAG, "dealShiftSelect to $position")
        if (position >= 0) {
            var isSelectedPre = false
            var i = 0
            while (true) {
                if (i >= states.listData.size) {
                    FSLog.e(TAG, "shirt select position is error")
                    return
                }
                val itemData = states.listData[i]
                if (isSelectedPre) {
                    itemData.fileState.selectState = FileSelectState.Selected
                } else {
                    if (itemData.fileState.selectState == FileSelectState.Selected) {
                        isSelectedPre = true
                    }
                }
                if (i == position) {
                    break
                }
                i++
            }
        }
        notifyDataSetChanged()
    }

    /**
     * With isSkipConfirm the ids are deleted at once. Otherwise delete-all always asks first; on
     * the clipboard page a partial selection is deleted without asking, while selecting every
     * clip, or any selection on the file page, goes through the confirm dialog.
     */
    private fun deleteSelectedFiles(isDeleteAll: Boolean = false, isSkipConfirm: Boolean = false) {
        if (isSkipConfirm) {
            if (isDeleteAll) {
                executeDelete(getAllFileIdList())
            } else {
                executeDelete(getSelectedFileIdList())
            }
            return
        }

        if (isDeleteAll) {
            showDeleteConfirmDialog()
            return
        }

        if (isCurrentPageClipboard() && states.clipItemDataList.size != states.selectedClipCount.value) {
            executeDelete(getSelectedFileIdList())
        } else {
            showDeleteConfirmDialog(getSelectedFileIdList())
        }
    }

    /**
     * A new DispatchCacheEventListener wrapping this view is created for every event; nothing
     * happens while fileCacheHandler is null.
     */
    private fun dispatchCacheEvent(event: CacheEvent) {
        fileCacheHandler?.handleCacheEvent(
            states,
            context,
            event,
            uiScope,
            DispatchCacheEventListener(this),
        )
    }

    /**
     * Splits the ids by whether they belong to the current clipboard list: those ids are removed
     * through the clipboard manager and the rest go out together in one DeleteItem intent.
     * Example: ids [c1, f1, f2] with the clipboard holding c1 sends DeleteItem([f1, f2]) and
     * removes c1. Select mode is then left with every row cleared.
     */
    private fun executeDelete(idList: List<String>) {
        val idCpList = states.clipItemDataList.map { it.sharedClipData.fileId }.toSet()
        val (clipList, shareHubList) = idList.partition { fieldId ->
            idCpList.contains(fieldId)
        }
        LogUtils.d(TAG, "executeDelete, total: ${idList.size}, shareHub: ${shareHubList.size}, clipboard: ${clipList.size}")
        //include shareHub files
        if (shareHubList.isNotEmpty()) {
            fileRequester.input(FileIntent.DeleteItem(shareHubList))
        }
        if (clipList.isNotEmpty()) {
            //only for clipboard files
            FileStationManager.clipboardManager.removeClipboardItems(clipList)
        }

        //退出多选状态
        selectAllOrNot(true, true)
    }

    private fun getAllClipboardIdList(): List<String> {
        val ids = states.clipItemDataList.map { it.sharedClipData.fileId }
        LogUtils.d(TAG, "clipboardIds: ${ids.size}")
        return ids
    }

    /**
     * Clipboard ids come first and file ids after; executeDelete splits them again by clipboard
     * membership, so the order does not change what is deleted.
     */
    private fun getAllFileIdList(): List<String> {
        val shareIds = getAllShareHubIdList()
        val clipIds = getAllClipboardIdList()
        val allIds = clipIds + shareIds
        LogUtils.d(TAG, "allIds: ${allIds.size}")
        return allIds
    }

    private fun getAllShareHubIdList(): List<String> {
        val ids = states.listData.map { it.fileData.fileId }
        LogUtils.d(TAG, "shareHubIds: ${ids.size}")
        return ids
    }

    /**
     * Prefers the live position from windowTouchHelper once it is set, else the value given to
     * setPanelPosition.
     */
    private fun getCurrentPanelPosition(): PanelPosition {
        return if (this::windowTouchHelper.isInitialized) windowTouchHelper.currentPosition else panelPosition
    }

    /**
     * Keeps selected rows that are online, come from the remote source and are not prompts, and
     * returns their ids.
     */
    private fun getSelectedAvailableFileIdList(): List<String> {
        return states.listData.filter {
            it.fileState.selectState == FileSelectState.Selected
                    && it.fileState.deviceState == DeviceState.Online
                    && it.fileData.fileSource == FileSource.Remote.value
                    && it.fileData.fileType >= 0
        }.map {
            it.fileData.fileId
        }
    }

    /**
     * Used by the multi-row drag: a drag starts only when this list is as long as
     * getSelectedFileList, meaning every selected item is accessible.
     */
    private fun getSelectedAvailableFileList(): List<FileItemData> {
        val res = states.listData.filter {
            it.fileState.selectState == FileSelectState.Selected && it.isAccessible() && it.fileData.fileType >= 0
        }
        FSLog.d(TAG, "getSelectedAvailableFileList: $res")
        return res
    }

    /**
     * Counts every Selected row, downloadable or not; the download icon subtracts the downloadable
     * count from it to size its toast.
     */
    private fun getSelectedCount(): Int {
        return states.listData.count { it.fileState.selectState == FileSelectState.Selected }
    }

    fun getFileCacheHandler(): FileCacheHandler? = fileCacheHandler

    fun setFileCacheHandler(fileCacheHandler: FileCacheHandler?) {
        this.fileCacheHandler = fileCacheHandler
    }

    /**
     * Keeps selected rows that are online, remote, not prompts and not text, and hands their file
     * data in a mutable list to FileStationManager.addDownloadShareHubFiles. The ids are read from
     * that same list after the call returns.
     */
    private fun getSelectedDownloadableFileIdList(): List<String> {
        val res = states.listData.filter {
            it.fileState.selectState == FileSelectState.Selected
                    && it.fileState.deviceState == DeviceState.Online
                    && it.fileData.fileSource == FileSource.Remote.value
                    && it.fileData.fileType >= 0
                    && !it.fileData.isTextType()
        }.map { it.fileData }.toMutableList().apply {
            FileStationManager.addDownloadShareHubFiles(this)
        }.map {
            it.fileId
        }
        return res
    }

    /**
     * Reads the page being shown: clip ids of selected clips on the clipboard page, otherwise ids
     * of Selected rows that are not prompts.
     */
    private fun getSelectedFileIdList(): List<String> {
        val ids = if (isCurrentPageClipboard()) {
            states.clipItemDataList.filter { it.clipState.clipSelectState == ClipSelectState.Selected }
                .map { it.sharedClipData.fileId }
        } else {
            states.listData.filter { it.fileState.selectState == FileSelectState.Selected && it.fileData.fileType >= 0 }
                .map { it.fileData.fileId }
        }
        FSLog.d(TAG, "getSelectedFileIdList. current:${isCurrentPageClipboard()}, list:${ids}")
        return ids
    }

    /**
     * On the clipboard page each selected clip is turned into a FileItemData, so the drag and open
     * paths handle both pages the same way.
     */
    private fun getSelectedFileList(): List<FileItemData> {
        val res = if (isCurrentPageClipboard()) {
            states.clipItemDataList.filter { it.clipState.clipSelectState == ClipSelectState.Selected }
                .map { ShareHubUiManager.clipItemData2FileItemData(it) }
        } else {
            states.listData.filter { it.fileState.selectState == FileSelectState.Selected && it.fileData.fileType >= 0 }
        }
        FSLog.d(TAG, "getSelectedFileList: $res")
        return res
    }

    private fun getSelectedNoneSelfCount(): Int {
        return states.listData.count {
            it.fileState.selectState == FileSelectState.Selected && it.fileData.fileSource != FileSource.Local.value
        }
    }

    /**
     * A Success callback removes the row for its file id from whichever page is shown, through
     * notifyItemRemoved.
     */
    private fun handleDeleteCallbackEvent(callbackEvent: CallbackEvent) {
        FSLog.d(TAG, "handleDeleteCallbackEvent: $callbackEvent")
        if (callbackEvent is CallbackEvent.Failed) {
        } else if (callbackEvent is CallbackEvent.Success) {
            notifyItemRemoved(callbackEvent.fileId)
        }
    }

    /**
     * Each id is paired with the document id NFSManager gives for it. Select mode is left right
     * after the intent is sent, without waiting for the download.
     */
    private fun handleDownloadClick(selectedAvailableFileIdList: List<String>) {
        fileRequester.input(FileIntent.DownloadItem(selectedAvailableFileIdList.map {
            DownloadFileItem(it, NFSManager.getDocumentIdByFileId(it), null)
        }, null))
        //exitSelectMode
        EventDispatcher.input(Event.ExitSelectMode)
    }

    /**
     * Routes a row tap. Prompts are ignored. An accessible file of a type that cannot be opened
     * directly, while not in selection, is opened from Downloads if it exists or downloaded
     * otherwise. Any other tap toggles selection in select mode, enters select mode with Ctrl
     * held, or previews the file and shrinks the panel.
     */
    private fun handleItemClickEvent(item: FileItemData) {
        if (item.fileData.fileType < 0) {
            FSLog.d(TAG, "handleItemClickEvent. Item is a prompt, ignore.")
            return
        }
        val fileId = item.fileData.fileId
        if (item.isAccessible() && item.fileData.isCanNotOpenDirectlyType() && item.fileState.selectState == FileSelectState.NotSelect) {
            // A second tap while the first download is still running is ignored.
            if (item.isDownloading()) {
                FSLog.d(TAG, "return click")
                return
            }
            // The copy opened is the file named fileName in the public Downloads directory.
            if (FileRepository.isFileExist(fileId)) {
                FileOperationManager.openApkFile(
                    context, File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        item.fileData.fileName
                    )
                )
            } else {
                fileRequester.input(
                    FileIntent.DownloadItem(
                        listOf(
                            DownloadFileItem(
                                item.fileData.fileId,
                                NFSManager.getDocumentIdByFileId(item.fileData.fileId),
                                null
                            )
                        ),
                        null
                    )
                )
                // Records the id in FileDownloadHandler as a tap-started download.
                FileDownloadHandler.addClickedItem(fileId)
            }
        } else {
            val indexOf: Int = states.listData.indexOf(item)
            FSLog.d(TAG, "handleItemClickEvent, position: $indexOf")
            // -1 means the tapped row is no longer in listData, so nothing is done.
            if (indexOf == -1) {
                return
            }
            if (isInSelectMode()) {
                try {
                    if (isShiftPressed) {
                        dealShiftSelect(indexOf)
                    } else {
                        if (states.listData[indexOf].fileState.selectState == FileSelectState.Selected) {
                            states.listData[indexOf].fileState.selectState = FileSelectState.Selectable
                        } else {
                            states.listData[indexOf].fileState.selectState = FileSelectState.Selected
                            // Selecting a row also clears its new-item marker; deselecting keeps
                            // whatever marker it has.
                            states.listData[indexOf].fileState.newItemState =
                                FileItemNewState.NotNew
                        }
                        notifyDataChanged(item.fileData.fileId, null)
                    }
                    refreshSelectedCountAndStates()
                } catch (e: IndexOutOfBoundsException) {
                    FSLog.e(TAG, e.toString())
                }
            } else if (isCtrlPressed) {
                FSLog.d(TAG, "ctrl pressed, enter select mode with item selected.")
                EventDispatcher.input(Event.EnterSelectMode(item))
                // Reset so the next plain tap previews instead of entering select mode again; the
                // next key event rewrites it anyway.
                isCtrlPressed = false
            } else {
                if (!item.isAccessible()) {
                    try {
                        val text: String? = context.resources.getString(R.string.open_offline_file_tips)
                        ToastUtils.showShortToast(String.format(text!!, item.fileData.device.deviceName))
                        return
                    } catch (e2: IllegalFormatConversionException) {
                        FSLog.e(TAG, "click offline item, $e2")
                        return
                    }
                }
                fileRequester.input(FileIntent.PreviewItem(item))
                //不在编辑状态而且打开文件的时候切换为小窗
                switchToMiniTray()
            }
        }
    }

    /**
     * On success a NotOpened file is marked Opened and not new and its row redrawn; a file already
     * Opened, or an intent without a param, is left alone.
     */
    private fun handlePreviewCallbackEvent(fileIntent: FileIntent.PreviewItem) {
        val callbackEvent: CallbackEvent = fileIntent.callbackEvent
        if (callbackEvent is CallbackEvent.Success) {
            FSLog.d(TAG, "preview Success: ${callbackEvent.fileId}")
            val fileState: FileState? = fileIntent.param?.fileState
            if (fileState?.openedState == FileOpenedState.NotOpened) {
                fileState.openedState = FileOpenedState.Opened
                fileState.newItemState = FileItemNewState.NotNew
                notifyDataChanged(callbackEvent.fileId, null)
            }
        } else if (callbackEvent is CallbackEvent.Failed) {
            FSLog.d(TAG, "preview Failed: ${callbackEvent.fileId}")
        } else {
            FSLog.d(TAG, "preview $callbackEvent")
            // 这里不更新
        }
    }

    /**
     * Only logs the sync result; no row state changes here.
     */
    private fun handlerSyncCallbackEvent(callbackEvent: CallbackEvent) {
        if (callbackEvent is CallbackEvent.Success) {
            FSLog.d(TAG, "sync Success: ${callbackEvent.fileId}")
        } else if (callbackEvent is CallbackEvent.Failed) {
            FSLog.d(TAG, "sync Failed: ${callbackEvent.fileId}")
        } else if (callbackEvent is CallbackEvent.Process) {
            FSLog.d(TAG, "sync Process: ${callbackEvent.fileId}, ${callbackEvent.progress}")
        } else {
            FSLog.d(TAG, "sync $callbackEvent")
        }
    }

    /**
     * A placeholder row stops checkAndManagerPrompt from inserting prompts.
     */
    private fun havePlaceHolderItem(): Boolean {
        return states.listData.stream()
            .filter { it.fileData.fileType == FileItemType.PLACE_HOLDER.value }.count() != 0L
    }

    private fun isRtl(): Boolean {
        val locale = Locale.getDefault()
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * On the file page only rows with a non-negative file type, or placeholder rows, count as
     * content, so a list that holds only prompts still shows the empty view.
     */
    private fun listIsEmpty(): Boolean {
        return if (isCurrentPageClipboard()) {
            states.clipItemDataList.isEmpty()
        } else {
            states.listData.stream()
                .filter { it.fileData.fileType >= 0 || it.fileData.fileType == FileItemType.PLACE_HOLDER.value }
                .count() == 0L
        }
    }

    /**
     * Publishes ShareHubOpManagerImpl's current list again through its own notify method, so
     * outside listeners redraw; each adapter notify helper here ends with this call.
     */
    private fun notifyDataChangeToFilesTrayMain() {
        val res = ShareHubOpManagerImpl
        res.notifyShareHubListUpdated(res.shareHubList)
    }

    /**
     * A null id redraws everything. Otherwise only the row in listData whose fileId matches is
     * redrawn, with the payload passed on for partial binds; clipboard ids are not looked up here,
     * so an id missing from listData only logs an error.
     */
    internal fun notifyDataChanged(fileId: String?, payload: Any? = null) {
        FSLog.d(TAG, "notifyDataChanged: $fileId")
        if (fileId == null) {
            notifyDataSetChanged()
            return
        }
        val indexOfFirst = states.listData.indexOfFirst { it.fileData.fileId == fileId }
        if (indexOfFirst != -1) {
            adapter.notifyItemChanged(indexOfFirst, payload)
            adapter.notifyItemRangeChanged(indexOfFirst, 1, payload)
            //通知FilesTray更新
            notifyDataChangeToFilesTrayMain()
        } else {
            FSLog.e(TAG, "file id not found in adapt list!!")
        }
    }

    /**
     * Clears both recycled view pools before notifying both adapters, so no recycled holder is
     * reused with old bindings. An IllegalStateException thrown by RecyclerView when notified
     * during a layout pass or scroll is caught and logged.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun notifyDataSetChanged() {
        FSLog.d(TAG, "notifyDataSetChanged")
        try {
            recyclerView.recycledViewPool.clear()
            recyclerViewClipboard.recycledViewPool.clear()
            adapter.notifyDataSetChanged()
            clipboardAdapter.notifyDataSetChanged()
            //通知FilesTray更新
            notifyDataChangeToFilesTrayMain()
        } catch (e: IllegalStateException) {
            FSLog.e(TAG, "notifyDataSetChanged error", null, e)
        }
    }

    /**
     * Looks up the id only on the page being shown. The entry is removed from the list first and
     * the same index is then passed to the adapter, keeping adapter positions in step with the
     * data.
     */
    private fun notifyItemRemoved(fileId: String?) {
        FSLog.d(TAG, "notifyItemRemoved: $fileId")
        if (isCurrentPageClipboard()) {
            val id = states.clipItemDataList.indexOfFirst { it.sharedClipData.fileId == fileId }
            if (id != -1) {
                states.clipItemDataList.removeAt(id)
                clipboardAdapter.apply {
                    notifyItemRemoved(id)
                }
            }
        } else {
            val id = states.listData.indexOfFirst { it.fileData.fileId == fileId }
            FSLog.d(TAG, "notifyItemRemoved: $id")
            if (id != -1) {
                states.listData.removeAt(id)
                adapter.apply {
                    notifyItemRemoved(id)
                }
            }
        }
        refreshSelectedCountAndStates()
    }

    /**
     * Replaces the clip list and resets every clip to Selectable in select mode or NotSelect
     * otherwise, so any selection made before the refresh is dropped.
     */
    private fun refreshClipList(list: List<ClipItemData>) {
        FSLog.d(TAG, "refreshClipList: ${list.size}, inSelectMode: ${isInSelectMode()}")
        states.clipItemDataList.clear()
        states.clipItemDataList.addAll(list)
        if (isInSelectMode()) {
            list.forEach {
                it.clipState.clipSelectState = ClipSelectState.Selectable
            }
        } else {
            list.forEach {
                it.clipState.clipSelectState = ClipSelectState.NotSelect
            }
        }
        FSLog.d(TAG, "refreshClipList: ${states.clipItemDataList.size}")
        states.emptyViewShow.updateValue(states.clipItemDataList.isEmpty())
        refreshSelectedCountAndStates()
    }


    /**
     * Selection survives a refresh only through the ids saved in RotateHelper: in select mode a
     * row is Selected if its id was saved, else Selectable, and outside select mode every row is
     * NotSelect. After the rows are added back, FileCacheHandler gets the set of refreshed ids.
     */
    private fun refreshFileList(list: List<FileItemData>) {
        FSLog.d(TAG, "refreshFileList: ${list.size}")
        states.listData.clear()

        val needMulti = isInSelectMode()
        val saveSelectedIdList = RotateHelper.getSaveSelectedFileIdList().toSet()
        list.onEach {
            it.fileState.selectState = if (!needMulti) {
                FileSelectState.NotSelect
            } else if (it.fileData.fileId in saveSelectedIdList) {
                FileSelectState.Selected
            } else {
                FileSelectState.Selectable
            }
        }

        addFileList(list)
        states.emptyViewShow.updateValue(listIsEmpty())

        refreshSelectedCountAndStates()

        //  refresh FileCacheHandler
        val handler: FileCacheHandler? = fileCacheHandler
        if (handler != null) {
            val fileIds: Set<String> = list.map { it.fileData.fileId }.toSet()
            handler.onFileListRefreshed(states, fileIds, uiScope)
        }
    }

    /**
     * Applies one state to each listed id that is found in listData. Availability is never applied
     * to text files. Device state is set when the row exists, but a redraw is requested either
     * way, which only logs for an unknown id. Of the cache states, only CacheCancelled is handled:
     * it resets status to NOT_CACHED and progress to 0.
     */
    private fun refreshFileState(
        fileIdList: List<String>,
        state: State
    ) {
        FSLog.d(TAG, "refreshFileState, state: $state, fileIdList: $fileIdList")
        fileIdList.forEach { id ->
            val fileItemData = states.listData.firstOrNull { it.fileData.fileId == id }
            val fileState = fileItemData?.fileState
            when (state) {
                is FileAvailableState -> {
                    if (fileItemData?.fileData?.isTextType() == false) {
                        fileState?.availableState = state
                        notifyDataChanged(id, null)
                    }
                }

                is DeviceState -> {
                    fileState?.deviceState = state
                    notifyDataChanged(id, null)
                }

                is FileCacheState -> {
                    if (state is FileCacheState.CacheCancelled) {
                        fileState?.cacheStatus = FileCacheStatus.NOT_CACHED
                        fileState?.cacheProgress = 0f
                        notifyDataChanged(id, null)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Greys the open icon when more than one item is selected on the page being shown; on the file
     * page an inaccessible item also greys it. Example: one accessible file selected leaves it
     * active, and a second selection greys it.
     */
    private fun refreshOpenIconState(item: FileItemData) {
        FSLog.d(TAG, "refreshOpenIconState: ${item.fileData.fileId}")
        // Clipboard icon whether can open
        val shouldGreyOpenIcon = if (isCurrentPageClipboard()) {
            states.selectedClipCount.value!! > 1
        } else {
            states.selectedCount.value!! > 1
        }
        val oldIcon = shouldGreyOpenIcon
        states.greyOpenIcon.updateValue(
            when {
                isCurrentPageClipboard() -> oldIcon
                !item.isAccessible() -> true
                else -> oldIcon
            })
    }

    /**
     * Outside select mode this only places prompts again and shows the dropdown. In select mode it
     * recounts both lists, sets the all-selected flags and icon greying from the current
     * selection, then calls checkAndManagerPrompt, which removes prompts while select mode is on.
     */
    private fun refreshSelectedCountAndStates() {
        if (!isInSelectMode()) {
            checkAndManagerPrompt()
            states.showDropdownMenu.updateValue(true)
            return
        }
        val syncToggleOn = FileDataStoreHelper.getInstance().getSyncToggle()
        val hasPeersConnected = Apis.checkHaveConnectedDevice()
        val selectedCount = states.listData.count { it.fileState.selectState == FileSelectState.Selected }
        val selectedClipCount = states.clipItemDataList.count { it.clipState.clipSelectState == ClipSelectState.Selected }
        val hasNonDownloadableSelected = states.listData
            .filter { it.fileState.selectState == FileSelectState.Selected }
            .any { FileStationUtils.isNotSupportDownload(it) }
        states.hideSyncIcon.updateValue(!(syncToggleOn && hasPeersConnected))
        states.hideDownloadIcon.updateValue(!(syncToggleOn && hasPeersConnected))
        states.selectedCount.updateValue(selectedCount)
        states.selectedClipCount.updateValue(selectedClipCount)
        // Example: 3 rows with all 3 selected sets allSelected to true; an empty list is never
        // all-selected.
        states.allSelected.updateValue(states.listData.isNotEmpty() && states.selectedCount.value == states.listData.size)
        states.allClipSelected.updateValue(states.clipItemDataList.isNotEmpty() && states.selectedClipCount.value == states.clipItemDataList.size)
        states.greyDownloadIcon.updateValue(hasNonDownloadableSelected)
        states.greyCopyIcon.updateValue(selectedClipCount > 1)
        states.greyAllIcons.updateValue(if (isCurrentPageClipboard()) selectedClipCount == 0 else selectedCount == 0)
        checkAndManagerPrompt()
    }

    /**
     *  恢复缓存提示文案初始化
     */
    private fun resumeCacheTipsInit(tipsLayout: View) {
        // The resume button hides the tip and calls FileStationManager.disableCachePause; the
        // close button only hides the tip.
        tipsLayout.findViewById<View?>(R.id.resume_btn)?.setOnClickListener {
            FSLog.d(TAG, "[cache pause] click resume tips resume_btn")
            states.isShowCacheResumeTips.updateValue(false)
            FileStationManager.disableCachePause()
        }
        tipsLayout.findViewById<View?>(R.id.cache_resume_close_btn)?.setOnClickListener {
            FSLog.d(TAG, "[cache pause] click resume tips close_btn")
            states.isShowCacheResumeTips.updateValue(false)
        }
    }

    /**
     * Resume caching of NOT_CACHED / CACHE_PAUSED / CACHE_FAILED files.
     */
    private fun resumePause() {
        // Skips while CachePauseManager still reports a pause. Otherwise every eligible row is
        // marked CACHING and told to redraw before one CacheItem intent is sent for all their ids,
        // so progress shows at once.
        if (CachePauseManager.isCachePaused) {
            FSLog.d(TAG, "[cache pause] resume skip.")
            return
        }
        val toResume = states.listData.filter { it.fileState.cacheStatus in CACHEABLE_STATUSES }
        if (toResume.isEmpty()) {
            return
        }
        FSLog.d(TAG, "resume [cache pause] count: ${toResume.size}")
        val fileIds = toResume.map { it.fileData.fileId }

        toResume.forEach { item ->
            item.fileState.cacheStatus = FileCacheStatus.CACHING
            item.notifyChange()
        }
        fileRequester.input(FileIntent.CacheItem(fileIds, null))
    }

    /**
     * Toggles selection on the page being shown. When clearAll is set or everything is already
     * selected, rows become Selectable, or NotSelect when exiting; otherwise all become Selected
     * and lose their new marker. Exiting also clears the ids saved in RotateHelper. Example: 5 of
     * 5 selected and Select all pressed clears all five to Selectable.
     */
    private fun selectAllOrNot(clearAll: Boolean = false, exitSelectMode: Boolean = false) {
        if (exitSelectMode) {
            states.inSelectMode.updateValue(false)
            RotateHelper.saveSelectedFileIdList(arrayListOf())
        }
        // Runs after inSelectMode may have been cleared, so on exit the visible prompts are
        // inserted again.
        checkAndManagerPrompt()
        if (isCurrentPageClipboard()) {
            // Locks on the list object while rewriting the states; this only holds off other code
            // that synchronizes on the same list.
            synchronized(states.clipItemDataList) {
                if (clearAll || states.allClipSelected.value == true) {
                    states.clipItemDataList.forEach {
                        it.clipState.clipSelectState =
                            if (exitSelectMode) ClipSelectState.NotSelect else ClipSelectState.Selectable
                    }
                } else {
                    states.clipItemDataList.forEach {
                        it.clipState.clipSelectState = ClipSelectState.Selected
                    }
                }
            }
        } else {
            synchronized(states.listData) {
                if (clearAll || states.allSelected.value == true) {
                    states.listData.forEach {
                        it.fileState.selectState =
                            if (exitSelectMode) FileSelectState.NotSelect else FileSelectState.Selectable
                    }
                } else {
                    states.listData.forEach {
                        it.fileState.selectState = FileSelectState.Selected
                        it.fileState.newItemState = FileItemNewState.NotNew
                    }
                }
            }
        }

        refreshSelectedCountAndStates()
        notifyDataSetChanged()
    }

    /**
     * Only clips that were new are collected, and the clipboard manager is called once with them,
     * or not at all when none were new.
     */
    private fun setClipDataListNotNew() {
        val list = ArrayList<String>()
        states.clipItemDataList.forEach {
            if (it.sharedClipData.isNew) {
                it.sharedClipData.isNew = false
                list.add(it.sharedClipData.fileId)
            }
        }
        if (list.isNotEmpty()) {
            FileStationManager.clipboardManager.markItemsAsRead(list)
        }
    }

    /**
     * Clears the new marker on every file row locally; no other component is called here.
     */
    private fun setShareHubDataListNotNew() {
        states.listData.forEach {
            it.fileState.newItemState = FileItemNewState.NotNew
        }
    }

    /**
     * Shows each tip at most once: the mobile-data text if the reason matches and that tip has not
     * been shown, else the general text if it has not been shown, else nothing. The shown flag is
     * written only after showAtLocation succeeds, so an attempt that fails is tried again next
     * time.
     */
    fun showCacheFailedTips(ivCacheFailed: ImageView, failedReason: String?) {
        if (!ivCacheFailed.isAttachedToWindow) {
            return
        }

        val contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_cache_failed_tips, null)
        val descTv = contentView.findViewById<TextView>(R.id.cache_failed_descTv)

        if (!SystemUtil.isCacheFailedByMobileDataTipsShowed(context) && "Cache disabled over mobile data" == failedReason) {
            descTv.text = resources.getString(R.string.cache_failed_by_mobile_data_tips_tv)
        } else if (!SystemUtil.isCacheFailedTipsShowed(context)) {
            descTv.text = resources.getString(R.string.cache_failed_tips_tv)
        } else {
            return
        }

        // The popup is created on first use; later calls keep it and only swap in the new content
        // view.
        if (popupCacheFailedTips == null) {
            popupCacheFailedTips = PopupWindow(contentView)
        } else {
            popupCacheFailedTips?.contentView = contentView
        }
        popupCacheFailedTips?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = false
            isFocusable = false
            setBackgroundDrawable(ColorDrawable())
        }

        contentView.findViewById<ImageView>(R.id.tipsClose).setOnClickListener {
            hideCacheFailedTips()
        }
        contentView.measure(
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )

        val ivCacheFailedWidth = ivCacheFailed.width
        val ivCacheFailedHeight = ivCacheFailed.height
        val scale = context.resources.displayMetrics.density

        //if position is right, tips show at left
        val isShowOnLeft = windowTouchHelper.currentPosition == PanelPosition.RIGHT

        val location = IntArray(2)
        val windowLocation = IntArray(2)
        val screenLocation = IntArray(2)

        ivCacheFailed.getLocationInWindow(location)
        ivCacheFailed.getLocationOnScreen(screenLocation)
        val rootView = ivCacheFailed.rootView
        rootView.getLocationOnScreen(windowLocation)

        //distance from the center of cache failed icon to the start of contentView
        val distanceToLeft = (138 * scale).toInt()
        val distanceToRight = (48 * scale).toInt()
        // The anchor x is the icon's horizontal center in window coordinates, and y is its bottom
        // edge raised by dp_6. Example: icon at x 400 with width 48 and density 2 gives x 424; on
        // the right-hand panel the popup starts at 424 - 276 = 148, otherwise at 424 - 96 = 328.
        val x = location[0] + ivCacheFailedWidth / 2
        val y = location[1] + ivCacheFailedHeight - context.resources.getDimensionPixelSize(R.dimen.dp_6)
        // Showing on a root without a window token would throw, so the tip is skipped; the
        // BadTokenException catch below covers a token that is no longer valid.
        if (!rootView.isAttachedToWindow || rootView.windowToken == null) {
            LogUtils.d(TAG, "showCacheFailedTips skipped: rootView is not attached")
            return
        }
        try {
            if (isShowOnLeft) {
                // Only one of the two arrow images is shown, depending on which side of the icon
                // the tip opens.
                contentView.findViewById<ImageView>(R.id.triangleIv).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.triangleLeftIv).visibility = View.GONE
                popupCacheFailedTips?.showAtLocation(rootView, Gravity.NO_GRAVITY, x - distanceToLeft, y)
            } else {
                contentView.findViewById<ImageView>(R.id.triangleIv).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.triangleLeftIv).visibility = View.VISIBLE
                popupCacheFailedTips?.showAtLocation(rootView, Gravity.NO_GRAVITY, x - distanceToRight, y)
            }
        } catch (e: WindowManager.BadTokenException) {
            LogUtils.e(TAG, "showCacheFailedTips failed: invalid window token", e)
            return
        }
        if ("Cache disabled over mobile data" == failedReason) {
            SystemUtil.setCacheFailedByMobileDataTipsShowed(context, true)
        } else {
            SystemUtil.setCacheFailedTipsShowed(context, true)
        }
    }

    /**
     * An empty id list is the delete-all case; the panel shrinks to the mini tray once the dialog
     * is requested.
     */
    private fun showDeleteConfirmDialog(fileIds: List<String> = emptyList()) {
        LogUtils.d(TAG, "showDeleteConfirmDialog: ${fileIds.size}")
        FileStationUtils.showDeleteConfirmDialog(context, fileIds)
        switchToMiniTray()
    }

    private fun showPanelIfHide() {
        WindowController.switchMediumPanel()
    }

    private fun switchToMiniTray() {
        LogUtils.d(TAG, "switchToMiniTray()")
        // Sends the hide event with both flags true, which shrinks the panel to its mini form.
        WindowEventDispatcher.input(WindowEvent.HideFromItemTouch(true, true))
    }

    private fun switchToShareHubView() {
        FSLog.d(TAG, "switchToShareHubView()")
        states.currentPageIsClipboard.updateValue(false)
        updateSharehubView()
    }

    private fun triggerShareHubLudp(item: FileItemData) {
        val fileExist = FileStationManager.isFileExist(item.fileData.fileId)
        val fileSource = item.fileData.fileSource
        // Reports a single item with count 1; the last argument is 0 for a remote file not present
        // locally and 1 otherwise.
        FileStationManager.ludpParameterTimes("single", 1, if (fileSource == FileSource.Remote.value && !fileExist) 0 else 1)
    }

    /**
     * The learn-more button turns the clipboard on if the education page was already shown,
     * otherwise it opens that page. During clipboard downtime with the enable-now tip already
     * shown, the empty view stays hidden even for an empty list.
     */
    private fun updateClipboardView() {
        LogUtils.d(TAG, "updateClipboardView() ${states.clipItemDataList.size}")
        val hasShowEduPage = FileStationManager.isClipboardEduShowed()
        states.showLearnMore.updateValue(isClipboardNotEnabled())
        with(binding!!) {
            learnMore.text =
                if (hasShowEduPage) resources.getString(R.string.edu_clipboard_btn) else resources.getString(R.string.enable_clipboard)
            learnMore.setOnClickListener {
                if (hasShowEduPage) {
                    FileStationManager.clipboardManager.turnOnClipboard()
                } else {
                    FileStationManager.clipboardManager.openClipboardEducationPage()
                }
            }
        }
        val isInDowntimeAndTipsShowed =
            SystemUtil.isEnableNowTipsShowed(context) && FileStationManager.clipboardManager.isInClipboardDowntime()
        FSLog.d(TAG, "updateClipboardView() isInDowntimeAndTipsShowed: $isInDowntimeAndTipsShowed")
        refreshClipList(Apis.getClipDataList())
        states.emptyViewShow.updateValue(if (isInDowntimeAndTipsShowed) false else states.clipItemDataList.isEmpty())
        // setData runs after refreshClipList so the clipboard adapter gets the list with the
        // selection states just reset.
        clipboardAdapter.setData(states.clipItemDataList)
    }

    private fun updateCurrentPageState() {
        //切换MiniTray之后，由当前Clipboard展示状态变为未展示，
        //当: Clipboard更新，
        //或者: LargeTray处于展示状态且当前为Clipboard页，CurrentPageIsClipboard 都要调整成 true
        val isLargeWindowVisible = WindowController.getLargeWindowState().isVisible
        FSLog.d(TAG, "isLargeWindowVisible: $isLargeWindowVisible")
        // Example: large window hidden and no clipboard update pending gives false, so the file
        // page is chosen even if the clipboard was showing before.
        val shouldSetToClipboardPage = ShareHubClipboardManager.isClipboardUpdate()
                || (isLargeWindowVisible && isCurrentPageClipboard())
        states.currentPageIsClipboard.updateValue(shouldSetToClipboardPage)
    }

    /**
     * Always rebuilds from Apis.requestFileList; refreshFileList also informs the cache handler of
     * the new ids.
     */
    private fun updateSharehubView() {
        FSLog.d(TAG, "updateSharehubView()")
        refreshFileList(Apis.requestFileList())
        states.showCopy.updateValue(false)
        states.showLearnMore.updateValue(false)
    }

    fun cancelSelectMode() {
        selectAllOrNot(clearAll = true, exitSelectMode = true)
    }

    /**
     * Pairs with checkAndRecoverSelectState and refreshFileList, which read the saved ids back;
     * outside select mode nothing is saved here.
     */
    fun checkAndSaveSelectedFileIdList() {
        if (isInSelectMode()) {
            RotateHelper.saveSelectedFileIdList(getSelectedFileIdList())
        }
    }

    /**
     * Binds states as BR.state and adds the adapter and clickProxy only when the cache has no
     * entry for them yet.
     */
    override fun getDataBindingConfig(): PositionedCache {
        val config = PositionedCache(R.layout.vault_panel_view, BR.state, states)
        val bindingParams = config.cache
        if (bindingParams.get(BR.adapter) == null) {
            bindingParams.put(BR.adapter, adapter)
        }
        if (bindingParams.get(BR.click) == null) {
            bindingParams.put(BR.click, clickProxy)
        }
        return config
    }

    fun hideCacheFailedTips() {
        if (popupCacheFailedTips != null && popupCacheFailedTips?.isShowing == true) {
            popupCacheFailedTips?.dismiss()
        }
    }

    fun hideClipboardTips() {
        if (popupTips != null && popupTips?.isShowing == true) {
            popupTips?.dismiss()
        }
    }

    /**
     * initView must run before onInput, notifyDataSetChanged or setWindowTouchHelper, since it
     * assigns the lateinit list views and creates clipboardAdapter and fileCacheHandler.
     */
    override fun initView() {
        FSLog.d(TAG, "initView")
        //实例化Manager，处理ShareHub的点击
        shareHubPopupManager = ShareHubPopupManager(context, this)
        fileCacheHandler = FileCacheHandler()

        // The root takes focus so that onKeyDown and onKeyUp receive hardware keys for Ctrl+A and
        // modifier tracking.
        rootView.isFocusable = true
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        rootView.requestFocusFromTouch()
        checkAndManagerPrompt()
        //滚动字幕
        rootView.findViewById<TextView>(R.id.title).marquee()
        rootView.findViewById<TextView>(R.id.panel_btn_select_all).marquee()
        rootView.findViewById<TextView>(R.id.open_icon_tv).marquee()
        rootView.findViewById<TextView>(R.id.download_icon_tv).marquee()
        rootView.findViewById<TextView>(R.id.delete_icon_tv).marquee()
        clipItemData = ClipItemData()
        recyclerView = binding!!.recyclerView
        // The listener is removed before being added so a repeated initView does not register it
        // twice.
        if (!SystemUtil.isCacheFailedTipsShowed(context) || !SystemUtil.isCacheFailedByMobileDataTipsShowed(context)) {
            //只要该弹窗是展示后一直保持展示，直到recycled view滚动隐藏
            recyclerView.removeOnScrollListener(scrollListener)
            recyclerView.addOnScrollListener(scrollListener)
        }
        panelContentEmpty = binding!!.panelContentEmpty
        recyclerViewClipboard = binding!!.recyclerViewClipboard
        states.clipItemDataList.addAll(Apis.getClipDataList())

        val touchHelper = RvItemTouchHelper()
        val svrItemTouchHelper = ItemTouchHelper(touchHelper)
        // Swipe handling from RvItemTouchHelper is attached only to the clipboard list.
        svrItemTouchHelper.attachToRecyclerView(recyclerViewClipboard)

        clipboardAdapter = ClipboardAdapter(context, svrItemTouchHelper, this)
        clipboardAdapter.setData(states.clipItemDataList)
        recyclerViewClipboard.adapter = clipboardAdapter
        // 检查当前是否暂停缓存模式
        val isPaused = CachePauseManager.isCachePaused
        // A pause already active when the view starts shows both the paused icon state and the
        // resume tip.
        states.isCachePaused.updateValue(isPaused)
        states.isShowCacheResumeTips.updateValue(isPaused)

        rootView.findViewById<View?>(R.id.cache_pause_tips)?.let { cachePauseTipsInit(it) }
        rootView.findViewById<View?>(R.id.cache_resume_tips)?.let { resumeCacheTipsInit(it) }
    }

    fun isClipboardNotEnabled() = FileStationManager.clipboardManager.isGuidClipboardTurnOn()

    /**
     * A null value counts as the file page; each call also logs the result.
     */
    fun isCurrentPageClipboard() = (states.currentPageIsClipboard.value ?: false).apply {
        LogUtils.d(TAG, "isCurrentPageClipboard(): $this")
    }

    fun isInSelectMode() = (states.inSelectMode.value ?: false).apply {
        LogUtils.d(TAG, "isInSelectMode(): $this")
    }

    /**
     * Rebuilds the shown page on every attach. If a delete confirmation was pending and items are
     * still selected, it is shown again and the flag cleared; with no selection the flag stays set
     * for a later attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FSLog.d(TAG, "onAttachedToWindow.")
        updateView()
        if (isRestoreConfirmDeleteDialog) {
            val ids = getSelectedFileIdList()
            if (ids.isNotEmpty()) {
                FSLog.d(TAG, "onAttachedToWindow: restoreConfirmDeleteDialog")
                showDeleteConfirmDialog(ids)

                isRestoreConfirmDeleteDialog = false
            }
        }
    }

    /**
     * A position of -1 sets the clip's state from isChecked. With a real position in select mode
     * the clip at that index toggles; outside select mode the tap adds it through
     * addClipboardItem. Counts and the open icon are recomputed either way.
     */
    override fun onClipboardItemClicked(clipItemData: ClipItemData, position: Int, isChecked: Boolean) {
        FSLog.d(TAG, "onClipboardItemClicked(). position: $position, isChecked: $isChecked")
        if (position == -1) {
            clipItemData.clipState.clipSelectState = when {
                isChecked -> ClipSelectState.Selected
                isInSelectMode() -> ClipSelectState.Selectable
                else -> ClipSelectState.NotSelect
            }
        } else {
            if (isInSelectMode()) {
                if (states.clipItemDataList[position].clipState.clipSelectState == ClipSelectState.Selected) {
                    states.clipItemDataList[position].clipState.clipSelectState =
                        ClipSelectState.Selectable
                } else {
                    states.clipItemDataList[position].clipState.clipSelectState =
                        ClipSelectState.Selected
                }
                notifyDataSetChanged()
            } else {
                FileStationManager.clipboardManager.addClipboardItem(clipItemData.sharedClipData.fileId)
            }
        }
        refreshSelectedCountAndStates()
        // Clipboard icon whether can open
        refreshOpenIconState(ShareHubUiManager.clipItemData2FileItemData(clipItemData))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // RotateHelper handles the change; selection kept across it comes back through
        // checkAndRecoverSelectState.
        RotateHelper.dealConfigurationChanged(newConfig, context)
    }

    /**
     * Delayed jobs are cancelled before the coroutine jobs. Once coroutineJob is cancelled,
     * uiScope cannot start new work, so this view should not dispatch cache or download events
     * afterwards.
     */
    fun onDestroy() {
        FSLog.d(TAG, "onDestroy")

        // Cancel pending delay jobs in the handlers first.
        fileCacheHandler?.cancelAllDelayJobs()
        FileDownloadHandler.cancelAllDelayJobs()

        // Dismiss any active notifications.
        NotificationUtils.cancelAll()

        // Cancel async coroutine-based jobs.
        eventJob?.cancel()
        fileRequesterJob?.cancel()
        coroutineJob.cancel()

        // Cancel CountDownTimer.
        FileStationManager.cancelCountDownTimer(true)
    }

    /**
     * Both popups are dismissed so neither outlives the panel's window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FSLog.d(TAG, "onDetachedFromWindow")
        hideClipboardTips()
        hideCacheFailedTips()
    }

    override fun onInflateFinish() {
        checkAndRecoverSelectState()
    }

    /**
     * Wires adapter callbacks, touch listeners and the click proxy, then asks for the first list
     * with GetFileList; the answer arrives in onFileIntentOutput.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onInput() {
        FSLog.d(TAG, "onOutput")
        adapter.setHasStableIds(true)
        adapter.setOnItemClick { view: View, item: FileItemData, position: Int ->
            FSLog.d(TAG, "onItemClick. item: $item, position: $position")
            handleItemClickEvent(item)
        }

        // Prompt rows never enter the long-click state; real rows set itemInLongClick and vibrate,
        // and the touch listener decides what follows.
        adapter.setOnItemLongClick { view: View, position: Int, item: FileItemData, itemViewType: Int ->
            FSLog.d(TAG, "onItemLongClick. item: $item")
            val fileType = item.fileData.fileType
            if (fileType < 0) {
                FSLog.d(TAG, "onItemLongClick. Item is a prompt, ignore.")
                return@setOnItemLongClick
            }
            itemInLongClick = true
            SystemUtil.showVibrationEffect(context)
        }
        // Gesture handling for one row: DOWN records the origin and scales the row up; MOVE after
        // a long click beyond MOVE_THRESHOLD starts a drag once; UP opens the item menu, hides the
        // panel on a long horizontal swipe, or treats a small movement as a tap.
        adapter.setOnItemTouchListener { view: View, event: MotionEvent, item: FileItemData ->
            val downX = event.rawX.toInt()
            val downY = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    FSLog.d(TAG, "item touch action_down")
                    itemInLongClick = false
                    dragStarted = false
                    ignoreDragMove = false
                    oriX = downX
                    oriY = downY
                    ThreadUtils.postOnMainThread {
                        view.animate()
                            .scaleX(1.05f)
                            .scaleY(1.05f)
                            .setDuration(200)
                            .start()
                    }
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (ignoreDragMove) {
                        return@setOnItemTouchListener false
                    }
                    // Example: origin (100, 200) and current (108, 206) give 8 + 6 = 14, above 12,
                    // so the drag starts.
                    if (itemInLongClick && abs(downX - oriX) + abs(downY - oriY) > MOVE_THRESHOLD) {
                        FSLog.d(TAG, "item touch move, enter drag ")
                        ignoreDragMove = true
                        ThreadUtils.postOnMainThread {
                            view.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(0)
                                .start()
                        }
                        // In select mode only a selected row can start a drag; it carries every
                        // selected item and starts only when all of them are accessible.
                        if (isInSelectMode()) {
                            if (item.fileState.selectState != FileSelectState.Selected) {
                                FSLog.d(TAG, "item not selected in selectMode, ignore longClick")
                                return@setOnItemTouchListener false
                            }
                            FSLog.d(TAG, " in selectMode, longClick to drag multi File.")
                            val selectedFileList = getSelectedFileList()
                            val selectedAvailableFileList = getSelectedAvailableFileList()
                            if (checkAndShowToast(selectedFileList)) {
                                FSLog.d(TAG, " selected offline item, drag fails.")
                                return@setOnItemTouchListener false
                            }
                            if (selectedFileList.size == selectedAvailableFileList.size) {
                                DragAndDropManager.startDragAndDropFiles(context, view, item, selectedAvailableFileList)
                                triggerShareHubLudp(item)
                                EventDispatcher.input(Event.StartDragAndDropFile)
                                dragStarted = true
                                item.fileState.newItemState = FileItemNewState.NotNew
                            }
                        } else if (item.isAccessible()) {
                            DragAndDropManager.startDragAndDropFile(context, view, item)
                            triggerShareHubLudp(item)
                            EventDispatcher.input(Event.StartDragAndDropFile)
                            dragStarted = true
                            item.fileState.newItemState = FileItemNewState.NotNew
                        } else {
                            val text = context.getString(R.string.panel_drag_one_offline_item)
                            ToastUtils.showShortToast(String.format(text, item.fileData.device.deviceName))
                        }
                    }
                    false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    var hidden = false
                    FSLog.d(TAG, "item touch ${event.action}")
                    // A long click that never became a drag opens the item menu, except in select
                    // mode.
                    if (itemInLongClick) {
                        if (!dragStarted && !isInSelectMode()) {
                            shareHubPopupManager.popupType = "menu_type_long_click_sharehub_item"
                            shareHubPopupManager.showPopupMenu(view, true, windowTouchHelper.currentPosition, item)
                        }
                    } else if (downX - oriX > hideThreshold) {
                        FSLog.d(TAG, "right hide on item touch   $downX , $oriX , $hideThreshold")
                        WindowEventDispatcher.input(WindowEvent.HideFromItemTouch(false))
                        hidden = true
                    } else if (downX - oriX >= -hideThreshold) {
                        if (abs(downX - oriX) < MOVE_THRESHOLD) {
                            // performClick here is the panel's own, not the row's; posting runs it
                            // after the current touch dispatch.
                            ThreadUtils.postOnMainThread { performClick() }
                        }
                    } else {
                        FSLog.d(TAG, "left hide on item touch    $downX , $oriX , $hideThreshold")
                        WindowEventDispatcher.input(WindowEvent.HideFromItemTouch(true))
                        hidden = true
                    }
                    ThreadUtils.postOnMainThread {
                        view.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(0)
                            .start()
                    }
                    // True only when a swipe hid the panel.
                    hidden
                }

                // Second-finger down and up are reported as handled.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    FSLog.d(TAG, "ACTION_POINTER_DOWN ")
                    true
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    FSLog.d(TAG, "ACTION_POINTER_UP ")
                    true
                }

                else -> false
            }
        }
        adapter.setOnCheckedChangeListener { item: FileItemData, isChecked: Boolean ->
            FSLog.d(TAG, "item: ${item.fileData.fileId}, isChecked: $isChecked")
            // Unchecking in select mode leaves the row Selectable; outside select mode it goes
            // back to NotSelect.
            item.fileState.selectState = when {
                isChecked -> FileSelectState.Selected
                isInSelectMode() -> FileSelectState.Selectable
                else -> FileSelectState.NotSelect
            }
            refreshSelectedCountAndStates()
            // Clipboard icon whether can open
            refreshOpenIconState(item)
        }
        // Swipes on the empty view and on the file list share onPanelTouchEvent, so either can
        // hide the panel.
        panelContentEmpty.setOnTouchListener { view, event ->
            onPanelTouchEvent(view, event, "panelView")
        }

        recyclerView.setOnTouchListener { view, event ->
            onPanelTouchEvent(view, event, "recyclerView")
        }

        clickProxy.setOnClickListener(this::onInputClick)
        fileRequester.input(FileIntent.GetFileList())
    }

    /**
     * Records the modifiers on every key so the next tap can use Ctrl or Shift. Ctrl+A forces
     * select mode and calls selectAllOrNot(false, false), which clears everything to Selectable if
     * all were selected and selects all otherwise. A without Ctrl is consumed with no effect;
     * other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var ret = true
        isCtrlPressed = event.isCtrlPressed
        isShiftPressed = event.isShiftPressed
        when (keyCode) {
            KeyEvent.KEYCODE_A -> {
                if (event.isCtrlPressed) {
                    // Select all files
                    FSLog.d(TAG, "onKeyDown ctrl + A.")
                    states.inSelectMode.updateValue(true)
                    selectAllOrNot(false, false)
                }
            }

            else -> ret = super.onKeyDown(keyCode, event)
        }
        return ret
    }

    /**
     * Both flags are rewritten from the event's own modifier state, so releasing Ctrl or Shift
     * clears them.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        isCtrlPressed = event.isCtrlPressed
        isShiftPressed = event.isShiftPressed
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Menu ids are string keys matched to popup menu items; unknown ids only log.
     */
    override fun onMenuClicked(menuItemId: String, clickedItem: FileItemData) {
        FSLog.d(TAG, "onMenuClicked. $menuItemId")
        when (menuItemId) {
            "multi_select" -> {
                EventDispatcher.input(Event.EnterSelectMode(null))
            }

            "sharehub" -> {
                //如果之前是在clip data list 下的，然后切换回来，则需要判断是否有clipboard data有未读消息，来显示点
                if (isCurrentPageClipboard()) {
                    // Computed before setNotNewFileItemState clears the clips' new flags; done in
                    // the other order it would always be false.
                    states.hasNewClipItemWhenSwitch.updateValue(states.clipItemDataList.any { it.sharedClipData.isNew })
                    setNotNewFileItemState()
                }
                //设置当前页面为share hub
                states.currentPageIsClipboard.updateValue(false)
                switchToShareHubView()
            }

            "clipboard" -> {
                // Leaving the file page marks its rows read first, while isCurrentPageClipboard
                // still reports the file page.
                if (!isCurrentPageClipboard()) {
                    setNotNewFileItemState()
                }
                //设置当前页面为clipboard
                states.currentPageIsClipboard.updateValue(true)
                switchToClipboardView()
            }

            "clipboard_pause" -> {
                val pauseIconView: ImageView = rootView.findViewById(R.id.dropdown_menu)
                shareHubPopupManager.showClipboardDowntimePopup(
                    pauseIconView,
                    windowTouchHelper.currentPosition
                )
            }

            "files" -> {
                FileStationManager.clipboardManager.openFilesPage()
            }

            "settings" -> {
                Apis.openR4Settings(DragDropApplication.context, 1)
            }

            "downloads" -> {
                Apis.openDownloadsFolder(DragDropApplication.context)
            }

            "info" -> {
                FileStationUtils.showFileInfoDialog(context, clickedItem)
                switchToMiniTray()
            }

            "open" -> {
                // Goes through the same tap handling as a row, so select mode and Ctrl rules
                // apply.
                handleItemClickEvent(clickedItem)
            }

            "delete" -> {
                //show confirm dialog
                val ids = listOf(clickedItem.fileData.fileId)
                // A single-item delete from the menu always shows the confirm dialog.
                showDeleteConfirmDialog(ids)
            }

            "download" -> {
                LogUtils.d(TAG, "click [download] menu")
                //发送下载请求. 将该文件的ID传给NFS处理
                handleDownloadClick(listOf(clickedItem.fileData.fileId))
            }

            "cache_pause" -> {
                // show pause cache popup
                val cacheFailedView: ImageView = rootView.findViewById(R.id.dropdown_menu)
                shareHubPopupManager.showShareHubPauseCachePopup(
                    cacheFailedView,
                    windowTouchHelper.currentPosition
                )
            }

            else -> FSLog.d(TAG, "onMenuClicked. invalid menu id.")
        }
    }

    override fun onOutput() {
        // The jobs are kept so onDestroy can cancel both subscriptions.
        fileRequesterJob = fileRequester.output(this::onFileIntentOutput)
        eventJob = eventDispatcher.output(this::onEventOutput)
    }

    /**
     * 将当前tab的条目设置为已读
     */
    fun setNotNewFileItemState() {
        // Marks items on the page being shown as read, redraws, and sends UpdateFileIsNewItemState
        // so other listeners update their markers.
        if (isCurrentPageClipboard()) {
            setClipDataListNotNew()
        } else {
            setShareHubDataListNotNew()
        }
        notifyDataSetChanged()
        EventDispatcher.input(Event.UpdateFileIsNewItemState)
    }

    fun setPanelPosition(panelPosition: PanelPosition) {
        this.panelPosition = panelPosition
    }

    fun setWindowTouchHelper(windowTouchHelper: WindowTouchHelper) {
        // clipboardAdapter must already exist, so this must be called after initView.
        this.windowTouchHelper = windowTouchHelper
        clipboardAdapter.setWindowTouchHelper(windowTouchHelper)
    }

    /**
     * Works only when the row at position is laid out; otherwise it returns silently. Posting to
     * the icon waits until after its layout, so width, height and location are valid.
     */
    fun showCacheFailedTips(position: Int, reason: String?) {
        val layoutManager = recyclerView.layoutManager ?: return
        val itemView = layoutManager.findViewByPosition(position) ?: return
        val ivCacheFailed = itemView.findViewById<ImageView>(R.id.cacheFailed)
            ?: return
        ivCacheFailed.post {
            showCacheFailedTips(ivCacheFailed, reason)
        }
    }

    fun showClipboardTips() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_clipboard_tips, null)
        // Closing the tip records it as shown in SystemUtil and dismisses it.
        contentView.findViewById<LinearLayout>(R.id.share_hub_menu_tip_close_btn).setOnClickListener {
            SystemUtil.setIsClipboardTipsShowed(context, true)
            hideClipboardTips()
        }

        if (popupTips == null) {
            popupTips = PopupWindow(contentView)
        }
        popupTips?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = false
            isFocusable = false
            setBackgroundDrawable(ColorDrawable())
        }
        // Anchored at the dropdown icon; reads windowTouchHelper, so it must be set first.
        SystemUtil.showAtLocation(binding!!.dropdownMenu, popupTips, false, windowTouchHelper.currentPosition)
    }

    fun switchToClipboardView() {
        FSLog.d(TAG, "switchToClipboardView()")
        // Shows the copy button and rebuilds the clip list from Apis.getClipDataList.
        states.currentPageIsClipboard.updateValue(true)
        states.showCopy.updateValue(true)
        updateClipboardView()
    }

    fun updateView() {
        if (isCurrentPageClipboard()) {
            updateClipboardView()
        } else {
            updateSharehubView()
        }
    }


    /**
     * Needs a mostly horizontal swipe: dx beyond hideThreshold while abs(dy) stays under it.
     * Example: threshold 100, down (50, 300) and up (180, 340) give dx 130 and dy 40, which sends
     * HideFromItemTouch(false). Always returns false, so the view still gets the event through its
     * own touch handling.
     */
    private fun onPanelTouchEvent(v: View, event: MotionEvent, tag: String): Boolean {
        val downX = event.rawX.toInt()
        val downY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                FSLog.d(TAG, "PanelView touch action_down")
                oriX = downX
                oriY = downY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                FSLog.d(TAG, "PanelView touch ${event.action}")
                if (downX - oriX > hideThreshold && abs(downY - oriY) < hideThreshold) {
                    FSLog.d(
                        TAG, "right hide on $tag touch   $downX , $oriX , $hideThreshold"
                    )
                    WindowEventDispatcher.input(WindowEvent.HideFromItemTouch(false))
                    return false
                }
                if (downX - oriX < -hideThreshold && abs(downY - oriY) < hideThreshold) {
                    FSLog.d(
                        TAG, "left hide on $tag touch    $downX , $oriX , $hideThreshold"
                    )
                    WindowEventDispatcher.input(WindowEvent.HideFromItemTouch(true))
                }
            }
        }
        return false
    }

    private fun onInputClick(v: View) {
        when (v.id) {
            R.id.btn_exit_select_mode_container -> {
                // exit select mode
                FSLog.d(TAG, "click exit select")
                // Clears every selection and leaves select mode, then shows the dropdown again.
                selectAllOrNot(clearAll = true, exitSelectMode = true)
                states.showDropdownMenu.updateValue(true)
            }

            R.id.panel_btn_select_all_container -> {
                // selecte all files
                FSLog.d(TAG, "click select all")
                // Selects all, or clears all if everything was already selected.
                selectAllOrNot()
                val selectAllTv = rootView.findViewById<TextView>(R.id.panel_btn_select_all)
                selectAllTv.marquee()
                with(binding!!) {
                    // Sends an accessibility focus event so screen readers read the changed Select
                    // all button.
                    panelBtnSelectAllContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }

            R.id.open_icon -> {
                FSLog.d(TAG, "click open icon")
                getSelectedFileList().apply {
                    // Opening needs exactly one selected item; otherwise the tap does nothing.
                    if (size == 1) {
                        fileRequester.input(FileIntent.PreviewItem(this[0]))
                    }
                }
            }

            R.id.delete_icon -> {
                FSLog.d(TAG, "click delete icon")
                deleteSelectedFiles(isDeleteAll = false, isSkipConfirm = false)
            }

            R.id.download_icon -> {
                getSelectedDownloadableFileIdList().let { canDownloadIdList ->
                    FSLog.d(
                        TAG,
                        "click [download] icon, selected can download files: ${canDownloadIdList.size}"
                    )
                    // Example: 5 selected and 3 downloadable gives a toast about 2 that cannot be
                    // downloaded, and the 3 are still downloaded.
                    val unDownloadCount = getSelectedCount() - canDownloadIdList.size
                    if (unDownloadCount != 0) {
                        FSLog.d(
                            TAG,
                            "click [download] icon, selected offline files: $unDownloadCount"
                        )
                        context.resources.getQuantityString(
                            R.plurals.panel_download_disable_toast,
                            unDownloadCount,
                            unDownloadCount
                        ).apply { ToastUtils.showShortToast(this) }
                    }
                    if (canDownloadIdList.isEmpty()) {
                        return
                    } else {
                        handleDownloadClick(canDownloadIdList)
                    }
                }
            }

            R.id.copy_icon_container -> {
                FSLog.d(TAG, "click copy icon")
                // Each selected id on the page being shown is added to the clipboard one at a
                // time.
                getSelectedFileIdList()
                    .forEach {
                        FileStationManager.clipboardManager.addClipboardItem(
                            it
                        )
                    }
            }

            R.id.dropdown_menu -> {
                FSLog.d(TAG, "click drop down menu icon")
                shareHubPopupManager.popupType = "menu_type_func_switch"
                shareHubPopupManager.showPopupMenu(v, false, windowTouchHelper.currentPosition)

                //收起Clip tips弹窗
                SystemUtil.setIsClipboardTipsShowed(context, true)
                hideClipboardTips()

                //灰化按钮
                val greyedMenuItemIdList = mutableListOf<String>()
                // multi_select is greyed when the shown page has nothing to select, or on the
                // clipboard page when isClipboardNotEnabled is true; clipboard_pause is greyed
                // while the clipboard is disabled.
                if (if (isCurrentPageClipboard()) {
                    (isClipboardNotEnabled() || states.clipItemDataList.isEmpty())
                } else {
                    states.listData.isEmpty()
                }
                ) {
                    greyedMenuItemIdList.add("multi_select")
                }
                if (!FileStationManager.clipboardManager.isClipboardEnabled()) {
                    greyedMenuItemIdList.add("clipboard_pause")
                }
                shareHubPopupManager.greyOutItems(greyedMenuItemIdList)
            }

            R.id.cache_pause_container -> {
                FSLog.d(TAG, "click [cache pause] icon")
                // Three outcomes: while paused, resumePause runs; on first use on the file page
                // the guide tip is shown instead; otherwise PauseCache is sent right away.
                val isPaused = states.isCachePaused.value
                if (isPaused == true) {
                    resumePause()
                } else if (!SystemUtil.isCachePauseTipsClicked(context) && !isCurrentPageClipboard()) {
                    // First use: show guide tips instead of pausing directly
                    states.isShowCachePauseTips.updateValue(true)
                } else {
                    fileRequester.input(FileIntent.PauseCache())
                }
            }
        }
    }
    /**
     * 根据不同事件进行处理
     */
    private fun onFileIntentOutput(fileIntent: FileIntent) {
        // Every output, whatever its type, ends with the empty view recomputed for the page being
        // shown.
        when (fileIntent) {
            is FileIntent.GetFileList -> { fileIntent.files?.apply { refreshFileList(this) } }
            is FileIntent.PreviewItem -> { handlePreviewCallbackEvent(fileIntent) }
            is FileIntent.SyncItem -> {
                FSLog.d(TAG, "fileIntent syncItem: ${fileIntent.param}")
                handlerSyncCallbackEvent(fileIntent.callbackEvent)
            }
            is FileIntent.DownloadItem -> {
                FSLog.d(TAG, "fileIntent downloadItem: ${fileIntent.downloadEvent}")
                // Expects the download intent to carry a downloadEvent; a null one throws at the
                // !! operator.
                FileDownloadHandler.handleDownloadEvent(
                    states, context, fileIntent.downloadEvent!!, uiScope, OutputDataUpdateListener(this)
                )
            }
            is FileIntent.CacheItem -> {
                FSLog.d(TAG, "fileIntent cacheItem: ${fileIntent.cacheEvent}")
                fileIntent.cacheEvent?.apply { dispatchCacheEvent(this) }
            }
            is FileIntent.PauseCache -> {
                FSLog.d(TAG, "[cache pause] fileIntent: ${fileIntent.cacheEvent}")
                fileIntent.cacheEvent?.apply { dispatchCacheEvent(this) }
            }
            is FileIntent.CancelCache -> {
                FSLog.d(TAG, "fileIntent cancelCache: ${fileIntent.cacheEvent}")
                fileIntent.cacheEvent?.apply { dispatchCacheEvent(this) }
            }
            is FileIntent.DeleteItem -> {
                FSLog.d(TAG, "fileIntent DeleteItem: ${fileIntent.param}")
                handleDeleteCallbackEvent(fileIntent.callbackEvent)
            }

            is FileIntent.ResumeCache -> resumePause()

            is FileIntent.NotifyCachePauseState -> {
                // The same value drives both the paused icon and the resume tip.
                val paused = fileIntent.enable
                FSLog.d(TAG, "fileIntent CachePauseState: $paused")
                states.isCachePaused.updateValue(paused)
                states.isShowCacheResumeTips.updateValue(paused)
            }
            else -> {}
        }

        val emptyViewShow = listIsEmpty()
        FSLog.d(TAG, "states.emptyViewShow: $emptyViewShow")
        states.emptyViewShow.updateValue(emptyViewShow)
    }

    /**
     * 事件变化时更新UI
     */
    private fun onEventOutput(event: IEvent) {
        // Handles events from EventDispatcher, including ones this view sends itself, such as
        // EnterSelectMode, ExitSelectMode and StartDragAndDropFile.
        if (event is Event.RefreshFileList) {
            // A refresh leaves clipboard select mode, resetting clips to NotSelect, and switches
            // to the file page.
            if (isCurrentPageClipboard() && isInSelectMode()) {
                states.inSelectMode.updateValue(false)
                states.clipItemDataList.forEach {
                    if (it.clipState.clipSelectState == ClipSelectState.Selected || it.clipState.clipSelectState == ClipSelectState.Selectable) {
                        it.clipState.clipSelectState = ClipSelectState.NotSelect
                    }
                }
            }
            switchToShareHubView()
            refreshFileList(Apis.requestFileList())
            // New ids are flagged New after the list is rebuilt, so the freshly created rows carry
            // the marker.
            if (event.action == Action.Add) {
                FSLog.d(TAG, "Action.Add , show panel if hided")
                showPanelIfHide()
                event.fileIdList.forEach {
                    val fileItemData = states.listData.firstOrNull { itemData ->
                        itemData.fileData.fileId == it
                    }
                    val fileState: FileState? = fileItemData?.fileState
                    fileState?.newItemState = FileItemNewState.New
                }
                // With the screen locked a toast would not be seen, so one notification gives the
                // count of synced files and the device name of the first one.
                if (FileStationUtils.isScreenLocked(context)) {
                    // screen is locked, popup toast will not work, display notification if sync files completed
                    FSLog.d(TAG, "screen locked when file synced from peer.")
                    val syncSuccessFileIdList = event.fileIdList
                    if (syncSuccessFileIdList.isEmpty()) return
                    val fileItemData =
                        states.listData.filter { itemData -> itemData.fileData.fileId == syncSuccessFileIdList[0] }
                    val deviceName = fileItemData[0].fileData.device.deviceName
                    FSLog.d(
                        TAG,
                        "deviceName: $deviceName, syncSuccessFileIdList: $syncSuccessFileIdList, fileItemData: $fileItemData"
                    )
                    NotificationUtils.showSyncNotification(
                        context,
                        syncSuccessFileIdList.size,
                        deviceName
                    )
                }
            }
        } else if (event is Event.AddFileToList) {
            states.currentPageIsClipboard.updateValue(false)
            // Shows the file page and adds the one file if Apis returns data for its id.
            Apis.requestFileItemData(event.fileId)?.let { addFileItem(it) }
        } else if (event is Event.FileStateChanged) {
            refreshFileState(event.fileIdList, event.state)
        } else if (event is Event.DownloadFileRemoved) {
            FSLog.d(TAG, "Receive DownloadFileRemoved event..")
            val fileStationDataHelper = FileDataStoreHelper.getInstance()
            fileStationDataHelper.updateDownloadState(
                event.fileId,
                FileDownloadState.NotDownload
            )
            //UI refresh
            notifyDataChanged(event.fileId, null)
        } else if (event is Event.MediumActionUpEvent) {
            // Only a drop in the recycle zone deletes; it removes every file and clip, asking
            // first unless the skip-confirm preference is set.
            if (!event.isInRecycleZone) {
                FSLog.d(TAG, "Not drag in recycle zone.")
                return
            }
            FSLog.d(TAG, "receive deleteAllIndex Event , (drag to delete all index)")

            if (states.listData.isEmpty() && states.clipItemDataList.isEmpty()) {
                FSLog.d(TAG, "index list is empty, do nothing?")
                return
            }

            deleteSelectedFiles(isDeleteAll = true, isSkipConfirm = DragDropPreferences.skipDeleteConfirm)
        } else if (event is Event.EnterSelectMode) {
            FSLog.d(TAG, "enter selected mode")
            states.showDropdownMenu.updateValue(false)
            if (isInSelectMode()) {
                //ignore
                FSLog.d(TAG, "already in selected mode.")
            } else {
                states.inSelectMode.updateValue(true)
                if (isCurrentPageClipboard()) {
                    // is clipboard
                    states.showCopy.updateValue(true)
                    states.inSelectMode.updateValue(true)
                    states.showDropdownMenu.updateValue(false)
                    states.clipItemDataList.forEach {
                        it.clipState.clipSelectState = ClipSelectState.Selectable
                    }
                } else {
                    adapter.list.forEach {
                        if (it == event.item) {
                            it.fileState.selectState = FileSelectState.Selected
                            it.fileState.newItemState = FileItemNewState.NotNew
                        } else {
                            it.fileState.selectState = FileSelectState.Selectable
                        }
                    }
                }
            }
            refreshSelectedCountAndStates()
            notifyDataSetChanged()
        } else if (event is Event.ExitSelectMode) {
            FSLog.d(TAG, "receive event to exit selected mode")
            selectAllOrNot(clearAll = true, exitSelectMode = true)
        } else if (event is Event.FileSyncResult) {
            val failedCount = event.failedIds.size
            FSLog.d(TAG, "file sync result: $failedCount - $event")
            // A toast needs failures, a group id different from the last toasted one, and more
            // than IGNORE_TIME ms since the last toast. Example: group A failing more than 3 s
            // after creation toasts at t=0; group B at t=2000 is skipped; group B at t=3500
            // toasts.
            if (failedCount != 0
                && shareFileGroupId != event.groupId
                && System.currentTimeMillis() - maxOutLastTime > IGNORE_TIME
            ) {
                shareFileGroupId = event.groupId
                maxOutLastTime = System.currentTimeMillis()
                var text: String? = context.resources.getString(R.string.maxed_out)
                if (event.fromRemoteSync) {
                    text = context.resources.getString(R.string.maxed_out_from_other)
                }
                ToastUtils.showShortToast(text)
            }
        } else if (event is Event.RecheckShowPrompt) {
            FSLog.d(TAG, "receive event to recheck show prompt")
            // The page flag follows whether a clipboard update is pending before prompts and the
            // view are rebuilt.
            states.currentPageIsClipboard.updateValue(ShareHubClipboardManager.isClipboardUpdate())
            checkAndManagerPrompt()
            updateView()
            notifyDataSetChanged()
        } else if (event is Event.CancelPrompt) {
            FSLog.d(TAG, "cancel prompt")
            checkAndManagerPrompt()
            notifyDataSetChanged()
        } else if (event is Event.StartDragAndDropFile) {
            FSLog.d(TAG, "StartDragAndDropFile")
            notifyDataChangeToFilesTrayMain()
        } else if (event is Event.ClipboardUpdateEvent) {
            FSLog.d(TAG, "ClipboardUpdateEvent ${event.dataList.size}, isAdded: ${event.isClipDataAdded}")
            updateCurrentPageState()
            refreshClipList(Apis.getClipDataList())
            updateView()
        } else if (event is Event.ClipboardStatusUpdateEvent) {
            // When event.enable is true, learn-more and the empty view are hidden; updateView may
            // then set emptyViewShow again from the shown list.
            val shouldDisable = event.enable
            states.showLearnMore.updateValue(!shouldDisable)
            states.emptyViewShow.updateValue(!shouldDisable)
            updateView()
        } else if (event is Event.CloseEnableNowTips) {
            FSLog.d(TAG, "close enable now tips")
            checkAndManagerPrompt()
            // Gives the clipboard adapter the current list again before the shown page is rebuilt.
            clipboardAdapter.setData(states.clipItemDataList)
            updateView()
        } else if (event is Event.ExecuteDeleteAllFiles) {
            FSLog.d(TAG, "execute delete all file items")
            // Runs after DELAY_DELETE_TIME; the ids for delete-all are collected when the post
            // runs, not when the event arrives.
            handler.postDelayed({
                executeDelete(getAllFileIdList())
            }, DELAY_DELETE_TIME)
        } else if (event is Event.ExecuteDeleteFiles) {
            FSLog.d(TAG, "execute delete file items: ${event.fileIds.size}")
            handler.postDelayed({
                executeDelete(event.fileIds)
            }, DELAY_DELETE_TIME)
        } else if (event is Event.ClickFailedCacheIcon) {
            FSLog.d(TAG, "clickFailedCacheIcon items}")
            // Dismissal is posted to the main handler so it runs after the current event handling.
            handler.post {
                hideCacheFailedTips()
            }
        }
    }
}
