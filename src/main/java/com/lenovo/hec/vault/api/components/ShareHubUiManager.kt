/*
 * Coordinates the share hub's floating window and the conversions between its data models.
 * Screen-state broadcasts arrive through registerScreenStateChange and drive screenIsOn and
 * onUserPresent. Those two share the hasWindowShowed flag: turning the screen off while a window
 * is showing records it, and the next unlock re-adds the small bar. startFileStation and
 * previewFile decide whether to reuse the existing window or launch an activity. The remaining
 * functions map ShareData, FileData, SharedClipData, SyncFileData and FileItemData into one
 * another, resolving content uris and file paths along the way.
 */
package com.lenovo.hec.vault.api.components

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.core.content.FileProvider
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.activities.FilePreviewActivity
import com.lenovo.hec.vault.activities.ShareHubMainActivity
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.IFileOperateListener
import com.lenovo.hec.vault.api.IStationListener
import com.lenovo.hec.vault.data.ClipItemData
import com.lenovo.hec.vault.data.Device
import com.lenovo.hec.vault.data.DeviceState
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemNewState
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.data.ShareStateClass
import com.lenovo.hec.vault.data.SharedClipData
import com.lenovo.hec.vault.data.SyncFileData
import com.lenovo.hec.vault.services.ScreenStateReceiverManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.views.api.CallbackEvent
import com.lenovo.hec.vault.window.WindowController
import com.lenovo.hec.vault.window.helper.DragAndDropManager
import com.syteza.continuity.board.ShareData
import com.syteza.continuity.board.StartCmd
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.util.BoardUtils
import com.syteza.continuity.board.util.LogUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

object ShareHubUiManager {
    private const val TAG = "ShareHubUiManager"
    /**
     * Set to true only by screenIsOn(false) when a window was showing in the moto window type, and
     * cleared by disableShareHub and destroy; onUserPresent reads it to decide whether to restore
     * the small bar.
     */
    private var hasWindowShowed = false
    /**
     * Holds one listener at a time: registerListener replaces any previous one and
     * unregisterListener clears it.
     */
    internal var stationListener: IStationListener? = null
    /**
     * Created lazily with the application context on the first registerScreenStateChange and kept
     * afterwards, so destroy can unregister it and later registrations reuse the same instance.
     */
    private var screenStateReceiverManager: ScreenStateReceiverManager? = null

    /** Screen state on or off */
    var isScreenOn = true
        /**
         * Starts as true and is written only by screenIsOn.
         */
        private set

    fun getStationListener(): IStationListener? = stationListener

    fun disableShareHub() {
        DragDropApplication.disableShareHub()
        // Clearing the flag here means a following user-present event will not re-add the small
        // bar.
        hasWindowShowed = false
    }

    fun onUserPresent() {
        LogUtils.i(
            TAG,
            "onUserPresent(). hasWindowShowed: $hasWindowShowed, isMotoWindowType(): ${isMotoWindowType()}"
        )
        val shareHubEnabled = BoardUtils.isShareHubEnabled(DragDropApplication.context)
        // All three conditions must hold, so the bar is restored only when the share hub is
        // enabled and a window was hidden by a screen-off in the moto window type.
        if (shareHubEnabled && isMotoWindowType() && hasWindowShowed) {
            // Adding the bar needs a current activity; without one only a warning is logged, and
            // hasWindowShowed stays true because this function never clears it.
            if (DragDropApplication.getCurrentActivity() != null) {
                WindowController.addAndShowSmallBar(StartFrom.Undefine)
            } else {
                LogUtils.w(TAG, "onUserPresent(). but no current activity.")
            }
        }
        // The reinflate check runs on every unlock while the share hub is enabled, whether or not
        // a window had been hidden.
        if (shareHubEnabled) {
            WindowController.checkReinflateWindows()
        }
    }

    fun screenIsOn(screenOn: Boolean) {
        LogUtils.i(TAG, "screenIsOn: $screenOn, hasWindowShowed: $hasWindowShowed")
        // The new state is stored first and then broadcast under message code 2008 as the text
        // "true" or "false".
        this.isScreenOn = screenOn
        ProtocolMsgHandler.broadcastMessage(
            2008,
            screenOn.toString()
        )
        if (!screenOn && isMotoWindowType() && WindowController.hasWindowShowed()) {
            FileStationManager.disableShareHub()
            // The flag is set after the disable call, so it ends up true whatever that call does
            // to the window state.
            hasWindowShowed = true
        }
    }

