/*
 * Keeps file records in step between this device and connected peer devices by exchanging JSON
 * messages through ProtocolMsgHandler. On the outgoing side, shareFileData stamps local files,
 * adds them to the FileRepository cache and, when the sync toggle is on, sends them to online
 * station devices that are not on the untrusted list. sync and syncToWhenOnline resend records
 * that already exist. On the incoming side, handleSyncDataMessage decodes received items, caches
 * them as remote items and acknowledges them. A preference listener reacts to toggle changes, and
 * init must run before any method that launches work, because fsmScope is lateinit.
 */
package com.lenovo.hec.vault.api.components

import android.content.SharedPreferences
import com.google.gson.Gson
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.IFileOperateListener
import com.lenovo.hec.vault.api.ISyncListener
import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.DeleteFileDataMsg
import com.lenovo.hec.vault.data.Device
import com.lenovo.hec.vault.data.DeviceState
import com.lenovo.hec.vault.data.DeviceType
import com.lenovo.hec.vault.data.FileCacheState
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemNewState
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.FileState
import com.lenovo.hec.vault.data.ShareState
import com.lenovo.hec.vault.data.SyncAck
import com.lenovo.hec.vault.data.SyncAckMsg
import com.lenovo.hec.vault.data.SyncFileData
import com.lenovo.hec.vault.data.SyncFileDataMsg
import com.lenovo.hec.vault.data.SyncStatus
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.helpers.ThumbnailCache
import com.lenovo.hec.vault.utils.FileUtil
import com.lenovo.hec.vault.utils.JSONUtils
import com.lenovo.hec.vault.utils.ThumbnailUtil
import com.syteza.continuity.board.util.BoardUtils
import com.syteza.continuity.board.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * @description 用于 file data 的同步， mobile_desktop 与 phone 互相同步文件数据
 */
object FileSyncManager {
  private const val TAG = "FileSyncManager"
  /**
   * Shared store for the sync toggle, per-file sharing-device records and persisted file records.
   */
  private val mFileDataStoreHelper = FileDataStoreHelper.getInstance()
  /**
   * All background work runs in this scope. Reading it before init has assigned it throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var fsmScope: CoroutineScope
  /**
   * Kept in a field so that registerSyncToggleListener and unRegisterSyncToggleListener pass the
   * same listener instance.
   */
  private val syncListener = SharedPreferences.OnSharedPreferenceChangeListener { sp, key ->
    onAutoSyncPreferenceChanged(sp, key)
  }

  /**
   * Turning sync on pushes every unsent local record. Turning it off splits the cached items:
   * Local-source items lose their sharing records and are announced to all peers as deleted, and
   * every other item is removed from the database and from the UI.
   */
  private fun handleSyncToggleChange(isSyncOn: Boolean) {
    if (isSyncOn) {
      syncToWhenOnline()
    } else {
      val localFileIds = mutableListOf<String>()
      val remoteDeleteIds = mutableListOf<String>()
      FileRepository.getCachedFileItemDataList().forEach {
        val fileData = it.fileData
        if (fileData != null && fileData.fileSource == FileSource.Local.value) {
          localFileIds.add(fileData.fileId)

          // Only local files have sharing records to clear; the second argument is passed as null.
          mFileDataStoreHelper.removeSharedDevice(fileData.fileId, null)
        } else {
          remoteDeleteIds.add(it.fileData!!.fileId)
        }
      }
      // Remote copies are dropped from the database before peers and the UI are told.
      FileRepository.removeFilesFromDB(remoteDeleteIds)

      val deleteMsg = DeleteFileDataMsg(localFileIds.size, localFileIds)
      LogUtils.d(TAG, "delete when toggle close-------$deleteMsg")
      // The broadcast is sent even when no local files exist, and then it carries a count of 0 and
      // an empty list.
      ProtocolMsgHandler.broadcastMessage(2002, JSONUtils.getGson().toJson(deleteMsg))

      // The UI is only notified when at least one remote item was removed.
      if (remoteDeleteIds.isNotEmpty()) {
        LogUtils.d(TAG, "notifyFileDataListChanged remoteDeleteIds = ${remoteDeleteIds.size}")
        ShareHubUiManager.stationListener?.notifyFileDataListChanged(Action.Remove, remoteDeleteIds)
      }
    }
  }

