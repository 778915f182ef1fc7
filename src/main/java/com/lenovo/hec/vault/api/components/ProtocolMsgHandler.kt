/*
 * Receives numbered commands from connected devices, sends each to a handler, and sends replies
 * through an optional SDK. init must run before any command reaches the delete, notify-states or
 * sync-ack handlers, because they launch work in the stored coroutine scope. While the SDK is
 * null, every send, broadcast and permission request does nothing. In a handshake with type 0,
 * this side starts an NFS server through NFSManager and answers with command 1001 and type 1. The
 * delete and state handlers drop files from FileRepository and then tell stationListener with
 * Action.Remove.
 */
package com.lenovo.hec.vault.api.components

import android.annotation.SuppressLint
import android.os.Environment
import android.text.TextUtils
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.DeleteFileDataMsg
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.NotifyStatesMsg
import com.lenovo.hec.vault.data.ShareState
import com.lenovo.hec.vault.data.ShareStateClass
import com.lenovo.hec.vault.data.SyncAckMsg
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.FileUtil
import com.lenovo.hec.vault.utils.JSONUtils
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.motorola.mobiledesktop.LogUtil
import com.motorola.mobiledesktop.NFSFileProvider
import com.syteza.continuity.board.impl.IFileStationR4Sdk
import com.syteza.continuity.board.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

@Suppress("SameParameterValue")
object ProtocolMsgHandler {
    private const val TAG = "ProtocolMsgHandler"
    /**
     * Shared store helper; handleSyncAck records each acknowledged file's new sharing device
     * through it.
     */
    internal val mFileDataStoreHelper = FileDataStoreHelper.getInstance()
    /**
     * Null until initR4Sdk; passing null later turns off all outgoing traffic again.
     */
    private var fileStationR4Sdk: IFileStationR4Sdk? = null
    /**
     * Reading this before init throws UninitializedPropertyAccessException, so launching handlers
     * fail until init runs.
     */
    private lateinit var fsmScope: CoroutineScope

    /**
     * Calling init again replaces the scope for later launches only; jobs already launched stay in
     * the old scope.
     */
    fun init(fsmScope: CoroutineScope) {
        this.fsmScope = fsmScope
    }

    fun initR4Sdk(fileStationR4Sdk: IFileStationR4Sdk?) {
        this.fileStationR4Sdk = fileStationR4Sdk
    }

    /**
     * An empty deviceId is logged and dropped. Otherwise the message goes on unchanged, and
     * callers get no result to tell whether it was sent.
     */
    fun sendMessage(deviceId: String, cmd: Int, msg: String) {
        if (deviceId.isEmpty()) {
            LogUtils.e(TAG, "sendMessage --- deviceId was null,return ...")
            return
        }
        fileStationR4Sdk?.sendMessage(deviceId, cmd, msg)
    }

    /**
     * Same empty-id check as the three-argument overload, with the target service id added.
     */
    fun sendMessage(deviceId: String, desServiceId: Int, cmd: Int, msg: String) {
        if (deviceId.isEmpty()) {
            LogUtils.e(TAG, "sendMessage --- deviceId was null,return ...")
            return
        }
        fileStationR4Sdk?.sendMessage(deviceId, desServiceId, cmd, msg)
    }

    /**
     * Has no device id to check, so it goes straight to the SDK when one is set.
     */
    fun broadcastMessage(cmd: Int, msg: String) {
        fileStationR4Sdk?.broadcastMessage(cmd, msg)
    }

