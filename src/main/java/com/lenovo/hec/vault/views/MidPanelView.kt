/*
 * Shows a panel listing shared file items, optionally followed by clipboard items, and keeps every
 * on-screen flag in an observable PanelStates object that the layout binds to. onInput asks
 * FileRequester for the file list. onOutput starts two collectors, one for file intents and one
 * for dispatcher events, that route into refreshFileList, addFileItem, the loading toggle and
 * refreshUiStates. refreshUiStates derives the cache, new-item and file-count flags from the
 * current list. When the head of the list changes, updateBitmap loads its thumbnail through Glide.
 * onDestroy cancels both collectors.
 */
package com.lenovo.hec.vault.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Environment
import android.util.AttributeSet

import com.bumptech.glide.Glide
import com.lenovo.filestation.mvi.ui.page.BaseView
import com.lenovo.filestation.mvi.ui.page.StateHolder
import com.lenovo.hec.vault.BR
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.CacheEvent
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.clipboard.ShareHubClipboardManager
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.databinding.VaultMidPanelViewBinding
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.views.api.Apis
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.FileIntent
import com.lenovo.hec.vault.views.api.FileRequester
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import com.lenovo.hec.vault.window.helper.RotateHelper
import kotlinx.coroutines.Job
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.motorola.mobiledesktop.ObservableArrayList
import com.motorola.mobiledesktop.ObservableValue
import com.motorola.mobiledesktop.PositionedCache
import com.syteza.continuity.board.util.ToastUtils

/**
 * Uses the given context when FileStationManager reports settings extent display mode, and the
 * application context otherwise. The layout is inflated once in init.
 */