  /**
   * Text items count as Online whatever the mount state. Every other type follows isDeviceMounted,
   * so an image from an unmounted sender becomes Offline. Every item it touches is marked New.
   */
  internal fun initDeviceState(
    fileData: FileData,
    fileState: FileState,
    isDeviceMounted: Boolean
  ) {
    if (FileRepository.isTextType(fileData.fileType)) {
      fileState.deviceState = DeviceState.Online
    } else {
      fileState.deviceState = if (isDeviceMounted) DeviceState.Online else DeviceState.Offline
    }
    fileState.newItemState = FileItemNewState.New
  }

  /**
   * Sends msg with code 2001 to each key of onlineStationDeviceMap that is absent from
   * untrustedDevices; an empty map sends nothing.
   */
  internal fun syncFilesToTrustedDevices(msg: String) {
    val onlineStationDeviceMap = DeviceConnectManager.onlineStationDeviceMap
    onlineStationDeviceMap.filterKeys {
      !FileStationManager.clipboardManager.untrustedDevices.contains(it)
    }.forEach {
      ProtocolMsgHandler.sendMessage(
        it.key,
        2001, msg
      )
    }
  }

  private fun onAutoSyncPreferenceChanged(sp: SharedPreferences, key: String?) {
    // Matches any key that contains the substring, and reads the toggle back from the helper
    // rather than from sp.
    if (key?.contains("auto_sync_file") == true) {
      val syncToggle = mFileDataStoreHelper.getSyncToggle()
      handleSyncToggleChange(syncToggle)
      LogUtils.d(TAG,"auto sync toggle change -------------------- $syncToggle")
    }
  }

  /**
   * Builds the wire form of a record: name, content, path and device name are Base64-encoded, and
   * null fields stay null. The thumbnail comes from ThumbnailCache, or is an empty string when
   * none is cached. handleSyncDataMessage reverses this encoding on the receiving side.
   */
  fun getSyncFileData(fileData: FileData): SyncFileData {
    val thumbStr = ThumbnailCache.query(fileData.fileId)?.let {
      it
    } ?: ""
    return SyncFileData(
      fileId = fileData.fileId,
      fileName = fileData.fileName?.let {
        ShareHubUiManager.encodeBase64(it)
      },
      fileType = fileData.fileType,
      content = fileData.content?.let {
        ShareHubUiManager.encodeBase64(it)
      },
      filePath = fileData.filePath?.let {
        ShareHubUiManager.encodeBase64(it)
      },
      thumbStr,
      device = Device(
        fileData.device.deviceId, fileData.device.deviceType,
        ShareHubUiManager.encodeBase64(fileData.device.deviceName)
      ),
      fileSource = fileData.fileSource,
      fileSize = fileData.fileSize,
      createTime = fileData.createTime,
      updateTime = fileData.updateTime,
      ""
    )
  }

  fun handleContentChangedMessage(deviceId: String, fileList: List<String>) {
    LogUtils.d(TAG, "handleContentChangedMessage deviceId = $deviceId, fileList = $fileList")
    // deviceId is only logged; the UI receives the ids with the CacheChanged state.
    ShareHubUiManager.stationListener?.notifyFileStateChanged(fileList, FileCacheState.CacheChanged)
  }

