/*
 * Defines the closed set of file requests as subclasses of one sealed type, so a `when` over
 * FileIntent can be exhaustive. Request inputs are vals. Listener, callback and result-event
 * fields are vars, so they can be reassigned on the same instance after construction.
 */
package com.lenovo.hec.vault.views.api

import com.lenovo.hec.vault.api.CacheEvent
import com.lenovo.hec.vault.api.DownloadEvent
import com.lenovo.hec.vault.data.FileItemData
import com.syteza.continuity.board.DownloadFileItem
import com.syteza.continuity.board.impl.IShareHubOpManager

sealed class FileIntent {

    data class GetFileList(val files: List<FileItemData>? = null) : FileIntent()

    data class InitItem(val param: FileItemData? = null) : FileIntent()

    /**
     * callbackEvent begins as CallbackEvent.Start(). As a constructor property it counts in equals
     * and hashCode, so reassigning it changes equality.
     */
    data class PreviewItem(
        val param: FileItemData? = null,
        var callbackEvent: CallbackEvent = CallbackEvent.Start()
    ) : FileIntent()

    data class SyncItem(val param: List<String> = emptyList(),
                        var callbackEvent: CallbackEvent = CallbackEvent.Start()) : FileIntent()

    /**
     * This is a plain class, not a data class, so two instances are equal only when they are the
     * same object.
     */
    class ResumeCache() : FileIntent()

    data class NotifyCachePauseState(val enable: Boolean): FileIntent()

    data class PauseCache(val param: List<String>? = null,
                          var listener: IShareHubOpManager.DownloadListener? = null,
                          var cacheEvent: CacheEvent.CachePauseResult? = null) : FileIntent()

    data class CancelCache(val param: List<String>? = null,
                           var cacheEvent: CacheEvent.CacheCancelResult? = null) : FileIntent()

    data class CancelDownload(val param: List<String>? = null,
                                var downloadEvent: DownloadEvent? = null) : FileIntent()

    /**
     * listener has no default value, unlike PauseCache, so every caller must pass one explicitly,
     * even if it is null.
     */
    data class CacheItem(val param: List<String> = emptyList(),
                         var listener: IShareHubOpManager.DownloadListener?,
                         var cacheEvent: CacheEvent? = null) : FileIntent()

    data class ClearCache(val param: List<String> = emptyList(),
                          var callbackEvent: CallbackEvent = CallbackEvent.Start()) : FileIntent()

    data class DownloadItem(val items: List<DownloadFileItem> = emptyList(),
                            var listener: IShareHubOpManager.DownloadListener?,
                            var downloadEvent: DownloadEvent? = null) : FileIntent()

    data class DeleteItem(val param: List<String> = emptyList(),
                          var callbackEvent: CallbackEvent = CallbackEvent.Start()) : FileIntent()

}