class MidPanelView(context: Context, attrs: AttributeSet?) : BaseView<VaultMidPanelViewBinding>(
    if (FileStationManager.isInSettingsExtentDisplayMode(context)) context else context.applicationContext,
    attrs,
) {

    /**
     * This single holder is handed to data binding by getDataBindingConfig, so every UI change in
     * this view goes through these observable fields.
     */
    val states: PanelStates = PanelStates()
    /**
     * Remembers the current head of the list so refreshFileList starts a thumbnail load only when
     * the head item changes, compared with equals.
     */
    var firstItem: FileItemData? = null

    /**
     * Both jobs are assigned in onOutput and cancelled in onDestroy.
     */
    private var eventJob: Job? = null
    private var fileRequesterJob: Job? = null
    /**
     * Filled by initView and dereferenced with !! in onDraw and onLayout, so initView must have
     * run before the first layout or draw.
     */
    private var exclusionRects: ArrayList<Rect>? = null
    private val fileRequester = FileRequester
    private val eventDispatcher = EventDispatcher

    init {
        inflate()
    }

    /**
     * Removes any entry whose fileData isEqualTo the new one before appending, so a re-added file
     * appears once and moves to the end. It also clears the loading state.
     */
    private fun addFileItem(fileItem: FileItemData) {
        FSLog.d(TAG, "addFileItem: ${fileItem.fileData.fileId}")
        setIsLoading(false)
        states.listData.removeIf { it.fileData.isEqualTo(fileItem.fileData) }
        states.listData.add(fileItem)
        states.emptyViewShow.setValue(states.listData.isEmpty())
    }

    private fun addFileList(list: List<FileItemData>) {
        FSLog.d(TAG, "addFileList: ${list.size}")
        states.listData.addAll(list)
        states.emptyViewShow.setValue(states.listData.isEmpty())
    }


    /**
     * Returns an empty list when isGuidClipboardTurnOn is set. Otherwise it converts each Apis
     * clip item into a FileItemData.
     */
    private fun getClipDataList(): List<FileItemData> {
        return if (FileStationManager.clipboardManager.isGuidClipboardTurnOn) {
            ArrayList()
        } else {
            Apis.getClipDataList().map { ShareHubUiManager.clipItemData2FileItemData(it) }.toMutableList().also {
                FSLog.d(TAG, "getClipDataList() ${it.size}")
            }
        }
    }

    /**
     * Only the overall progress reaches the UI. toInt() drops any fraction, so 42.7 is shown as
     * 42, while the two counts are only logged.
     */
    private fun handleProcessTotalEvent(callbackEvent: CacheEvent.BatchProgress) {
        val total = callbackEvent.totalCount
        val completedCount = callbackEvent.completedCount
        val progress = callbackEvent.overallProgress.toInt()
        FSLog.d(TAG, "cache process. progress: $progress, completedCount: $completedCount, count: $total")
        states.totalProgress.setValue(progress)
    }

    /**
     * Rebuilds the list from scratch by querying Apis rather than using any payload from the
     * caller. Clipboard items are appended after the share hub items only when the clipboard
     * reports an update.
     */
    private fun refreshFileList() {
        var mainFileList = Apis.requestFileList()
        FSLog.d(TAG, "refreshFileList, share hub data size: ${mainFileList.size}")

        val clipboardUpdate = ShareHubClipboardManager.isClipboardUpdate()
        // Stored before refreshUiStates runs, because that method reads this flag to decide
        // whether to hide the file count view.
        states.isUpdateByClipboard.setValue(clipboardUpdate)
        if (clipboardUpdate) {
            val clipList = getClipDataList()
            FSLog.d(TAG, "refreshFileList, clipboard data size: ${clipList.size}")
            mainFileList = mainFileList + clipList
        }

        FSLog.d(TAG, "refreshFileList. Size:${mainFileList.size}, isLoading:${states.isLoading.value}")
        setIsLoading(false)
        // Clearing and then adding everything replaces the whole list, so entries that were added
        // earlier by addFileItem are dropped unless Apis returns them again.
        states.listData.clear()
        states.listData.addAll(mainFileList)
        val newFirst = mainFileList.firstOrNull()
        // An empty list sets firstItem to null and loads nothing. An unchanged head skips the
        // Glide request entirely.
        if (firstItem != newFirst) {
            firstItem = newFirst
            newFirst?.let { updateBitmap(it) }
        }
        states.emptyViewShow.setValue(states.listData.isEmpty())
        refreshUiStates()
    }

    /**
     * Keeps the panel's loading flag and the window-level listeners in step, since both are
     * updated on every call.
     */
    private fun setIsLoading(loading: Boolean) {
        states.isLoading.setValue(loading)
        WindowEventDispatcher.input(WindowEvent.NotifyLoadingState(loading))
    }

    val currentFileCount: Int get() = states.listData.size

    override fun getDataBindingConfig(): PositionedCache {
        // Binds the vault_mid_panel_view layout's state variable to this view's PanelStates.
        return PositionedCache(R.layout.vault_mid_panel_view, BR.state, states)
    }

    fun getIsLoading(): Boolean? {
        return states.isLoading.value
    }

    /**
     * Builds two system gesture exclusion rectangles from dimension resources. For example, with a
     * 16 px margin, width is 16*2+40 = 72 and top is small height plus 16.
     */
    override fun initView() {
        val left = -context.resources.getDimension(R.dimen.vault_panel_margin).toInt()
        val width = context.resources.getDimension(R.dimen.vault_panel_margin).toInt() * 2 + 40
        val top = (context.resources.getDimension(R.dimen.vault_panel_small_height)
                + context.resources.getDimension(R.dimen.vault_panel_margin)).toInt()

        val topExclusionRect = Rect(-40, left, width, top)

        // The second rectangle starts 20 px inside the small panel width and extends two margins
        // past it, running from one margin above the top to one margin below the small height.
        val left2 = context.resources.getDimension(R.dimen.vault_panel_small_width).toInt() - 20
        val top2 = -context.resources.getDimension(R.dimen.vault_panel_margin).toInt()
        val right2 = (context.resources.getDimension(R.dimen.vault_panel_small_width)
                + context.resources.getDimension(R.dimen.vault_panel_margin) * 2).toInt()
        val bottom2 = (context.resources.getDimension(R.dimen.vault_panel_small_height)
                + context.resources.getDimension(R.dimen.vault_panel_margin)).toInt()

        val rightBottomRect = Rect(left2, top2, right2, bottom2)

        exclusionRects = ArrayList(listOf(topExclusionRect, rightBottomRect))
    }

    fun isCaching(): Boolean {
        return states.listData.any { it.isCaching() }
    }

    /**
     * Reports complete only when at least one item shows completion and no item is caching or
     * failed, so any failure or active caching overrides completion.
     */
    fun isShowCacheComplete(): Boolean {
        return states.listData.any { it.isShowCacheComplete() } && !isCaching() && !isShowCacheFailed()
    }

    fun isShowCacheFailed(): Boolean {
        return states.listData.any { it.isShowCacheFailed() }
    }

    fun isShowCachePaused(): Boolean {
        return states.listData.any { it.isShowCachePaused() }
    }

    fun isShowRecycleIcon(): Boolean {
        // Still true for an empty list when clipboard data is available, unless getClipDataList
        // returns empty because of the clipboard setting.
        return states.listData.isNotEmpty() || getClipDataList().isNotEmpty()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FSLog.d(TAG, "onAttachedToWindow")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation handling is delegated to RotateHelper with this view's context.
        RotateHelper.dealConfigurationChanged(newConfig, context)
    }

    fun onDestroy() {
        FSLog.d(TAG, "onDestroy")
        // After both jobs are cancelled, neither collector updates states any more.
        eventJob?.cancel(null)
        fileRequesterJob?.cancel(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FSLog.d(TAG, "onDetachedFromWindow")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Reapplies the exclusion rectangles on every draw as well as on every layout.
        systemGestureExclusionRects = exclusionRects!!
    }

    override fun onInput() {
        FSLog.d(TAG, "onInput")
        // Only sends the request. The answer arrives through the file intent collector started in
        // onOutput.
        fileRequester.input(FileIntent.GetFileList())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        systemGestureExclusionRects = exclusionRects!!
    }

    override fun onOutput() {
        FSLog.d(TAG, "onOutput")
        fileRequesterJob = fileRequester.output { fileIntent ->
            FSLog.d(TAG, "output: ${fileIntent.javaClass.simpleName}")
            when (fileIntent) {
                is FileIntent.GetFileList -> {
                    // A GetFileList with null files is ignored. A non-null one triggers a full
                    // re-query in refreshFileList instead of using those files.
                    if (fileIntent.files != null) {
                        refreshFileList()
                    }
                }

                is FileIntent.DeleteItem -> {
                    refreshUiStates()
                }

                is FileIntent.CacheItem -> {
                    // Batch progress only moves totalProgress. Every other cache event recomputes
                    // the status flags from the item list.
                    if (fileIntent.cacheEvent is CacheEvent.BatchProgress) {
                        handleProcessTotalEvent(fileIntent.cacheEvent as CacheEvent.BatchProgress)
                    } else {
                        refreshUiStates()
                    }
                }

                is FileIntent.PauseCache -> {
                    refreshUiStates()
                }

                else -> {}
            }
        }
        eventJob = eventDispatcher.output { event ->
            FSLog.d(TAG, "eventDispatcher output $event")
            when (event) {
                is Event.LoadingState -> {
                    // isStart true turns loading on. Otherwise only isFailed == true has an
                    // effect, so a finish without failure leaves the loading flag as it was.
                    when (event.isStart) {
                        true -> setIsLoading(true)
                        else -> if (event.isFailed == true) {
                            setIsLoading(false)
                            // A missing exception selects the unable_to_add_file_if_not_stored
                            // message, and any exception selects failure_to_add.
                            if (event.exception == null) {
                                ToastUtils.showToast(
                                    context,
                                    context.getString(R.string.unable_to_add_file_if_not_stored)
                                )
                            } else {
                                ToastUtils.showToast(
                                    context,
                                    context.getString(R.string.failure_to_add)
                                )
                            }
                            FSLog.e(TAG, "Drag failed!", throwable = event.exception)
                        }
                    }
                }

                is Event.RefreshFileList -> {
                    refreshFileList()
                }

                is Event.AddFileToList -> {
                    val fileId = event.fileId
                    // A null lookup result is skipped, so an unknown id neither changes the list
                    // nor clears loading.
                    val fileItem = Apis.requestFileItemData(fileId)
                    if (fileItem != null) {
                        addFileItem(fileItem)
                    }
                }

                is Event.FileSyncResult -> {
                    // Loading is cleared only when some ids failed. A fully successful sync leaves
                    // the loading state unchanged.
                    if (event.failedIds.size != 0) {
                        setIsLoading(false)
                    }
                }

                is Event.ClipboardUpdateEvent -> {
                    FSLog.d(TAG, "ClipboardUpdateEvent, size: ${event.dataList.size}")
                    refreshFileList()
                }

                is Event.ClipboardStatusUpdateEvent -> {
                    refreshFileList()
                }

                is Event.ShowCacheCompleteIcon -> {
                    refreshUiStates()
                    // Progress resets to 0 only once no item is caching, so a partly finished
                    // batch keeps its last value.
                    if (!isCaching()) states.totalProgress.setValue(0)
                }

                is Event.UpdateFileIsNewItemState -> {
                    refreshUiStates()
                }

                else -> {}
            }
        }
    }

    /**
     * The four status flags must be written before isNotShowFileCountView, because that final step
     * reads their stored values back.
     */
    fun refreshUiStates() {
        states.isCaching.setValue(isCaching())
        states.isShowCacheFailed.setValue(isShowCacheFailed())
        states.isShowCachePaused.setValue(isShowCachePaused())
        states.isShowCacheComplete.setValue(isShowCacheComplete())

        // Counts items that show the new-item dot.
        val shareHubNewDataSize = states.listData.filter { it.isShowNewItemDot() }.size
        states.sharehubNewDataSize.setValue(shareHubNewDataSize)

        // Count items whose file id contains a letter.
        val localFileSize = states.listData.filter { fileData ->
            fileData.fileData.fileId.any { char -> char.isLetter() }
        }.size
        // Shows the new-item count when it is non-zero, and the count of ids containing a letter
        // otherwise. For example, 3 new items show 3, while 0 new and 5 lettered ids show 5.
        states.showFileSize.setValue(if (shareHubNewDataSize == 0) localFileSize else shareHubNewDataSize)

        // Hides the count view when no id contains a letter, when the list came from a clipboard
        // update, or when any cache status flag is set.
        states.isNotShowFileCountView.setValue(
            localFileSize == 0 || states.isUpdateByClipboard.value == true
                    || states.isCaching.value == true
                    || states.isShowCacheComplete.value == true
                    || states.isShowCacheFailed.value == true
                    || states.isShowCachePaused.value == true
        )
    }

    /**
     * Dynamically load the image as a Bitmap and update the ListData.
     */
    fun updateBitmap(itemData: FileItemData) {
        // Text items get no thumbnail.
        if (itemData.fileData.isTextType()) {
            return
        }
        // Resolve the image path.
        val imageUrl = if (itemData.fileData.fileSource == 2) {
            // For fileSource 2 the path is used, with every "/external_storage/" segment replaced
            // by the device's external storage directory. For example,
            // "/external_storage/Download/a.jpg" becomes "<external dir>/Download/a.jpg". Other
            // sources load from content.
            val path = itemData.fileData.filePath
            if (path.contains("/external_storage/")) {
                path.replace("/external_storage/", "${Environment.getExternalStorageDirectory()}/")
            } else {
                path
            }
        } else {
            itemData.fileData.content
        }
        // An empty path or content means there is nothing to load.
        if (imageUrl.isEmpty()) {
            FSLog.w(TAG, "updateBitmap: imageUrl is null or empty for fileId: ${itemData.fileData.fileId}")
            return
        }

        // Check if bitmap is already loaded to avoid reloading.
        if (itemData.iconBitmap != null && !itemData.iconBitmap!!.isRecycled) {
            // A live bitmap is kept, so a load starts only when the icon is missing or was
            // recycled.
            FSLog.d(TAG, "updateBitmap: bitmap already exists for fileId: ${itemData.fileData.fileId}")
            return
        }

        // Requests a 200 by 200 center-cropped bitmap, caching both original and transformed data
        // on disk, and delivers it to a custom target tied to this view's context.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(200, 200) // Limit the bitmap size.
            .transform(CenterCrop()) // Crop to 200x200 pixels.
            .into(object : CustomTarget<Bitmap>() {
                // Glide calls this when the resource is released, so the item drops its reference
                // instead of keeping a bitmap that may be recycled.
                override fun onLoadCleared(placeholder: Drawable?) {
                    FSLog.d(TAG, "updateBitmap: onLoadCleared for fileId: ${itemData.fileData.fileId}")
                    // Clear the existing bitmap.
                    itemData.iconBitmap = null
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    FSLog.d(
                        TAG,
                        "updateBitmap: onResourceReady for fileId: ${itemData.fileData.fileId}, bitmap size: ${resource.width}x${resource.height}"
                    )
                    // A recycled or zero-sized bitmap is rejected and the item keeps its current
                    // icon.
                    if (resource.isRecycled || resource.width <= 0 || resource.height <= 0) {
                        FSLog.e(TAG, "updateBitmap: invalid bitmap.")
                        return
                    }
                    itemData.iconBitmap = resource
                    // Matching by fileId rather than by reference finds the entry even after
                    // refreshFileList has rebuilt the list. If the item is gone, the bitmap stays
                    // on itemData and only a warning is logged.
                    val index = states.listData.indexOfFirst { it.fileData.fileId == itemData.fileData.fileId }
                    if (index >= 0) {
                        // Update the item in the list to trigger UI refresh.
                        states.listData[index] = itemData
                        FSLog.d(TAG, "updateBitmap: updated index $index")
                    } else {
                        FSLog.w(TAG, "updateBitmap: not found in listData")
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    FSLog.e(
                        TAG,
                        "updateBitmap: onLoadFailed for fileId: ${itemData.fileData.fileId}, imageUrl: $imageUrl"
                    )
                    // A failed load leaves the item without an icon, so a later call will try
                    // again.
                    itemData.iconBitmap = null
                }
            })
    }

    /**
     * Defaults show the empty view and hide the file count view until the first refresh sets real
     * values.
     */
    class PanelStates : StateHolder() {
        val listData = ObservableArrayList<FileItemData>()
        val emptyViewShow = ObservableValue(true)
        val isLoading = ObservableValue(false)
        val sharehubNewDataSize = ObservableValue(0)
        val showFileSize = ObservableValue(0)
        val isUpdateByClipboard = ObservableValue(false)
        val isCaching = ObservableValue(false)
        val isShowCacheFailed = ObservableValue(false)
        val isShowCachePaused = ObservableValue(false)
        val isShowCacheComplete = ObservableValue(false)
        val isNotShowFileCountView = ObservableValue(true)
        val totalProgress = ObservableValue(0)
    }

    companion object {
        /**
         * Log tag used by every FSLog call in this view.
         */
        private const val TAG = "MidPanelView"
    }
}