  /**
   * @description 接收到 SyncFileData 消息时，将同步数据添加到本地缓存中，并通知文件列表发生变化
   */
  fun handleSyncDataMessage(deviceId: String, payload: String) {
    // Both guards return before any coroutine is launched, so a message that arrives while the
    // toggle is off is dropped with no ack.
    if (!FileDataStoreHelper.getInstance().getSyncToggle()) {
      return
    }
    if (deviceId.isEmpty()) {
      LogUtils.e(TAG, "Failed to handleSyncDataMessage,device id is null...")
      return
    }
    fsmScope.launch {
      // The flag is true when the sender is on the untrusted list, and in that case the whole
      // payload is discarded.
      val isDeviceTrusted = FileStationManager.clipboardManager.untrustedDevices.contains(deviceId)
      if (isDeviceTrusted) {
        LogUtils.d(TAG, "Received from untrusted device, ignore the payload")
        return@launch
      }
      val successFileIds = mutableListOf<String>()
      val failedFileIds = mutableListOf<String>()
      val syncAckList = mutableListOf<SyncAck>()
      try {
        // A malformed payload throws here and goes straight to the catch, with nothing cached and
        // nothing acknowledged.
        val syncDataMsg =
          JSONUtils.getGson().fromJson(payload, SyncFileDataMsg::class.java)
        LogUtils.d(TAG, "receiveSyncMsg = ${syncDataMsg.size} , ${syncDataMsg.syncFileItems}")
        val syncFileDataList = mutableListOf<SyncFileData>()
        // Decodes in place the three fields that getSyncFileData encoded; the device name is
        // decoded later, per item.
        syncDataMsg.syncFileItems.forEach {
          it.fileName = it.fileName?.let { fileName ->
            ShareHubUiManager.decodeBase64(fileName)
          }
          it.filePath = it.filePath?.let { filePath ->
            ShareHubUiManager.decodeBase64(filePath)
          }
          it.content = it.content?.let { content ->
            ShareHubUiManager.decodeBase64(content)
          }
        }
        syncFileDataList.addAll(syncDataMsg.syncFileItems)
        LogUtils.d(
          TAG,
          "get syncFileDataList = ${syncFileDataList.size}"
        )

        // Sampled once for all items, then compared with a second reading after the loop.
        val isDeviceMounted = NFSManager.isDeviceMounted(deviceId)
        syncFileDataList.forEach {
          // Checked per item, so the cap can trip partway through. With 29 cached items and 3
          // incoming, the first is tried, and if it is added the other two fail.
          if (FileRepository.getCachedFileItemDataList().size >= 30) {
            failedFileIds.add(it.fileId)
          } else {
            val fileData = ShareHubUiManager.createFileData(it).apply {
              fileSource = FileSource.Remote.value
              updateTime = System.currentTimeMillis()
            }
            if (fileData.device == null) {
              LogUtils.e(TAG, "receive null device,failed to handle it...")
              // Skipped items go into neither list, so they get no ack and are not reported as
              // failed.
              return@forEach
            }
            LogUtils.i(
              TAG,
              "receive: ${fileData.fileId}, isDeviceMounted: $isDeviceMounted, fileData.device=${fileData.device}"
            )
            if (fileData.device.deviceId.isNullOrEmpty()) {
              // Fills in the sender's id when the record arrives without one.
              fileData.device.deviceId = deviceId
            }
            if (fileData.device.deviceName.isNotEmpty()) {
              fileData.device.deviceName =
                ShareHubUiManager.decodeBase64(fileData.device.deviceName)
            }
            // For images and videos, the raw Base64 thumbnail is stored under the fileId and
            // decoded into a bitmap; other types get no bitmap.
            val thumbVideoBitmap =
              if (FileRepository.isImageOrVideoType(fileData.fileType)) {
                it.iconBase64?.let {
                  ThumbnailCache.insert(fileData.fileId, it)
                }
                ThumbnailUtil.getThumbnailBitmap(it.iconBase64)
              } else {
                null
              }
            var fileState = FileState()
            initDeviceState(fileData, fileState, isDeviceMounted)
            val fileItemData = FileItemData(fileData, fileState, thumbVideoBitmap)

            LogUtils.i(TAG, "add syncData:  ${fileData.fileId} into cache ...")
            // Only items the cache accepts get a SUCCESS ack (sent as its ordinal); rejected ones
            // are reported as failed.
            val added = FileRepository.addFileItemIntoCache(fileItemData)
            if (!added) {
              LogUtils.d(TAG, "failed to add file item into cache")
              failedFileIds.add(it.fileId)
            } else {
              successFileIds.add(fileData.fileId)
              syncAckList.add(
                SyncAck(
                  fileData.fileId,
                  SyncStatus.SUCCESS.ordinal,
                  ""
                )
              )
              // size unknown: read it from the remote device's NFS share
              if (fileData.fileSize == 0L) {
                // A size of 0 starts a separate coroutine. It finds the sender among the online
                // devices, builds an "ip:path" URL, resolves it through NFSHelper, reads the size
                // and persists the record. The ack and the UI notifications do not wait for it. If
                // the sender is not online, the size stays 0.
                fsmScope.launch {
                  val remotePair =
                    DeviceConnectManager.getOnlineDevices().find { device -> device?.deviceId == deviceId }
                  remotePair?.let { device ->
                    val contentUrl = "${device.connectedIp}:${fileData.filePath}"
                    val fileUri = NFSHelper.getInstance().getDocumentUri(contentUrl)
                    val uriFileInfo = FileUtil.getUriFileInfo(DragDropApplication.context, fileUri)
                    fileData.fileSize = uriFileInfo.size

                    FileDataStoreHelper.getInstance().modifyFileData(fileData.fileId, fileData)
                  }
                }
              }
            }
          }
        }

        val oldDeviceMounted = isDeviceMounted
        val currentDeviceMounted = NFSManager.isDeviceMounted(deviceId)
        // True only if the mount state changed while items were processed. For example, unmounted
        // before and mounted after calls updateDeviceState(deviceId, true).
        if (oldDeviceMounted xor currentDeviceMounted) {
          FileRepository.updateDeviceState(deviceId, currentDeviceMounted)
        }
        // ACK
        if (syncAckList.size > 0) {
          val msgAck = SyncAckMsg(syncAckList)
          // The ack is held for 3000 ms when the sender is missing from onlineStationDeviceMap,
          // and sent at once otherwise.
          val asyncDelay = if (!DeviceConnectManager.onlineStationDeviceMap.containsKey(deviceId)) {
            3000L
          } else {
            0L
          }
          // Timer task to execute the deferred operation after the specified delay time
          val ackTimer = Timer()
          // A one-shot Timer is created per ack; cancelling it inside run lets its thread end
          // after the single send.
          ackTimer.schedule(object : TimerTask() {
            override fun run() {
              LogUtils.i(TAG, "sendMessage CMD_SYNC_ACK deviceId:  $deviceId SyncAckMsg(fileIds) $msgAck")
              ProtocolMsgHandler.sendMessage(deviceId, 102001, Gson().toJson(msgAck))
              ackTimer.cancel()
            }
          }, asyncDelay)
        }
      } catch (e: Exception) {
        // On a parse or processing error, the items already cached are still acknowledged, and the
        // UI gets the ids collected before the failure.
        LogUtils.d(TAG, "handleSyncDataMessage  e = $e")
        // In the error path the collected acks are sent immediately, without the delay used above.
        if (syncAckList.size > 0) {
          ProtocolMsgHandler.sendMessage(deviceId, 102001, Gson().toJson(SyncAckMsg(syncAckList)))
        }
      }
      // This runs after both the success and the error path.
      LogUtils.d(TAG, "notifyFileDataListChanged Added = ${successFileIds.size}")
      if (successFileIds.size > 0) {
        ShareHubUiManager.stationListener?.notifyFileDataListChanged(Action.Add, successFileIds)
      }
      LogUtils.d(
        TAG,
        "notifyFileSyncResult successFileIds = ${successFileIds.size},failedFileIds = ${failedFileIds.size}"
      )
      // Always reported, with a fresh random group id and true, whereas shareFileData passes the
      // caller's groupId and false.
      ShareHubUiManager.stationListener?.notifyFileSyncResult(
        successFileIds,
        failedFileIds,
        UUID.randomUUID().toString(),
        true
      )
    }
  }

