/*
 * Connects the share-board interface to file-station components. List queries map repository
 * FileData to ShareData synchronously. Delete, cache, download and cancel commands are forwarded
 * as events or intents to EventDispatcher and FileRequester, and these calls return without
 * waiting for a result. Progress comes back through the notify methods, which pass cache events to
 * the registered cache listener and pass download events to the global download listener and to
 * any listener supplied with the request. The object holds three replaceable callback slots and
 * two coroutine scopes, one on IO and one on Main, which launch the asynchronous preview, convert
 * and photo calls.
 */
package com.lenovo.hec.vault.api

import android.content.ClipData
import android.content.Context
import android.os.Environment
import android.util.Pair
import androidx.annotation.Keep
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.components.FileOperationManager
import com.lenovo.hec.vault.api.components.FileRepository
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemNewState
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.IconResources
import com.lenovo.hec.vault.utils.NotificationUtils
import com.lenovo.hec.vault.views.api.Apis
import com.lenovo.hec.vault.views.api.CallbackEvent
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.FileIntent
import com.lenovo.hec.vault.views.api.FileRequester
import com.lenovo.hec.vault.window.helper.DragAndDropManager
import com.syteza.continuity.board.DownloadFileItem
import com.syteza.continuity.board.ShareData
import com.syteza.continuity.board.StartCmd
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.impl.IShareHubOpManager
import com.syteza.continuity.board.impl.IShareHubOpManager.ConvertResultListener
import com.syteza.continuity.board.impl.IShareHubOpManager.DownloadListener
import com.syteza.continuity.board.impl.IShareHubOpManager.OperationResultListener
import com.syteza.continuity.board.impl.IShareHubOpManager.ShareHubUpdateCallback
import com.syteza.continuity.board.impl.IShareHubOpManager.SyncResultListener
import com.syteza.continuity.board.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * A singleton object, so the callback slots and scopes below are shared by every caller in the
 * process.
 */
@Keep
/**
 * ShareHub 操作管理器实现
 *
 * 实现 IShareHubOpManager 接口，作为 share-board 模块调用 file-station 能力的入口
 */
object ShareHubOpManagerImpl : IShareHubOpManager {

    private const val TAG = "ShareHubOpManagerImpl"

    /**
     * SupervisorJob keeps one failed launch from cancelling the other jobs in this scope; the
     * convert and photo-open work runs here off the main thread.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The preview flow is collected here, so open-file listeners are called on the main thread.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Each slot holds one listener: a set call replaces the previous one, and passing null clears
     * it.
     */
    private var shareHubUpdateCallback: ShareHubUpdateCallback? = null
    private var downloadFilesCallback: DownloadListener? = null
    private var cacheFilesCallback: DownloadListener? = null

    /**
     * Maps one download event to the matching listener method under the given id; a failed
     * completion with a null errorCode is reported as code 0, and unlisted event types are
     * dropped.
     */
    private fun dispatchDownloadEventToListener(
        listener: DownloadListener,
        callbackId: String,
        event: DownloadEvent,
    ) {
        FSLog.d(TAG, "dispatch download event: $event")
        when (event) {
            is DownloadEvent.FileQueued -> listener.onQueue(callbackId)

            is DownloadEvent.FileStarted -> listener.onStarted(callbackId)

            is DownloadEvent.FileProgress -> listener.onDownloadProgress(callbackId, event.progress)

            is DownloadEvent.FileCompleted -> {
                if (event.success) {
                    listener.onDownloadComplete(callbackId)
                } else {
                    listener.onDownloadFailure(callbackId, event.errorCode ?: 0, event.reason)
                }
            }

            else -> Unit
        }
    }

    /**
     * Sends an event to the global download listener keyed by the raw event fileId, with no
     * documentId lookup; it does nothing when no global listener is registered.
     */
    private fun dispatchGlobalDownloadCallback(event: DownloadEvent) {
        val listener = downloadFilesCallback
        if (listener == null) {
            FSLog.d(TAG, "notify download event skipped: global downloadFilesCallback is null")
            return
        }
        when (event) {
            is DownloadEvent.FileQueued -> dispatchDownloadEventToListener(listener, event.fileId, event)
            is DownloadEvent.FileStarted -> dispatchDownloadEventToListener(listener, event.fileId, event)
            is DownloadEvent.FileProgress -> dispatchDownloadEventToListener(listener, event.fileId, event)
            is DownloadEvent.FileCompleted -> dispatchDownloadEventToListener(listener, event.fileId, event)
            else -> Unit
        }
    }