    /**
     * 接收到消息后按命令分发处理
     * @param deviceId 消息来自于哪个设备
     * @param networkType 网络类型
     * @param cmd 消息的命令
     * @param msg 具体的消息
     */
    fun onReceiveMessage(deviceId: String, networkType: Int, cmd: Int, msg: String?) {
        LogUtils.i(TAG, "onReceiveMessage cmd = $cmd , networkType = $networkType ,deviceId = $deviceId, msg: $msg")

        // A null msg stops here after logging, so no handler sees null, but an empty string still
        // goes through.
        msg ?: return

        // Commands with no arm are ignored. Handlers that do not launch into fsmScope run on the
        // caller's thread, so a JSONException from handshake, content-changed or network-response
        // parsing reaches the caller.
        when (cmd) {
            // 处理握手消息
            1001 -> handleHandshakeMessage(deviceId, networkType, msg)

            // 处理网络请求
            2006 -> handleNetworkRequest(deviceId)

            // 处理网络请求回复
            2007 -> handleNetworkResponse(deviceId, msg)

            // 请求所有文件的权限
            2010,
            -> handleExtStoragePermission(deviceId, msg)

            // 处理同步的数据
            2001 -> handleSyncDataMessage(deviceId, msg)

            // 处理删除文件的消息
            2002,
            -> handleDeleteDataMessage(msg)

            // 屏幕锁屏解锁状态变化通知
            2008 -> handleScreenStateChange(deviceId, msg)

            // 内容发送变化请求
            2011 -> handleContentChangedMessage(deviceId, msg)

            2013 -> notifyMobileDataSwitch(deviceId, msg)

            2004 -> handleNotifyStatesMessage(deviceId, msg)

            2005 -> handleRequestStatesMessage(deviceId, msg)

            102001 -> handleSyncAck(deviceId, msg)

            in 103..110 -> handleSmartShareMessage(deviceId, cmd, msg)

            // Commands 103 to 110 inclusive keep their cmd value and go to NFSManager; 111 and 112
            // fall outside that range and reach NFSFileProvider instead.
            111 -> handleSmartShareNotify(deviceId, msg)

            112 -> handleSmartShareDataReady(deviceId, msg)
        }
    }

    // 处理来自 客户端 和 服务端 的请求
    @SuppressLint("NotifyDataSetChanged")
    private fun handleHandshakeMessage(deviceId: String, msgType: Int, msg: String) {
        val message = JSONObject(msg)
        LogUtils.i(TAG, "networkType: $msgType, has receive message: $message, deviceId: $deviceId")

        // A missing type becomes 0, so such a message is handled as a client handshake that this
        // side must serve; types other than 0 and 1 are ignored.
        val type = message.optInt("type", 0)
        when(type) {
            0 -> serverHandleClientHandShake(deviceId, msgType, message)
            1 -> clientHandleServerHandShake(deviceId, msgType, message)
        }
    }