  fun init(fsmScope: CoroutineScope) {
    // Must run before handleSyncDataMessage, shareFileData, sync or syncToWhenOnline, which all
    // launch in this scope.
    FileSyncManager.fsmScope = fsmScope
  }

  fun registerSyncToggleListener() {
    // Pair each call with unRegisterSyncToggleListener, which removes this same listener instance.
    FileDataStoreHelper.getInstance().registerSyncToggleListener(syncListener)
  }

  /**
   * @description 分享文件，先存入内存缓存，再同步至可信设备
   */
  fun shareFileData(
    shareDataList: List<FileData>,
    groupId: String,
    operateListener: IFileOperateListener
  ) {
    // Each item gets the id "<deviceId>.<Base64 of filePath>", or a Base64 random UUID if it is
    // text. It is stamped with this device, cached, and then all items are sent together in one
    // message.
    LogUtils.d(TAG,"shareFileData-------size = ${shareDataList.size}")
    fsmScope.launch {
      try {
        val successFileIds = mutableListOf<String>()
        val failedFileIds = mutableListOf<String>()
        // sync share data to client
        val syncDataList = mutableListOf<SyncFileData>()
        shareDataList.forEach { shareData ->
          val filePath = shareData.filePath
          val currentDeviceId = FileUtil.getDeviceIdFromSp(DragDropApplication.context)
          var fileId = "$currentDeviceId.${ShareHubUiManager.encodeBase64(filePath)}"
          // Matches an item already in the cache, so re-sharing an existing file is not blocked by
          // the cap.
          val isContain = FileRepository.getCachedFileItemDataList().any { it.fileData.isEqualTo(shareData) }

          if (FileRepository.getCachedFileItemDataList().size >= 30 && !isContain) {
            // Reports the id the caller supplied, because the new id has not yet been assigned.
            failedFileIds.add(shareData.fileId)
            return@forEach
          }
          // if file type is text, generate a random fileId
          if (FileRepository.isTextType(shareData.fileType)) {
            fileId = ShareHubUiManager.encodeBase64(UUID.randomUUID().toString())
          }
          val device = Device(
            currentDeviceId!!, if (BoardUtils.isTabletDevice(DragDropApplication.context)) {
              DeviceType.PAD.value
            } else {
              DeviceType.PHONE.value
            }, BoardUtils.getDeviceName(DragDropApplication.context)
          )
          // The caller's FileData objects are changed in place. The new id, device, size and Local
          // source are set, and the timestamps are only filled in when they are 0.
          shareData.fileId = fileId
          shareData.apply {
            this.device = device
            fileSize = FileUtil.getFileLength(filePath)
            fileSource = FileSource.Local.value
            if (createTime == 0L) {
              createTime = System.currentTimeMillis()
            }
            if (updateTime == 0L) {
              updateTime = System.currentTimeMillis()
            }
          }

          var thumbnailStr = ""
          LogUtils.d(TAG,"shareData.fileType: ${shareData.fileType} ")
          // Only images and videos get a thumbnail, cached under the new id; for other types an
          // empty string goes to getThumbnailBitmap.
          if (FileRepository.isImageOrVideoType(shareData.fileType)) {
            thumbnailStr = ThumbnailUtil.getThumbnailBaseStr(
              filePath,
              shareData.fileType
            )
            ThumbnailCache.insert(fileId, thumbnailStr)
          }
          LogUtils.d(TAG,"Add shareData: ${shareData.fileId} into cache...")
          val thumVideoBitmap = ThumbnailUtil.getThumbnailBitmap(thumbnailStr)
          val fileItemData = FileItemData(
            shareData,
            FileState().apply {
              deviceState = DeviceState.Online
            },
            thumVideoBitmap
          )
          val fileVal =
            FileRepository.addFileItemIntoCache(fileItemData)
          if (!fileVal) {
            LogUtils.d(TAG,"failed to add file item into cache")
            failedFileIds.add(shareData.fileId)
          } else {
            // The iconBase64 that getSyncFileData read from the cache is replaced by the thumbnail
            // generated here, which is empty for non-media items.
            val syncFileData = getSyncFileData(shareData)
            syncFileData.iconBase64 = thumbnailStr
            syncDataList.add(
              syncFileData
            )
            successFileIds.add(fileId)
            // The success callback fires per item, before any message is sent to peers.
            operateListener.onSuccess(fileId)
            // 添加监听
            FileRepository.addFileListen(shareData)
            // 更新共享设备列表
            DeviceConnectManager.onlineStationDeviceMap.forEach { entry ->
              mFileDataStoreHelper.addSharingDevice(fileId, entry.key)
            }
          }
        }

        // 开关打开且有文件，则进行同步
        val isSync = FileDataStoreHelper.getInstance().getSyncToggle()
        // Items are still cached and recorded when the toggle is off; only the network send is
        // skipped.
        if (isSync && successFileIds.isNotEmpty()) {
          val syncFileDataMsg =
            SyncFileDataMsg(syncDataList.size, syncDataList)
          LogUtils.d(
            TAG,
            "broadcast syncFileDataMsg -- $syncFileDataMsg"
          )
          syncFilesToTrustedDevices(JSONUtils.getGson().toJson(syncFileDataMsg))
        }
        LogUtils.d(
          TAG,
          "notifyFileDataListChanged Added = ${successFileIds.size} , $successFileIds"
        )
        // A single failure clears placeholders for the whole input list.
        if (failedFileIds.isNotEmpty()) {
          FileRepository.clearPlaceHolderItemFromCache(shareDataList)
        }
        // A Refresh is sent even when successFileIds is empty.
        ShareHubUiManager.stationListener?.notifyFileDataListChanged(
          Action.Refresh,
          successFileIds
        )
        LogUtils.d(
          TAG, "notifyFileSyncResult successFileIds = ${successFileIds.size}," +
              "failedFileIds = ${failedFileIds.size}"
        )
        ShareHubUiManager.stationListener?.notifyFileSyncResult(
          successFileIds,
          failedFileIds,
          groupId,
          false
        )
      } catch (e: Exception) {
        // On an exception, placeholders are cleared and the UI gets an empty Refresh. No
        // notifyFileSyncResult is sent for groupId, and operateListener may already have received
        // onSuccess for earlier items.
        FileRepository.clearPlaceHolderItemFromCache(shareDataList)
        ShareHubUiManager.stationListener?.notifyFileDataListChanged(
          Action.Refresh,
          emptyList()
        )
        LogUtils.e(TAG, "failed to shareFileData", e)
      }
    }
  }

