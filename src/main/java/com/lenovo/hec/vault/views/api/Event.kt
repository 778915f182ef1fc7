/*
 * Defines the closed set of events that implement IEvent. Object cases carry no data, while
 * data-class cases carry ids, states or flags. Because the class is sealed, a when over an Event
 * can cover every case without an else branch.
 */
package com.lenovo.hec.vault.views.api

import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.ClipItemData
import com.lenovo.hec.vault.data.ClipItemType
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemType
import com.lenovo.hec.vault.data.State

sealed class Event : IEvent {
    /**
     * As an object, ShowPanel is one shared instance, so matching compares it by identity and it
     * carries no data.
     */
    object ShowPanel : Event()

    /**
     * 面板需要隐藏
     */
    object HidePanel : Event()

    object ExitSelectMode : Event()

    /**
     * 选中某一个 item，进入多选模式
     */
    data class EnterSelectMode(val item: FileItemData?) : Event()


    object StartDragAndDropFile : Event()

    /**
     * Pairs a single State with all listed ids, so every id in one event shares that state.
     */
    data class FileStateChanged(val fileIdList: List<String>, val state: State) : Event()

    data class FileSyncResult(val successIds: List<String>, val failedIds: List<String>, val groupId: String, val fromRemoteSync: Boolean) : Event()

    object EnterRecentPage : Event()

    object ExitRecentPage : Event()

    object UpdateFileIsNewItemState : Event()

    data class DeleteFiles(val fileIds: List<String>) : Event()

    object ExecuteDeleteAllFiles : Event()

    data class ExecuteDeleteFiles(val fileIds: List<String>) : Event()

    data class AddFileToList(val fileId: String) : Event()

    data class MediumActionUpEvent(val isInRecycleZone: Boolean) : Event()

    /**
     * Every field defaults to null, so senders set only what applies and receivers must handle any
     * field being null.
     */
    data class LoadingState(val isStart: Boolean? = null, val isFailed: Boolean? = null, val exception: Throwable? = null) : Event()

    /**
     * Defaults to false, so RecheckShowPrompt() with no argument leaves ignoreUpdateToPrompt
     * unset.
     */
    data class RecheckShowPrompt(val ignoreUpdateToPrompt: Boolean = false) : Event()

    data class CancelPrompt(val promptType: FileItemType) : Event()

    data class RefreshFileList(val action: Action, val fileIdList: List<String>) : Event()

    data class CloseEnableNowTips(val clipItemType: ClipItemType) : Event()

    data class DownloadFileRemoved(val fileId: String) : Event()

    data class ShowCacheCompleteIcon(val isShow: Boolean) : Event()

    /**
     * 剪切板数据更新
     */
    data class ClipboardUpdateEvent(val dataList: List<ClipItemData>, val isClipDataAdded: Boolean) : Event()

    data class ClipboardStatusUpdateEvent(val enable: Boolean) : Event()

    data class ClipboardDowntimeUpdateEvent(val onDowntime: Boolean) : Event()

    /**
     * 点击缓存失败的按钮
     */
    data class ClickFailedCacheIcon(val fileId: String) : Event()
}
