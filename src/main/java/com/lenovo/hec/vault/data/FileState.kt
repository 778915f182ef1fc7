/*
 * Bundles every status of one file into a single mutable holder. Each field starts at its unknown
 * or inactive default: unknown device and availability, a loading item, not downloaded, deleted,
 * synced, selected, opened or new, and not cached with zero progress.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep
import com.lenovo.hec.vault.data.transfer.FileCacheStatus

@Keep
data class FileState(
        var deviceState: DeviceState = DeviceState.Unknown,//设备的状态
        var itemState: FileItemState = FileItemState.Loading,//文件的状态
        var availableState: FileAvailableState = FileAvailableState.Unknown,//文件可用状态
        var downloadState: FileDownloadState = FileDownloadState.NotDownload,//文件下载状态
        var deleteState: FileDeleteState = FileDeleteState.NotDelete,//删除状态
        var syncState: FileSyncState=FileSyncState.NotSynchronize,//同步状态
        var selectState: FileSelectState = FileSelectState.NotSelect,//选中状态
        var openedState: FileOpenedState = FileOpenedState.NotOpened,//文件是否已经打开
        var newItemState: FileItemNewState = FileItemNewState.NotNew,//新的文件标识
        var cacheStatus: FileCacheStatus = FileCacheStatus.NOT_CACHED,//文件缓存状态
        var cacheProgress: Float = 0f//文件缓存进度
)