    /**
     * Finds the first request item whose fileId or effectiveId equals the event id and returns its
     * documentId, else that item's fileId, else the id unchanged. For example, an item with fileId
     * "a", effectiveId "b" and documentId "d" maps event id "b" to "d"; with a null documentId it
     * maps "b" to "a"; an id that matches no item is returned as it is.
     */
    private fun resolveRequestCallbackId(
        fileId: String,
        items: List<DownloadFileItem>,
    ): String {
        return items
            .firstOrNull { item ->
                item.fileId == fileId || item.effectiveId == fileId
            }
            ?.documentId
            ?: items.firstOrNull { item ->
                item.fileId == fileId || item.effectiveId == fileId
            }?.fileId
            ?: fileId
    }

    /**
     * Each call reads the current file list and converts every entry, so the result is a new
     * snapshot each time.
     */
    override fun getShareHubList(): List<ShareData> {
        val list = Apis.requestFileList().map {
            ShareHubUiManager.fileData2ShareData(it)
        }
        FSLog.d(TAG, "getShareHubList(): $list")
        return list
    }

    override fun deleteShareData(shareIds: List<String>, listener: OperationResultListener?) {
        FSLog.d(TAG, "deleteShareData: ${shareIds.size} items")
        // An empty id list sends no event.
        if (shareIds.isNotEmpty()) {
            EventDispatcher.input(Event.DeleteFiles(shareIds))
        }
    }

    override fun openShareFile(shareId: String, listener: OperationResultListener?) {
        FSLog.d(TAG, "openShareFile: $shareId")
        // Only files already in the repository cache can be opened; a miss fails at once with code
        // -1.
        val fileData = FileRepository.getFileDataFromCache(shareId)
        if (fileData == null) {
            listener?.onFailure(listOf(shareId), -1, "File not found: $shareId")
            return
        }
        mainScope.launch {
            // The listener is held weakly while the preview runs, so a caller that has been
            // collected is not kept alive and is skipped.
            val listenerRef = WeakReference(listener)
            try {
                // Intermediate preview events are skipped, and collection ends at the first
                // Success or Failed event.
                val previewResult = ShareHubUiManager.previewFile(fileData)
                    .filter { result ->
                        result is CallbackEvent.Success || result is CallbackEvent.Failed
                    }
                    .first()
                when (previewResult) {
                    is CallbackEvent.Success -> {
                        listenerRef.get()?.onSuccess(listOf(shareId))
                        listenerRef.clear()
                    }

                    is CallbackEvent.Failed -> {
                        // The failure is reported under the id carried by the Failed event, not
                        // under shareId.
                        listenerRef.get()?.onFailure(
                            listOf(previewResult.fileId),
                            previewResult.errorCode,
                            previewResult.reason,
                        )
                        listenerRef.clear()
                    }

                    else -> {
                        FSLog.d(TAG, "openShareFile unexpected event: $previewResult")
                    }
                }
            } catch (ce: CancellationException) {
                FSLog.d(TAG, "openShareFile cancelled: ${ce.message}")
            } catch (t: Throwable) {
                FSLog.d(TAG, "openShareFile exception: ${t.message}")
                // Any other exception is reported as code -1 with the exception message.
                listenerRef.get()?.onFailure(listOf(shareId), -1, t.message)
            }
        }
    }

    override fun getConvertResult(
        documentId: String,
        oriFileType: Int,
        transferType: Int,
        listener: ConvertResultListener?,
    ) {
        // The conversion runs on the IO scope, so the listener is called on an IO thread rather
        // than the caller's thread.
        mScope.launch {
            val convertResult =
                ConvertFileUtils.convertImage(
                    documentId,
                    oriFileType,
                    transferType,
                )
            // The conversion result is repacked into an android.util.Pair with the same first and
            // second values.
            listener?.onResult(Pair.create(convertResult.first, convertResult.second))
        }
    }

    override fun getFileIcon(type: Int): Int {
        val resId = IconResources.getFileIcon(type)
        FSLog.d(TAG, "getFileIcon: $resId")
        return resId
    }

    override fun setShareHubUpdateCallback(callback: ShareHubUpdateCallback?) {
        FSLog.d(TAG, "setShareHubUpdateCallback: ${callback != null}")
        ShareHubOpManagerImpl.shareHubUpdateCallback = callback
    }

    override fun getCacheFilesCallback(): DownloadListener? = cacheFilesCallback

    override fun setCacheFilesCallback(cacheListener: DownloadListener?) {
        this.cacheFilesCallback = cacheListener
    }

    override fun setDownloadFilesCallback(downloadListener: DownloadListener?) {
        FSLog.d(TAG, "setDownloadFilesCallback: ${downloadListener != null}")
        this.downloadFilesCallback = downloadListener
    }

    override fun getCacheFileStatus(shareId: String): Int {
        // The enum constant's ordinal is returned, so reordering that enum changes the integers
        // callers receive.
        val status = FileStationManager.getCacheStatus(shareId).ordinal
        return status
    }