    /**
     * Works out the transfer type, starts or reuses the NFS server for the peer, then replies with
     * the server's ports and fingerprint.
     */
    @Throws(JSONException::class)
    private fun serverHandleClientHandShake(deviceId: String, msgType: Int, message: JSONObject) {
        // dt2Type is set in this order: default 2, then the peer's dt2type if present, then 2 if
        // it is not 2 or 3, then forced to 2 for msgType 8 or 9 or a loopback device. Example: a
        // peer sending 3 with msgType 1 from a non-loopback address keeps 3; the same message with
        // msgType 8 gets 2.
        var dt2Type = 2
        if (message.has("dt2type")) {
            dt2Type = message.optInt("dt2type")
        }
        if (dt2Type != 2 && dt2Type != 3) {
            dt2Type = 2
        }
        // 如果是网络Callback，服务端强制使用 ssl socket
        if (msgType == 8 || msgType == 9) {
            LogUtils.i(TAG, "Server can only use ssl socket for network cb")
            dt2Type = 2
        }
        // 如果是 loopback 网络，服务端强制使用 ssl socket
        val device = DeviceConnectManager.onlineStationDeviceMap[deviceId]
        // An unknown deviceId gives null here, which is never equal to the loopback string, so the
        // type is kept.
        if (device?.localHost == "127.0.0.1") {
            LogUtils.i(TAG, "Server use ssl socket for local ip 127.0.0.1")
            dt2Type = 2
        }

        // Defaults to 0 when absent; it goes to startNfsServer and also decides whether
        // nfsDataPort is sent.
        var nfsDependency = 0L
        if (message.has("nfs_dependency")) {
            nfsDependency = message.optLong("nfs_dependency")
        }
        NFSManager.startNfsServer(deviceId, message, dt2Type, nfsDependency)
        // If no server info exists after the start call, no reply is sent and the peer gets no
        // answer.
        val serverInfo = NFSManager.getNfsServerInfo(deviceId) ?: return
        val shakeMessage = JSONObject()
        val localDeviceId = FileUtil.getDeviceIdFromSp(DragDropApplication.context)
        // Type 1 makes the peer's handleHandshakeMessage send this reply to
        // clientHandleServerHandShake.
        shakeMessage.put("type", 1)
        shakeMessage.put("path", "/sdcard")
        shakeMessage.put("port", serverInfo.mPortMapPort)
        shakeMessage.put("nfsport", serverInfo.mNfsPort)
        // The data port is sent only when bit 0x10 is set: nfs_dependency 0x11 includes it, 0x01
        // does not.
        if ((nfsDependency and 0x10L) != 0L) {
            shakeMessage.put("nfsDataPort", serverInfo.mNfsDataPort)
        }
        shakeMessage.put("fp", serverInfo.serverFp)
        shakeMessage.put("deviceId", localDeviceId)
        shakeMessage.put("timestamp", System.currentTimeMillis())
        shakeMessage.put("screen_state", ShareHubUiManager.isScreenOn)
        shakeMessage.put("ip", serverInfo.localHost)
        // Version and capability are fixed here and repeated in the log line below, so change both
        // together.
        shakeMessage.put("nfs_version", 8)
        shakeMessage.put("nfs_capability", 25L)
        LogUtils.i(TAG, "serverHandleClientHandShake: cur version:8, cur capability:25")
        shakeMessage.put("dt2type", dt2Type)
        LogUtils.i(TAG, "NFS Server send handshake message: $shakeMessage")
        sendMessage(deviceId, 1001, shakeMessage.toString())
    }

    /**
     * Locks on the ProtocolMsgHandler object, so only one client handshake is handled at a time;
     * no other method here takes that lock.
     */
    @Synchronized
    private fun clientHandleServerHandShake(deviceId: String, msgType: Int, message: JSONObject) {
        NFSManager.clientHandleServerHandShake(deviceId, msgType, message)
    }

    /**
     * 内容变化时，交给 FileSyncManager 处理
     * @param deviceId 哪个设备
     * @param msg msg 内容包含 fileIds 数组
     */
    private fun handleContentChangedMessage(deviceId: String, msg: String) {
        val msgJsonObj = JSONObject(msg)

        // getJSONArray throws when fileIds is missing or not an array, and the exception leaves
        // this handler.
        val fileIds = msgJsonObj.getJSONArray("fileIds")
        val lists = mutableListOf<String>()
        for (i in 0 until fileIds.length()) {
            lists.add(fileIds.getString(i))
        }
        FileSyncManager.handleContentChangedMessage(deviceId, lists)
    }