    fun startFileStation(startCmd: StartCmd, startFrom: StartFrom) {
        LogUtils.i(TAG, "startFileStation startCmd: $startCmd, startFrom: $startFrom")
        // Medium-panel commands first try to switch the existing window. On success, pending share
        // data is taken and cleared in one step and then added as new items. On failure, only
        // AddAndShowMediumPanel falls back to the activity; a failed SwitchMediumPanel does
        // nothing.
        if (startCmd == StartCmd.SwitchMediumPanel || startCmd == StartCmd.AddAndShowMediumPanel) {
            if (WindowController.switchMediumPanel(startFrom)) {
                val andClearShareFileData = DragDropApplication.getAndClearShareFileData()
                LogUtils.i(
                    TAG,
                    "switchMediumPanel success: share data size: ${andClearShareFileData.size}"
                )
                if (andClearShareFileData.isNotEmpty()) {
                    DragAndDropManager.addNewItemFromShare(andClearShareFileData)
                }
            } else if (startCmd == StartCmd.AddAndShowMediumPanel) {
                ShareHubMainActivity.start(DragDropApplication.context, startCmd, startFrom)
            }
        } else {
            // Every other command always goes through the main activity.
            ShareHubMainActivity.start(DragDropApplication.context, startCmd, startFrom)
        }
    }

    /**
     * Local files get a FileProvider uri,
     * remote files get an nfs document uri
     */
    private fun getUri(filePath: String, deviceId: String, fileSource: Int): Uri? {
        // Only the Local source value takes the FileProvider path; any other source value is
        // treated as remote.
        val uri =
            if (fileSource == FileSource.Local.value) getLocalUri(filePath) else getRemoteUri(
                filePath,
                deviceId
            )
        FSLog.d(TAG, "getUri: $uri")
        return uri
    }

    /** Get a uri from local path */
    private fun getLocalUri(filePath: String): Uri? {
        val file = File(filePath)
        // A missing local file yields null instead of a uri, so the ShareData built from it
        // carries a null uri.
        if (!file.exists()) {
            FSLog.w(TAG, "getLocalUri: file not found: $filePath")
            return null
        }
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths; that case also returns null.
        return try {
            val uri =
                FileProvider.getUriForFile(
                    DragDropApplication.context,
                    "com.lenovo.hec.vault.fileprovider2",
                    file
                )
            uri
        } catch (e: IllegalArgumentException) {
            FSLog.e(TAG, "getLocalUri: path not covered by FileProvider: $filePath", null, e)
            null
        }
    }

    private fun getRemoteUri(filePath: String, deviceId: String): Uri? {
        // Only devices currently online are searched, so an offline or unknown device id gives
        // null.
        val device = DeviceConnectManager.getOnlineDevices().firstOrNull { it?.deviceId == deviceId }
        val connectedIp = device?.connectedIp ?: run {
            FSLog.w(TAG, "getRemoteUri: device not found: $deviceId")
            return null
        }
        // For example, a connectedIp of "host" and a path of "/docs/a.txt" give
        // "host:/docs/a.txt", which NFSHelper turns into a document uri.
        val fileUri = connectedIp + ":" + filePath
        return NFSHelper.getInstance().getDocumentUri(fileUri)
    }

    /** Open and preview the file */
    fun previewFile(fileData: FileData) = callbackFlow {
        FSLog.d(TAG, "previewFile: ${fileData.fileName}")
        if (fileData.isTextType()) {
            val context = DragDropApplication.context
            val intent = Intent(context, FilePreviewActivity::class.java)
            // The file data is stored before the activity starts so that FilePreviewActivity can
            // read it from FileStationUtils.
            FileStationUtils.setPreviewFileData(fileData)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            trySend(CallbackEvent.Success(fileData.fileId))
        } else {
            FileStationManager.openFile(fileData.fileId, object : IFileOperateListener {
                override fun onSuccess(fileId: String) {
                    FSLog.d(TAG, "previewFile onSuccess")
                    trySend(CallbackEvent.Success(fileId))
                }

                override fun onFail(fileId: String, errorCode: Int, reason: String?) {
                    FSLog.d(TAG, "previewFile onFail: $reason")
                    trySend(CallbackEvent.Failed(fileId, errorCode, reason))
                }
            })
        }
        // awaitClose keeps the flow open until the collector cancels it, since the flow never
        // closes itself; the block is empty because no callback needs removing.
        awaitClose {}
    }