    override fun openClipboardMiniTray() {
        FSLog.d(TAG, "openClipboardMiniTray")
        FileStationManager.startFileStation(
            startCmd = StartCmd.AddAndShowMediumPanelFromClipboard, startFrom = StartFrom.Undefine,
        )
    }

    override fun cancelDownloadShareFiles(fileIds: List<String>?) {
        FSLog.d(TAG, "[download] cancelDownloadShareFiles: $fileIds")
        // The id list may be null and is passed to the intent unchanged.
        FileRequester.input(FileIntent.CancelDownload(fileIds))
    }

    override fun cancelCacheShareFiles(fileIds: List<String>?) {
        FSLog.d(
            TAG, "[cache] shareFiles: $fileIds",
        )
        FileRequester.input(FileIntent.CancelCache(fileIds))
    }

    override fun addToSharehubPanel(sysClipData: ClipData) {
        FSLog.d(TAG, "addToSharehubPanel $sysClipData")
        DragAndDropManager.addNewItemFromDrop(DragDropApplication.context, sysClipData)
    }

    override fun cacheShareFiles(fileIds: List<String>, listener: DownloadListener?) {
        FSLog.d(
            TAG, "[cache] shareFiles: $fileIds",
        )
        // An empty list sends no intent; the listener goes with the intent, so progress events can
        // be routed back to it.
        if (fileIds.isNotEmpty()) {
            FileRequester.input(FileIntent.CacheItem(fileIds, listener))
        }
    }

    override fun downloadShareFiles(filesItems: List<DownloadFileItem>, listener: DownloadListener?) {
        FSLog.d(
            TAG, "[download] shareFiles: $filesItems",
        )
        if (filesItems.isNotEmpty()) {
            // The listener travels with the request and receives ids mapped by
            // resolveRequestCallbackId when notifyDownloadFilesCallback is called with it.
            FileRequester.input(FileIntent.DownloadItem(filesItems, listener))
        }
    }

    override fun downloadLivePhotos(files: List<DownloadFileItem>, listener: DownloadListener?) {
        LogUtils.d(TAG, "[download] live photos: ${files.size}")
        if (files.isNotEmpty()) {
            // Live photos use the same download intent as other share files; only the log line
            // differs.
            FileRequester.input(FileIntent.DownloadItem(files, listener))
        }
    }

