/*
 * Wraps one file's FileData and FileState with flags that an observable binding reads to choose
 * the thumbnail, icon or text view, status badges and checkbox. Most checks read the in-memory
 * state. The cache and download checks also query FileCacheManager and FileStationManager by
 * fileId, so their results can change while this object stays the same. The two complete-icon
 * flags change only through their setters, and the cache one affects the new-item dot.
 */
package com.lenovo.hec.vault.data

import android.graphics.Bitmap
import android.text.TextUtils

import androidx.annotation.Keep

import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.components.FileCacheManager
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.IconResources
import androidx.databinding.BaseObservable
import com.motorola.mobiledesktop.StringUtils3

@Keep
data class FileItemData(
    var fileData: FileData = FileData.empty(),
    var fileState: FileState = FileState(),
    var iconBitmap: Bitmap? = null,
    var itemProgress: Int = 0,
    var htmlText: String? = null,
    private var isShowCacheCompleteIcon: Boolean = false,
    private var isShowDownloadCompleteIcon: Boolean = false
) : BaseObservable() {

    fun isVideoThumbnail(): Boolean {
        return iconBitmap != null && fileData.fileType == FileType.Video.value
    }

    fun isShowThumbnail(): Boolean {
        return iconBitmap != null
    }

    fun isShowFileIcon(): Boolean {
        // When iconBitmap is null and fileData.isTextType() holds, both this and isShowThumbnail
        // are false, so such an item shows neither a thumbnail nor a file icon.
        return iconBitmap == null && !fileData.isTextType()
    }

    fun isShowText(): Boolean {
        return fileData.fileType == FileType.Text.value
    }

    fun isCaching(): Boolean {
        return fileState.cacheStatus == FileCacheStatus.CACHING
    }

    fun isDownloading(): Boolean {
        return fileState.downloadState == FileDownloadState.Downloading
    }

    fun isCached(): Boolean {
        // Text-type items never count as cached. The status comes from FileCacheManager rather
        // than fileState.cacheStatus, so it can disagree with isCaching.
        return !fileData.isTextType() && (FileCacheManager.getCacheStatus(fileData.fileId) == FileCacheStatus.CACHED)
    }

    fun isShowPlatformIcon(): Boolean {
        return fileData.fileSource == FileSource.Remote.value
    }

    fun isShowNewItemDot(): Boolean {
        FSLog.d(TAG, "isShowNewItemDot(). " + fileData.fileSource + ", " + fileState.newItemState)
        // The dot needs a remote source, the New state, and either a finished download or a cache
        // whose complete icon is hidden. For example, a cached remote New item with
        // setShowCacheCompleteIcon(true) shows no dot until that flag is cleared.
        return fileData.fileSource == FileSource.Remote.value &&
                fileState.newItemState == FileItemNewState.New &&
                (isDownloaded() || (isCached() && !isShowCacheComplete()))
    }

    fun isDownloaded(): Boolean {
        // The checks run in order, so FileStationManager.isFileExist is called only for a remote,
        // non-text item whose download is neither in progress nor failed.
        return if (fileData.isTextType()) {
            false
        } else if (fileData.fileSource != FileSource.Remote.value) {
            false
        } else if (isDownloading()) {
            false
        } else if (fileState.downloadState == FileDownloadState.DownloadFailed) {
            false
        } else FileStationManager.isFileExist(fileData.fileId)
    }

    fun isAccessible(): Boolean {
        // An Online device makes the item accessible even with no local copy. Otherwise it needs a
        // cached or downloaded file.
        return fileState.deviceState == DeviceState.Online
                || isCached()
                || isDownloaded()
    }

    fun isUnavailable(): Boolean {
        return false
    }

    fun isOffline(): Boolean {
        return fileState.deviceState == DeviceState.Offline
    }

    fun getFileIcon(): Int {
        return IconResources.getFileIcon(fileData.fileType)
    }

    fun getContentDes(): String {
        // With a null or empty fileName, the label falls back to StringUtils3.take(30, content).
        return if (TextUtils.isEmpty(fileData.fileName)) StringUtils3.take(
            30,
            fileData.content
        ) else fileData.fileName
    }

    fun getDeviceName(): String {
        FSLog.d(TAG, "getDeviceName(). " + fileData.device.deviceName)
        return String.format(
            DragDropApplication.context.getString(R.string.select_mode_file_source),
            fileData.device.deviceName
        )
    }

    fun getDeviceIcon(): Int {
        FSLog.d(TAG, "getDeviceIcon(). " + fileData.device.deviceType)
        // PAD and PHONE get their own icons. Any other deviceType, including an unrecognised
        // value, falls back to the PC icon.
        return when (fileData.device.deviceType) {
            DeviceType.PAD.value -> {
                R.drawable.device_icon_tablet_selected
            }
            DeviceType.PHONE.value -> {
                R.drawable.device_icon_phone_selected
            }
            else -> {
                R.drawable.device_icon_pc_selected
            }
        }
    }

    fun getPlatformIcon(): Int {
        return IconResources.getPlatformIcon(
            fileData.device.deviceType,
            fileState.deviceState == DeviceState.Online
        )
    }

    /**
     * This property has no storage of its own and reads and writes itemProgress, so both names
     * always hold the same number.
     */
    var itemProgressBarValue: Int
        get() {
            return this.itemProgress
        }
        set(progress) {
            this.itemProgress = progress
        }

    fun isShowDownloadFailed(): Boolean {
        return fileState.downloadState == FileDownloadState.DownloadFailed
    }

    fun isShowCacheFailed(): Boolean {
        // Failure shows if either this item's own cacheStatus or the shared FileCacheManager
        // status for its fileId is CACHE_FAILED. isShowCachePaused below follows the same rule.
        return (fileState.cacheStatus == FileCacheStatus.CACHE_FAILED) || (FileCacheManager.getCacheStatus(fileData.fileId) == FileCacheStatus.CACHE_FAILED)
    }

    fun isShowCachePaused(): Boolean {
        return (fileState.cacheStatus == FileCacheStatus.CACHE_PAUSED) || (FileCacheManager.getCacheStatus(fileData.fileId) == FileCacheStatus.CACHE_PAUSED)
    }

    /**
     * isShowDownloadComplete and isShowDownloadCompleteIcon return the same flag. The cache pair
     * below does the same.
     */
    fun isShowDownloadComplete(): Boolean {
        return isShowDownloadCompleteIcon
    }

    fun isShowDownloadCompleteIcon(): Boolean {
        return isShowDownloadCompleteIcon
    }

    fun isShowCacheComplete(): Boolean {
        return isShowCacheCompleteIcon
    }

    fun isShowCacheCompleteIcon(): Boolean {
        return isShowCacheCompleteIcon
    }

    fun setShowDownloadCompleteIcon(showIcon: Boolean) {
        this.isShowDownloadCompleteIcon = showIcon
    }

    fun setShowCacheCompleteIcon(showIcon: Boolean) {
        this.isShowCacheCompleteIcon = showIcon
    }

    fun isBoxChecked(): Boolean {
        return fileState.selectState == FileSelectState.Selected
    }

    fun isShowCheckBox(): Boolean {
        // The checkbox shows for both Selectable and Selected. Only NotSelect hides it.
        return fileState.selectState == FileSelectState.Selectable || fileState.selectState == FileSelectState.Selected
    }

    fun isHtmlType(): Boolean {
        return fileData.fileType == FileType.HTML.value
    }

    override fun toString(): String {
        // Only fileData and the device state are printed, not the other fileState fields.
        return "FileItemData($fileData, deviceState:${fileState.deviceState})"
    }

    companion object {
        private const val TAG = "FileItemData"
    }
}