    /**
     * 删除文件的消息
     * @param msg msg 内容是 DeleteFileDataMsg 的 JSON
     */
    private fun handleDeleteDataMessage(msg: String) {
        // Parse errors inside this coroutine are caught and printed. handleDeleteData launches its
        // own coroutine, so failures there are outside this try.
        fsmScope.launch {
            try {
                val deleteFileDataMsg = JSONUtils.getGson().fromJson(msg, DeleteFileDataMsg::class.java)
                LogUtils.d(TAG, "receiveDeleteMsg = ${deleteFileDataMsg.size} , ${deleteFileDataMsg.deleteFileIds}")

                handleDeleteData(deleteFileDataMsg.deleteFileIds)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleSyncDataMessage(deviceId: String, msg: String) {
        FileSyncManager.handleSyncDataMessage(deviceId, msg)
    }

    private fun handleExtStoragePermission(deviceId: String, msg: String) {
        // Without all-files access, the SDK is asked to show the permission screen and no reply
        // goes back. With access, the answer goes out on 2010 with the local id and command 1001.
        if (!Environment.isExternalStorageManager()) {
            showPermissionRequestActivity()
        } else {
            val localDeviceId = FileUtil.getDeviceIdFromSp(DragDropApplication.context)
            val message = JSONObject()
            message.put("deviceId", localDeviceId)
            message.put("command", 1001)
            sendMessage(deviceId, 2010,message.toString())
        }
    }

    /**
     * 对方屏幕状态变化时，更新在线设备的 NfsClient
     * 如果设备不在线，就忽略
     */
    private fun handleScreenStateChange(deviceId: String, msg: String) {
        val device = DeviceConnectManager.onlineStationDeviceMap[deviceId] ?: return
        // Only the exact string "true" turns the screen on; any other text, such as "TRUE" or "1",
        // counts as off.
        if (msg == "true") {
            device.nfsClient?.screenIsOn(true)
        } else {
            device.nfsClient?.screenIsOn(false)
        }
    }

    /**
     * 回复本地 NFS 服务的端口信息
     */
   private fun handleNetworkRequest(deviceId: String) {
        // With no server info, no 2007 reply is sent, so the peer's network-response handler never
        // runs for this request.
        val serverInfo = NFSManager.getNfsServerInfo(deviceId) ?: return
        val msg = JSONObject()
        msg.put("port", serverInfo.mPortMapPort)
        msg.put("nfsport", serverInfo.mNfsPort)
        sendMessage(deviceId,2007, msg.toString())
    }

    private fun handleNetworkResponse(deviceId: String, msg: String) {
        val device = DeviceConnectManager.onlineStationDeviceMap[deviceId] ?: return
        // An empty reply clears the error right away. Otherwise the error is cleared only when
        // both ports match the client's server; missing keys become 0 and are compared as 0.
        if (TextUtils.isEmpty(msg)) {
            device.nfsClient?.removeNetworkErrorMessage()
            return
        }
        val networkMessage = JSONObject(msg)
        if (device.nfsClient?.isSameServer(networkMessage.optInt("port", 0),
                networkMessage.optInt("nfsport", 0)) == true) {
            device.nfsClient?.removeNetworkErrorMessage()
        }
    }

    private fun notifyMobileDataSwitch(deviceId: String, msg: String) {
        // The reply on 2012 reports this device's current mobile-data sync setting and does not
        // read the incoming content.
        val status = FileStationUtils.isSyncOverMobileDataEnabled()
        val msg = JSONObject()
        msg.put("MobileFileSyncStatus", status)
        sendMessage(deviceId, 2012, msg.toString())
    }

    private fun handleNotifyStatesMessage(deviceId: String, msg: String) {
        fsmScope.launch {
            try {
                // The removal list starts with the ids marked unavailable, then adds every cached
                // remote id not listed as available and not already in the list. With cache [a,b,c],
                // available [a] and unavailable [b], the list is [b,c].
                val removeLists = mutableListOf<String>()
                val notifyStateMsg = JSONUtils.getGson().fromJson(msg, NotifyStatesMsg::class.java)
                val unavailableFileIds = notifyStateMsg.unavailableFileIds
                val availableFileIds = notifyStateMsg.availableFileIds
                removeLists.addAll(unavailableFileIds)
                // The cached remote ids for this device only, compared against what the peer now
                // reports.
                val fileIds = FileRepository.getRemoteFileIdListFromCache(deviceId)
                LogUtils.d(TAG,"handleNotifyStatesMessage ---recTotal = ${notifyStateMsg.size} , " +
                        "recAvailableFileIds = ${availableFileIds.size}, " +
                        "recUnavailableFileIds = ${unavailableFileIds.size}  , " +
                        "LoadFileList = ${fileIds.size}")
                fileIds.forEach {
                    if (!availableFileIds.contains(it) && !removeLists.contains(it)) {
                        removeLists.add(it)
                    }
                }
                LogUtils.d(TAG,"unavailableFileIds  = ${removeLists.size}")
                // When the list is empty, the database is not touched and listeners are not
                // notified.
                if (removeLists.size > 0) {
                    FileRepository.removeFilesFromDB(removeLists)
                    ShareHubUiManager.stationListener?.notifyFileDataListChanged(
                        Action.Remove,
                        removeLists
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleRequestStatesMessage(deviceId: String, msg: String) {
        LogUtils.i(TAG,"handleRequestStatesMessage deviceId: $deviceId")
        // deviceId is used only for logging; the local list check runs whichever device asked.
        FileRepository.checkLocalFileListState()
    }

    private fun handleSmartShareMessage(deviceId: String, cmd: Int, msg: String) {
        NFSManager.handleSmartShareMessage(deviceId, cmd, msg)
    }

    private fun handleSmartShareNotify(deviceId: String, msg: String) {
        try {
            // Exceptions from the provider are caught and logged here, so a failed notification
            // does not reach onReceiveMessage.
            NFSFileProvider.instance.notifyUiFilesUpdated(deviceId, msg)
        } catch (e: Exception){
            LogUtils.e(TAG, "handleSmartShareNotify exception occur", e)
        }
    }

    private fun handleSmartShareDataReady(deviceId: String, msg: String) {
        try {
            NFSFileProvider.instance.notifySmartShareDataReady(deviceId, msg)
        } catch (e: Exception) {
            LogUtils.e(TAG, "handleSmartShareDataReady exception occur", e)
        }
    }

    private fun handleSyncAck(deviceId: String, msg: String) {
        // Each acknowledged file is saved as shared with the sender. Its cached entry, if any, is
        // marked SHARED with the current time. One RecheckShowPrompt(false) event follows the
        // loop, even when fileIds is empty.
        fsmScope.launch {
            val syncAckMsg = JSONUtils.getGson().fromJson(msg, SyncAckMsg::class.java)
            for (ack in syncAckMsg.fileIds) {
                mFileDataStoreHelper.addSharedDevice(ack.fileId, deviceId)
                val cacheFileData = FileRepository.getFileDataFromCache(ack.fileId)
                cacheFileData?.sharedDeviceIdStates?.put(deviceId, ShareStateClass(ShareState.SHARED, System.currentTimeMillis()))
            }
            EventDispatcher.input(Event.RecheckShowPrompt(false))
        }
    }

    // 处理删除的数据，本地来源的文件不删除
    fun handleDeleteData(deleteFileIds: List<String>) {
        // Public and launches its own coroutine. Each requested id is checked against every cached
        // item, and files with local source are skipped. Duplicate ids give duplicate entries: [x,
        // x] with a cached remote x gives [x, x]. removeFilesFromDB runs even for an empty list,
        // but listeners are told only when something matched.
        fsmScope.launch {
            val removeData = mutableListOf<String>()
            for (item in deleteFileIds) {
                FileRepository.getCachedFileItemDataList().forEach {
                    // return@forEach skips only this cached item and goes on with the next; it
                    // does not end either loop.
                    if (it.fileData?.fileSource == FileSource.Local.value) return@forEach
                    if (item == it.fileData.fileId) {
                        removeData.add(item)
                    }
                }
            }
            FileRepository.removeFilesFromDB(removeData)
            LogUtils.d(TAG, "notifyFileDataListChanged Removed = ${removeData.size} , $removeData")
            if (removeData.isNotEmpty()) {
                ShareHubUiManager.stationListener?.notifyFileDataListChanged(Action.Remove, removeData)
            }
        }
    }

    private fun showPermissionRequestActivity() {
        // Does nothing while the SDK reference is null.
        fileStationR4Sdk?.showPermissionRequestActivity()
    }
}