    override fun openApkFile(context: Context, fileName: String) {
        FSLog.d(TAG, "openApkFile: fileName=$fileName")
        // Blank names are ignored so that the Downloads directory itself is never opened.
        if (fileName.isBlank()) {
            FSLog.w(TAG, "openApkFile: fileName is blank, ignore")
            return
        }
        // The APK is looked up by name in the shared public Downloads directory.
        val publicDownloadDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS,
        )
        val apkFile = File(publicDownloadDir, fileName)
        FileOperationManager.openApkFile(context, apkFile)
    }

    override fun setSharehubItemIsRead(fileIds: List<String>) {
        FSLog.d(TAG, "setSharehubItemIsRead: $fileIds")
        if (fileIds.isEmpty()) return

        // 在下发 FileStateChanged 事件之前，先把仓库里的 fileState.newItemState 同步成 NotNew。
        // 这样紧接其后的 notifyShareHubListUpdated(getShareHubList()) 会立刻把这些卡片上的
        // "New" 标记去掉。
        val allFiles = Apis.requestFileList()
        // Entries are keyed by fileId; ids that are not in the list are skipped, and duplicate
        // keys keep the last entry.
        val fileDataMap = allFiles.associateBy { it.fileData.fileId }
        fileIds.forEach { fileId ->
            fileDataMap[fileId]?.fileState?.newItemState = FileItemNewState.NotNew
        }

        // This uses the list just updated above, so the registered update callback sees the
        // cleared flags before the event below is sent.
        notifyShareHubListUpdated(getShareHubList())

        // The state-change event is sent after the local update and notification, so other
        // components receive it last.
        EventDispatcher.input(Event.FileStateChanged(fileIds, FileItemNewState.NotNew))
    }

    override fun openIosPhoto(documentId: String, listener: OperationResultListener?) {
        // Success is reported only if viewDocumentByID returns without throwing; any exception
        // becomes code -1 with its message.
        mScope.launch {
            try {
                NFSHelper.getInstance().viewDocumentByID(DragDropApplication.context, documentId)
                listener?.onSuccess(listOf(documentId))
            } catch (e: Exception) {
                LogUtils.e(TAG, "openIosPhoto failed: $e")
                listener?.onFailure(listOf(documentId), -1, e.message)
            }
        }
    }

    override fun syncShareData(shareDataList: List<ShareData>, listener: SyncResultListener?) {
        FSLog.d(TAG, "syncShareData: ${shareDataList.size} items")
        // One trace id is shared by every file sent in this sync call.
        val traceId = UUID.randomUUID().toString()
        val filterShareDataList = mutableListOf<FileData>()
        // Only entries whose deviceId matches a currently online device are converted and sent;
        // entries for offline devices are dropped and get no callback.
        shareDataList.forEach { data ->
            val device = FileStationManager.getOnlineDevices().firstOrNull { data.deviceId == it.deviceId }
            if (device != null) {
                val fileData = ShareHubUiManager.shareData2FileData(data)
                filterShareDataList += fileData
            }
        }
        // The listener adapter reports each file on its own, wrapping the single id in a one-item
        // list.
        FileStationManager.shareFileData(filterShareDataList, traceId, object : IFileOperateListener {
            override fun onFail(fileId: String, errorCode: Int, reason: String?) {
                listener?.onSyncFailure(listOf(fileId), errorCode, reason)
            }

            override fun onSuccess(fileId: String) {
                listener?.onSyncSuccess(listOf(fileId))
            }
        })
    }

    override fun isShowMobileDataPrompt(): Boolean {
        return FileStationManager.isShowMobileDataPrompt()
    }

    override fun showDownloadNotification(context: Context) {
        // The task count is read from FileOperationManager when this is called.
        NotificationUtils.showDownloadProgressNotification(
            context,
            0,
            1,
            FileOperationManager.getDownloadTaskCount(),
        )
    }

    /**
     * The list goes straight to the registered update callback; with no callback registered, the
     * call only logs.
     */
    fun notifyShareHubListUpdated(shareDataList: List<ShareData>) {
        FSLog.d(TAG, "notifyShareHubListUpdated: ${shareDataList.size} items")
        shareHubUpdateCallback?.onShareHubListUpdated(shareDataList)
    }

    /**
     * 把缓存事件通知给全局的 cacheFilesCallback
     */
    fun notifyCacheFilesCallback(event: CacheEvent) {
        // Does nothing when no cache listener is registered. Cache events keep their raw fileId,
        // and event types other than queued, progress and completed are ignored.
        val listener = cacheFilesCallback ?: return
        when (event) {
            is CacheEvent.FileQueued -> listener.onQueue(event.fileId)

            is CacheEvent.FileProgress -> listener.onDownloadProgress(event.fileId, event.progress)

            is CacheEvent.FileCompleted -> {
                if (event.success) {
                    listener.onDownloadComplete(event.fileId)
                } else {
                    listener.onDownloadFailure(event.fileId, event.errorCode ?: 0, event.reason)
                }
            }

            else -> Unit
        }
    }

    /**
     * 单独一个下载操作的事件的消息，通知回对应的下载请求监听器
     * @param event 下载事件
     * @param requestListener 本次下载请求自带的监听器；可为 null，仅投递到全局 downloadFilesCallback
     * @param requestItems 本次下载请求的文件列表，用于把 fileId 反查成 documentId
     */
    fun notifyDownloadFilesCallback(
        event: DownloadEvent,
        requestListener: DownloadListener? = null,
        requestItems: List<DownloadFileItem> = emptyList(),
    ) {
        FSLog.d(TAG, "notify download event: $event")
        when (event) {
            is DownloadEvent.BatchStarted -> Unit

            is DownloadEvent.FileStarted -> {
                // 1. 投递到全局监听器 (downloadFilesCallback)
                dispatchGlobalDownloadCallback(event)
                // 2. 如果请求自带了临时监听器，也要通知（fileId 转 documentId）
                if (requestListener != null && requestListener != downloadFilesCallback) {
                    val documentId = resolveRequestCallbackId(event.fileId, requestItems)
                    dispatchDownloadEventToListener(requestListener, documentId, event)
                }
            }

            is DownloadEvent.FileQueued -> {
                dispatchGlobalDownloadCallback(event)
                if (requestListener != null && requestListener != downloadFilesCallback) {
                    dispatchDownloadEventToListener(
                        requestListener,
                        resolveRequestCallbackId(event.fileId, requestItems),
                        event,
                    )
                }
            }

            is DownloadEvent.FileProgress -> {
                dispatchGlobalDownloadCallback(event)
                if (requestListener != null && requestListener != downloadFilesCallback) {
                    dispatchDownloadEventToListener(
                        requestListener,
                        resolveRequestCallbackId(event.fileId, requestItems),
                        event,
                    )
                }
            }

            is DownloadEvent.FileCompleted -> {
                dispatchGlobalDownloadCallback(event)
                if (requestListener != null && requestListener != downloadFilesCallback) {
                    dispatchDownloadEventToListener(
                        requestListener,
                        resolveRequestCallbackId(event.fileId, requestItems),
                        event,
                    )
                }
            }

            else -> Unit
        }
    }
}