  /**
   * @description 同步单个 fileId list 至远端
   */
  fun sync(fileIds: List<String>, syncListener: ISyncListener) {
    // With the toggle off it returns without calling syncListener at all.
    if (!FileDataStoreHelper.getInstance().getSyncToggle()) {
      return
    }
    fsmScope.launch {
      try {
        val successFileIds = mutableListOf<String>()
        // Each id is checked in turn. An id missing from the cache is skipped silently, a missing
        // file reports 102, and a remote-source record reports 103. Any other id is sent alone in
        // a one-item message with code 2001.
        fileIds.forEach { fileId ->
          val remoteFileData = FileRepository.getFileDataFromCache(fileId)
          if (remoteFileData == null) {
            return@forEach
          }
          if (!FileRepository.isFileExist(fileId)) {
            syncListener.onFailed(
              fileId,
              102,
              "Failed to get fileId=$fileId"
            )
            return@forEach
          }
          if (remoteFileData.fileSource == FileSource.Remote.value) {
            syncListener.onFailed(
              fileId,
              103,
              "Cannot sync remote file."
            )
            return@forEach
          }
          successFileIds.add(fileId)
          val syncFileData = getSyncFileData(remoteFileData)
          val syncFileDataMsg = SyncFileDataMsg(1, mutableListOf(syncFileData))
          syncFilesToTrustedDevices(JSONUtils.getGson().toJson(syncFileDataMsg))
          syncListener.onSuccess(fileId)
        }
        LogUtils.d(TAG, "Success synced fileIds : $successFileIds")
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * @description 同步全部至远端
   */
  fun syncToWhenOnline() {
    // Does nothing while the sync toggle is off.
    if (!FileDataStoreHelper.getInstance().getSyncToggle()) {
      return
    }
    LogUtils.d(TAG, "syncToWhenOnline")
    fsmScope.launch {
      // A null result from the store ends the coroutine without sending anything.
      val filesData = mFileDataStoreHelper.queryAllFileData() ?: return@launch
      val currentDeviceId = FileUtil.getDeviceIdFromSp(DragDropApplication.context)
      LogUtils.d(
        TAG,
        "syncToWhenOnline filesData size : ${filesData.size} currentDeviceId $currentDeviceId"
      )
      // Each online device that is not untrusted gets its own message. For example, with devices A
      // and B and a file already SHARED to A, only B receives that file.
      DeviceConnectManager.onlineStationDeviceMap.filterKeys {
        !FileStationManager.clipboardManager.untrustedDevices.contains(it)
      }.forEach {
        val syncList = mutableListOf<SyncFileData>()
        for (fileData in filesData) {
          // Only records created on this device are resent; received remote records are never
          // echoed back.
          if (fileData.device.deviceId == currentDeviceId
          ) {
            val deviceList = fileData.sharedDeviceIdStates
            LogUtils.d(
              TAG,
              "syncToWhenOnline device name ${fileData.fileName} deviceList $deviceList"
            )
            // The states map is keyed by device id, so a missing entry counts as not shared.
            // Records are not marked SHARED here.
            val shareStateClass = deviceList[it.key]
            if (shareStateClass?.shareState == ShareState.SHARED) {
              continue
            }
            // Records whose file no longer exists are left out.
            if(!FileRepository.isFileExist(fileData.fileId)){
              LogUtils.d(TAG, "[Sync] -- ${fileData.fileName} was not exist,no need to sync...")
              continue
            }
            val syncFileData = getSyncFileData(fileData)
            syncList.add(syncFileData)
          }
        }
        if (syncList.size > 0) {
          LogUtils.d(
            TAG,
            "syncToWhenOnline syncList.size : ${syncList.size} ${syncList[0].fileId}"
          )
          val syncFileDataMsg = SyncFileDataMsg(syncList.size, syncList)
          LogUtils.d(
            TAG,
            "sendMessage  : 2001 size : ${syncList.size}"
          )
          ProtocolMsgHandler.sendMessage(
            it.key,
            2001,
            JSONUtils.getGson().toJson(syncFileDataMsg)
          )
        }
      }
    }
  }

  fun unRegisterSyncToggleListener() {
    // Removes the same listener instance that registerSyncToggleListener added.
    FileDataStoreHelper.getInstance().unRegisterSyncToggleListener(syncListener)
  }
}