    fun shareData2FileData(shareData: ShareData): FileData {
        // A null deviceId is replaced with "" on the caller's ShareData object itself, not on a
        // copy.
        if (shareData.deviceId == null) {
            shareData.deviceId = ""
        }
        val onlineDevice =
            DeviceConnectManager.getOnlineDevices().firstOrNull { shareData.deviceId == it?.deviceId }

        // Type 10 maps to Text and every other type to Image.
        val fileType =
            if (shareData.type == 10) FileType.Text.value else FileType.Image.value

        return FileData(
            fileId = shareData.id,
            fileName = shareData.name ?: "",
            fileType = fileType,
            content = shareData.content ?: "",
            filePath = shareData.uri?.toString() ?: "",
            sharedDeviceIds = ArrayList(),
            sharedDeviceIdStates = LinkedHashMap(),
            fileSource = shareData.source,
            fileSize = shareData.size,
            device = Device(
                deviceId = shareData.deviceId ?: "",
                deviceType = onlineDevice?.type ?: 0,
                deviceName = onlineDevice?.deviceName ?: "",
            ),
            createTime = shareData.createTime,
            updateTime = shareData.updateTime
        )
    }

    fun fileData2ShareData(fileItemData: FileItemData): ShareData {
        fileItemData.apply {
            val path = this.fileData.filePath
            // The uri can be null for a missing local file, a path outside the FileProvider's
            // configured paths, or an offline remote device.
            val uri = getUri(path, this.fileData.device.deviceId, this.fileData.fileSource)

            return ShareData(
                this.fileData.fileId,
                this.fileData.fileName,
                this.fileData.fileType,
                this.fileData.content,
                uri,
                this.iconBitmap,
                this.fileData.fileSource,
                this.fileData.fileSize,
                path,
                this.fileData.device.deviceId,
                this.fileState.deviceState == DeviceState.Online
            ).apply {
                // Only a remote item whose state is New is flagged; local items are never new.
                this.isNew = fileItemData.fileData.fileSource == FileSource.Remote.value
                        && fileItemData.fileState.newItemState == FileItemNewState.New
            }
        }
    }

    /**
     * Null strings become "", while the type and isNew are copied unchanged.
     */
    fun shareData2SharedClipData(shareData: ShareData): SharedClipData {
        return SharedClipData(
            fileId = shareData.id,
            fileName = shareData.name ?: "",
            fileType = shareData.type,
            content = shareData.content ?: "",
            filePath = shareData.filePath ?: "",
            uri = shareData.uri,
            fileSource = shareData.source,
            fileSize = shareData.size,
            deviceId = shareData.deviceId ?: "",
            createTime = shareData.createTime,
            updateTime = shareData.updateTime,
            isNew = shareData.isNew
        )
    }

    fun clipItemData2FileItemData(clipItemData: ClipItemData): FileItemData {
        val sharedClipData = clipItemData.sharedClipData
        val fs = sharedClipData.fileSource
        val ft = sharedClipData.fileType
        val fp = sharedClipData.filePath
        var fn = ""
        // A file type of 1 keeps the file name; any other type is treated as text, and its content
        // becomes the name.
        if (ft == 1) {
            fn = sharedClipData.fileName
        } else { // text
            fn = sharedClipData.content
        }
        val fileId = sharedClipData.fileId
        val ct = sharedClipData.content
        val stateList = mutableListOf<String>()
        val fileOperateState = mutableMapOf<String, ShareStateClass>()
        // The clip data carries only a device id, so the device gets type 0 and an empty name; the
        // shared-device collections start empty and mutable.
        return FileItemData(
            fileData = FileData(
                fileId = fileId,
                fileName = fn,
                fileType = ft,
                content = ct,
                fileSource = fs,
                filePath = fp,
                sharedDeviceIds = stateList,
                sharedDeviceIdStates = fileOperateState,
                fileSize = sharedClipData.fileSize,
                device = Device(sharedClipData.deviceId, 0, ""),
                createTime = sharedClipData.createTime,
                updateTime = sharedClipData.updateTime
            )
        )

    }

    /***
     * Maps a content uri to a file path, empty for other schemes
     **/
    fun getFilePath(uri: Uri, fileSource: Int): String {
        FSLog.d(TAG, "getFilePath. uri: ${uri.scheme}, $uri")
        // Only content uris are mapped; any other scheme, such as file, returns "".
        return if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val base = uri.path ?: ""
            // For source 2 the external storage prefix is swapped for /sdcard. With a storage path
            // of "/storage/emulated/0", "/x/storage/emulated/0/Download/a.png" becomes
            // "/sdcard/Download/a.png".
            if (fileSource == 2) {
                val storageEmulated = Environment.getExternalStorageDirectory().path
                val sdcard = "${File.separator}sdcard"
                val idx = base.indexOf(storageEmulated)
                if (idx != -1) {
                    return "${sdcard}${base.substring(idx + storageEmulated.length)}"
                }
            } else {
                // For other sources the text after the first colon is returned, so
                // "/document/primary:Download/a.png" becomes "Download/a.png". When neither
                // pattern matches, the full uri path is returned.
                val indexSplit = base.indexOf(":")
                FSLog.d(TAG, "getFilePath. indexSplit: $indexSplit")
                if (indexSplit != -1) {
                    return base.substringAfter(":")
                }
            }
            "${uri.path}"
        } else {
            ""
        }
    }

    /**
     * Null name, content and path become "", and each result gets its own empty shared-device
     * collections.
     */
    fun createFileData(syncFileData: SyncFileData): FileData {
        return FileData(
            fileId = syncFileData.fileId,
            fileName = syncFileData.fileName ?: "",
            fileType = syncFileData.fileType,
            content = syncFileData.content ?: "",
            filePath = syncFileData.filePath ?: "",
            sharedDeviceIds = ArrayList(),
            sharedDeviceIdStates = LinkedHashMap(),
            fileSource = syncFileData.fileSource,
            fileSize = syncFileData.fileSize,
            device = syncFileData.device,
            createTime = syncFileData.createTime,
            updateTime = syncFileData.updateTime
        )
    }

    /**
     * With Base64.DEFAULT the encoder inserts a line break every 76 characters and at the end, and
     * decodeBase64 accepts that output.
     */
    fun encodeBase64(content: String): String {
        val encodedBytes =
            Base64.encodeToString(content.toByteArray(Charsets.UTF_8), Base64.DEFAULT)

        return encodedBytes
    }

    fun decodeBase64(content: String): String {
        // Base64.decode throws IllegalArgumentException for malformed input, and this function
        // does not catch it.
        val decodedBytes = Base64.decode(content, Base64.DEFAULT)
        return String(decodedBytes, Charsets.UTF_8)
    }

    private fun isMotoWindowType(): Boolean {
        return FileStationManager.isMotoWindowType()
    }

    fun registerListener(stationListener: IStationListener) {
        this.stationListener = stationListener
    }

    fun unregisterListener() {
        stationListener = null
    }

    /**
     * The receiver is unregistered but its instance is kept for reuse; stationListener is left
     * untouched and needs unregisterListener.
     */
    fun destroy() {
        hasWindowShowed = false
        unregisterScreenChange()
    }

    fun registerScreenStateChange() {
        // Reusing the existing manager avoids creating a second receiver wrapper on repeated
        // registrations.
        if (screenStateReceiverManager == null){
            screenStateReceiverManager = ScreenStateReceiverManager(DragDropApplication.context.applicationContext)
        }
        // screen on, screen off and user present callbacks
        screenStateReceiverManager?.registerIfNeeded(
            ScreenStateReceiverManager.ScreenStateCallbackConfig(
                { screenIsOn(true) },
                { screenIsOn(false) },
                { onUserPresent() }
            )
        )
    }

    private fun unregisterScreenChange() {
        screenStateReceiverManager?.unregisterIfNeeded()
    }

    /**
     * True only for file type 1 with a file that exists at that path on this device, so a remote
     * path is false unless the same local path happens to exist.
     */
    fun isImageExistInLocal(fileType: Int, filePath: String): Boolean {
        return fileType == 1 && File(filePath).exists()
    }
}
